package iras.mathparser.functions;

import iras.error.ErrorHandler;
import iras.mathparser.Variable;

import java.io.Serializable;

/**
 * The <code>LorentzianFunction</code> class defines a Loretzian function.
 * 
 * It extends from <code>AnalycticFunction</code>.
 */

public class LorentzianFunction extends AnalyticFunction implements Serializable {

	/**
	 * 
	 */
	private static final long serialVersionUID = 1L;
	private Variable b = new Variable("b", 0.0), c = new Variable("c", 0.0);
	
	/**
	 * Constructor.
	 */
	public LorentzianFunction(){
		// The formula is fixed here; setFunctionString is overridden to do nothing, so the
		// expression can only be set through super.
		String text = "1/pi * (c / ((x-b)^2 + c^2))";
		try{
			super.setFunctionString(text);
		}catch(Exception e){ErrorHandler.display(e);}
		// Both parameters start at 0.0, so a new instance has centre 0 and zero width until the
		// setters are called.
		setVariable(b);
		setVariable(c);
		update();
	}

	/**
	 * @param v Sets the peak center position.
	 */
	public void setCenter(double v){
		// The value is set and then registered again before update() so the parsed expression sees
		// the new centre.
		b.setValue(v);
		setVariable(b);
		update();
	}
	
	/**
	 * @return The peak center position.
	 */
	public double getCenter(){
		return b.getValue();
	}
	
	/**
	 * @param v Sets the half width half maxiumum (HWHM).
	 */
	public void setHWHM(double v){
		// The HWHM is the c term, so the peak height at x = b is 1/(pi*c); a zero width divides by
		// zero there.
		c.setValue(v);
		setVariable(c);
		update();
	}
	
	/**
	 * @return The half width half maximum.
	 */
	public double getHWHM(){
		return c.getValue();
	}

	/* (non-Javadoc)
	 * @see iras.mathparser.functions.AnalyticFunction#setFunctionString(java.lang.String)
	 */
	public void setFunctionString(String s) throws Exception { /* do nothing */ }
	
	/* (non-Javadoc)
	 * @see iras.mathparser.functions.AnalyticFunction#getY(double)
	 */
	public double getY(double x){
		return super.getY(x);
	}
	
	/* (non-Javadoc)
	 * @see iras.mathparser.functions.AnalyticFunction#toString()
	 */
	public String toString(){return "Lorentzian";}
	
}
