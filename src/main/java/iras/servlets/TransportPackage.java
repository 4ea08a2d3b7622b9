package iras.servlets;

import java.io.Serializable;

/**
 * The <code>TransportPackage</code> class is a data object
 * whose purpose is to hold required data for transport between
 * a client and server. The basic object includes an
 * instruction string and a corresponding object(s) as
 * needed (implemented by a subclass of TransportPackage)
 */
public class TransportPackage implements Serializable {

	/**
	 * Fixed so that client and server builds can read each other's packages as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String instruction = "";

	/**
	 * Must itself be Serializable, or writing the package fails.
	 */
	private Object o = null;

	/**
	 * Not set by the constructor; it stays null until setMessage is called.
	 */
	private String message = null;

	public TransportPackage(String instruction, Object o) {
		this.instruction = instruction;
		this.o = o;
	}

	public String getInstruction() {
		return instruction;
	}

	public Object getObject() {
		return o;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
