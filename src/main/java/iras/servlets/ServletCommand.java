package iras.servlets;

import iras.commands.Command;
import iras.error.ErrorHandler;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The ServletCommand class provides the functionality required to make a
 * request to a servlet to execute a backend processing routine. The
 * communication protocol between this class and the servlet
 * is as follows:
 * 
 * When a gui wishes to have a remote processing function handled by a servlet
 * the gui should create a <code>TransportPackage</code>, which contains an
 * instruction string and object(s) as needed.
 * 
 * A gui class usually creates a <code>ServletCommand</code> that will handle
 * communication with the servlet. In this case the gui should send the 
 * <code>TransportPackage</code> to the command to handle. The command calls
 * <code>ServletCommand.postObject(TransportPackage)</code> which will package
 * up the <code>TransportPackage</code> and send it to the appropriate servlet.
 * The command itself should extend this <code>ServletCommand</code> and should
 * implement <code>getServletPath()</code>
 * The <code>ServletCommand</code> will create a <code>URLConnection</code> to 
 * the servlet, initialize the connection in the required manner, and then send 
 * the object through an ObjectOutputStream to the servlet.
 * 
 * The servlet is required to be a subclass of <code>IrasServlet</code>.
 * <code>IrasServlet</code> is a subclass of <code>HttpServlet</code>
 * that requires a subclass to implement <code>parsePackage(TransportPackage)</code>.
 * This method should include any parsing required in the <code>doPost</code> 
 * function. The primary method as defined by <code>HttpServlet</code> is the
 * <code>doPost(HttpServletRequest, HttpServletResponse)</code> method.
 * <code>IrasServlet</code> parses the request to read the <code>TransportPackage</code>
 * and then calls <code>IrasServlet.parsePackage(TransportPackage)</code>
 * 
 * When the servlet returns the result of the process, it should package a 
 * <code>TransportPackage</code> object and no other objects.
 * When an error occurs, the servlet returns an <code>ErrorPackage</code>
 * with the instruction "error" and the exception as its object.
 */
public abstract class ServletCommand extends Command {

	public ServletCommand() {

	}

	public ServletCommand(String text) {
		super(text);
	}

	/**
	 * Retrieves the url of the servlet for the subclass
	 * corresponding to this <code>Command</code>.
	 */
	protected abstract String getServletPath();

	/**
	 * Creates a <code>URLConnection</code> to the servlet on the web server, and
	 * streams the <code>TransportPackage</code> to the servlet for handling.
	 */

	protected TransportPackage postObject(TransportPackage p) {
		// Always returns a package. Any failure, including a null or badly typed reply, yields an
		// "error" package with a generic exception.
		URLConnection servletConnection = null;

		try {
			try {

				// This must be a full URL; a malformed one ends in the generic error package.
				String location = getServletPath();

				URL servlet = new URL(location);
				servletConnection = servlet.openConnection();

				// Caching is off so each call reaches the servlet. doOutput makes the request a
				// POST with the package as its body.
				servletConnection.setUseCaches(false);
				servletConnection.setDefaultUseCaches(false);
				servletConnection.setDoInput(true);
				servletConnection.setDoOutput(true);

				// Set the content type of the data being posted to the servlet
				servletConnection.setRequestProperty("Content-Type",
						"application/x-java-serialized-object");

				// Get an output stream for the request from the URLConnection
				ObjectOutputStream out = new ObjectOutputStream(servletConnection.getOutputStream());

				// Write the arguments as post data:
				out.writeObject(p);
				// The request body must be complete and closed before getInputStream, which sends
				// the request and waits for the reply.
				out.flush();
				out.close();


				// The sent data has now been sent to the servlet and we can read
				// the servlet's result.
				ObjectInputStream inputFromServlet = new ObjectInputStream(
						servletConnection.getInputStream());

				// read the package object from input stream
				TransportPackage rPackage = (TransportPackage) inputFromServlet.readObject();
				System.out.println("" + rPackage.getInstruction());
				inputFromServlet.close();
				servletConnection.getInputStream().close();
				if (rPackage.getInstruction().equalsIgnoreCase("error")) {
					// An error reply must carry an Exception. Any other object throws here, and
					// the generic error package is returned instead.
					System.out.println(ErrorHandler.getStack((Exception) rPackage.getObject()));
				}
				return rPackage;

			}

			// print the exception info and fall back to an error package
			catch (Exception e) {
				System.out.println(ErrorHandler.getStack(e));

			}
		} finally {

		}
		return new TransportPackage("error",
				new Exception("Unable to create transport object"));
	}
}
