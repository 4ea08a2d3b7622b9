/*
 * Starts ServletExample's embedded Jetty server once for the class and sends TransportPackages to
 * it through UpperCaseCommand. The tests check the answer to an "upper" instruction, the
 * ErrorPackage returned for an unknown instruction, and the refusal of a payload whose class lies
 * outside java.lang.
 */
package iras.servlets;

import static org.junit.Assert.*;

import iras.servlets.example.ServletExample;
import iras.servlets.example.UpperCaseCommand;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ServletTransportTest
{
	private static Server server;

	@BeforeClass
	public static void start() throws Exception
	{
		// Port 0 lets the system choose a free port; getUrl builds the address from the started
		// server.
		server = ServletExample.startServer(0);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		server.stop();
	}

	@Test
	public void packageGoesToTheServletAndTheAnswerComesBack()
	{
		UpperCaseCommand command = new UpperCaseCommand(ServletExample.getUrl(server),
				new TransportPackage("upper", "abc"));
		command.execute();
		assertEquals("upper", command.getAnswer().getInstruction());
		assertEquals("ABC", command.getAnswer().getObject());
	}

	@Test
	public void exceptionInParsePackageComesBackAsErrorPackage()
	{
		UpperCaseCommand command = new UpperCaseCommand(ServletExample.getUrl(server),
				new TransportPackage("lower", "abc"));
		command.execute();
		TransportPackage answer = command.getAnswer();
		assertTrue(answer instanceof ErrorPackage);
		assertEquals("error", answer.getInstruction());
		assertEquals("Unknown instruction: lower", ((Exception) answer.getObject()).getMessage());
		// a package carrying a class other than java.lang values is refused before it is built
		command = new UpperCaseCommand(ServletExample.getUrl(server),
				new TransportPackage("upper", new java.util.ArrayList<String>(java.util.List.of("abc"))));
		// The ArrayList payload comes back as an ErrorPackage holding an InvalidClassException.
		command.execute();
		assertTrue(command.getAnswer() instanceof ErrorPackage);
		assertTrue(command.getAnswer().getObject() instanceof java.io.InvalidClassException);
	}
}
