package iras.servlets.example;

import iras.servlets.ServletCommand;
import iras.servlets.TransportPackage;

/**
 * The client side of the example: posts its package to the UpperCaseServlet
 * at the given address and keeps the answer.
 */
public class UpperCaseCommand extends ServletCommand {
	private static final long serialVersionUID = 1L;

	private String url;
	private TransportPackage request;
	/**
	 * Stays null until execute has run.
	 */
	private TransportPackage answer = null;

	/**
	 * @param url address of the servlet, e.g. http://127.0.0.1:8080/upper
	 * @param request package to send
	 */
	public UpperCaseCommand(String url, TransportPackage request) {
		super("Upper case");
		this.url = url;
		this.request = request;
	}

	protected String getServletPath() {
		// Returns the whole address given, not a path relative to some base.
		return url;
	}

	public void execute() {
		// Blocks until the servlet answers; the result replaces any earlier answer.
		answer = postObject(request);
	}

	/**
	 * @return the package the servlet answered with, after execute
	 */
	public TransportPackage getAnswer() {
		return answer;
	}
}
