/*
 * Wraps an exception in a package with the instruction "error".
 */
package iras.servlets;

public class ErrorPackage extends TransportPackage {
	private static final long serialVersionUID = 1L;

	public ErrorPackage(Exception e) {
		super("error", e);
	}
}
