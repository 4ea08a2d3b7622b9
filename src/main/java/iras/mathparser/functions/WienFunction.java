package iras.mathparser.functions;

import iras.error.ErrorHandler;
import iras.mathparser.Variable;
import iras.units.SI;

import java.io.Serializable;

/**
 * The Wien function represents Wien's displacement law.
 * Hence it extends from {@link iras.mathparser.functions.AnalyticFunction Analytic Function} , and has 4-Fields:
 * 
 * h - plancks Constant
 * k - boltzman Constant
 * a - coefficient.
 * c - speed of light
 * 
 * The function and its Fields are known by their parsed representation:
 * f = h*c/(k*x*a)
 */
public class WienFunction extends AnalyticFunction implements Serializable {
	/**
	 * 
	 */
	private static final long serialVersionUID = 1L;
	/*
	 * the Constructor of the WienFunction is responsible for setting the function syntax and initialising its variables
	 */
	public WienFunction(){
		// x is the temperature and the result is the peak wavelength; x = 0 divides by zero.
		String wienFunction = "h * c / (k * x * a)";
		Variable h = new Variable("h",SI.h);
		Variable k = new Variable("k",SI.k);
		Variable c = new Variable("c",SI.c);
		// a is the coefficient in the denominator; with the SI constants, h*c/(k*a) is about
		// 2.898e-3 m·K, so x = 5000 gives about 5.8e-7.
		Variable a = new Variable("a",4.9651152317);
		try{ super.setFunctionString(wienFunction);
		}catch (Exception e){ErrorHandler.display(e);}
		this.setVariable(h);
		this.setVariable(k);
		this.setVariable(a);
		this.setVariable(c);
		update();
	}
	/*
	 * In order to override the String, this function is overridden aswell
	 */
	public void setFunctionString(String s) throws Exception { /* do nothing */ }
	
	/*
	 * (non-Javadoc)
	 * @see iras.mathparser.functions.AnalyticFunction#toString()
	 */
	public String toString(){
		return "Wien";
	}
}
