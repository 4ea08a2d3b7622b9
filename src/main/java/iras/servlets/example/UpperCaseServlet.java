package iras.servlets.example;

import iras.servlets.IrasServlet;
import iras.servlets.TransportPackage;

/**
 * The server side of the example: answers the instruction "upper" with the
 * text it was sent in upper case. Any other instruction throws, so the client
 * gets an ErrorPackage.
 */
public class UpperCaseServlet extends IrasServlet {
	private static final long serialVersionUID = 1L;

	protected void parsePackage(TransportPackage p) {
		// The literal comes first, so a null instruction also ends in this exception.
		if (!"upper".equals(p.getInstruction()))
			throw new IllegalArgumentException("Unknown instruction: " + p.getInstruction());
		// String.valueOf turns a null object into "null", giving "NULL". toUpperCase uses the
		// default locale.
		sendPackage(new TransportPackage("upper", String.valueOf(p.getObject()).toUpperCase()));
	}
}
