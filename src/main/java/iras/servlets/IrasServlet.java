package iras.servlets;

import java.io.ObjectInputFilter;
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

	protected synchronized void doPost(HttpServletRequest req, HttpServletResponse res) {
		try {
			this.res = res;
			this.req = req;

			// extract the package from the request
			ObjectInputStream in = new ObjectInputStream(req.getInputStream());
			in.setObjectInputFilter(this::checkClass);

			TransportPackage p = (TransportPackage) in.readObject();

			parsePackage(p);
		}
		catch (Exception e) {
			processException(e);
		}
	}

	/**
	 * Lets the request build only transport packages and the java.lang values and arrays they carry;
	 * any other class is refused before it is made.
	 */
	protected ObjectInputFilter.Status checkClass(ObjectInputFilter.FilterInfo info) {
		Class<?> c = info.serialClass();
		if (c == null)
			return ObjectInputFilter.Status.UNDECIDED;
		while (c.isArray())
			c = c.getComponentType();
		if (c.isPrimitive() || TransportPackage.class.isAssignableFrom(c) || c.getPackageName().equals("java.lang"))
			return ObjectInputFilter.Status.ALLOWED;
		return ObjectInputFilter.Status.REJECTED;
	}

	protected void processException(Exception e) {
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
