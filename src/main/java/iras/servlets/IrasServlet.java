package iras.servlets;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class IrasServlet extends HttpServlet {
	protected HttpServletRequest req = null;
	protected HttpServletResponse res = null;

	protected abstract void parsePackage(TransportPackage p);

	protected void doGet(HttpServletRequest req, HttpServletResponse res) {

	}

	/**
	 * Synchronized because req and res are fields shared by all requests; handling one request at
	 * a time keeps each response paired with its request.
	 */
	protected synchronized void doPost(HttpServletRequest req, HttpServletResponse res) {
		try {
			this.res = res;
			this.req = req;

			// extract the package from the request
			ObjectInputStream in = new ObjectInputStream(req.getInputStream());

			TransportPackage p = (TransportPackage) in.readObject();

			parsePackage(p);
		}
		catch (Exception e) {
			processException(e);
		}
	}

	protected void processException(Exception e) {
		// Before the first POST there is no response to write to.
		if (res == null)
			return;
		try {
			// send error to the client via ErrorPackage
			sendPackage(new ErrorPackage(e));
		}
		catch (Exception ex) {
		}
	}

	protected void sendPackage(TransportPackage p) {
		if (res == null)
			return;

		try {
			// send the package to the client
			String contentType = "application/x-java-serialized-object";
			// Matches the type ServletCommand sends. Failures while writing the reply are dropped.
			res.setContentType(contentType);

			// create the output stream
			ObjectOutputStream outputToApplet = new ObjectOutputStream(res.getOutputStream());

			outputToApplet.writeObject(p);
			outputToApplet.flush();
		}
		catch (Exception ex) {
		}
	}
}
