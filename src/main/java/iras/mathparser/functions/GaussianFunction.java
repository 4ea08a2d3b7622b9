/*
 * Normalized Gaussian with center b and width c, evaluated through the inherited expression
 * machinery. The override of setFunctionString ignores every call, including the one made by the
 * inherited constructor, so the explicit super.setFunctionString here is what creates the
 * expression. setCenter and setWidth update their held Variable, push it into the expression and
 * fire a change event.
 */
package iras.mathparser.functions;

import iras.error.ErrorHandler;
import iras.mathparser.Variable;

import java.io.Serializable;

public class GaussianFunction extends AnalyticFunction implements Serializable {

	private static final long serialVersionUID = 1L;
	private Variable b = new Variable("b", 0);
	private Variable c = new Variable("c", 0);
	private static double sqrt2pi = Math.sqrt(2 * Math.PI);

	public GaussianFunction() {
		super();
		String text = "1.0/(sqrt(2*pi) * c) * e^(-(x-b)^2/(2*c^2))";
		try {
			super.setFunctionString(text);
		} catch (Exception e) {
			ErrorHandler.display(e);
		}
		setVariable(b);
		setVariable(c);
		update();
	}

	public void setCenter(double value) {
		this.b.setValue(value);
		this.setVariable(b);
		update();
	}

	public double getCenter() {
		return b.getValue();
	}

	public void setWidth(double value) {
		this.c.setValue(value);
		this.setVariable(c);
		update();
	}

	public double getWidth() {
		return c.getValue();
	}

	public void setFunctionString(String text) throws Exception {
		// Don't allow us to modify this.
	}

	public double getY(double x) {
		double v = super.getY(x);
		return v;
	}

	public String toString() {
		return "Gaussian";
	}
}
