package iras.servlets.example;

import iras.servlets.TransportPackage;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Runs the servlet transport once: starts Jetty on 127.0.0.1 at the port
 * given as argument (0 or none: a free port) with the UpperCaseServlet at
 * /upper, sends it one TransportPackage through an UpperCaseCommand, prints
 * the answer and stops Jetty.
 */
public class ServletExample {

	/**
	 * Starts Jetty on 127.0.0.1 with the UpperCaseServlet at /upper.
	 */
	public static Server startServer(int port) throws Exception {
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		// Bound to the loopback address only, so other hosts cannot reach it.
		connector.setHost("127.0.0.1");
		// Port 0 lets the system pick a free port; getUrl reads the one actually bound.
		connector.setPort(port);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(UpperCaseServlet.class, "/upper");
		server.setHandler(context);
		server.start();
		return server;
	}

	/**
	 * @return the address of the UpperCaseServlet on a started server
	 */
	public static String getUrl(Server server) {
		// startServer adds only this connector. The bound port is known only once the server is
		// started.
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		return "http://127.0.0.1:" + port + "/upper";
	}

	public static void main(String[] args) throws Exception {
		// An argument that is not a number throws before any server starts.
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		Server server = startServer(port);
		try {
			UpperCaseCommand command = new UpperCaseCommand(getUrl(server),
					new TransportPackage("upper", "hello from iras"));
			command.execute();
			TransportPackage answer = command.getAnswer();
			System.out.println("Answer: " + answer.getInstruction() + " " + answer.getObject());
		} finally {
			// Stopping in finally stops Jetty even when the request fails.
			server.stop();
		}
	}
}
