package iras.mathparser.functions;

import iras.error.ErrorHandler;
import iras.mathparser.Variable;
import iras.units.SI;

import java.io.Serializable;

/**
 * PlanckFunction describes the radiative intensity of a blackbody at a given temperature T and frequency.
 * It extends from {@link iras.mathparser.functions.AnalyticFunction Analytic Function} , and has only one Field:
 * the temperature. therefore it can be compared to a functional representation of the description of the EM radiation Intensity
 * of a blackbody at a given temperature. The function and its FIelds are known by their parsed representation: 
 * 
 * f = (2*h*x^3/c^2)*1/(e^(h*x/(k*t))-1)
 */
public class PlanckFunction extends AnalyticFunction implements Serializable{

	/**
	 * 
	 */
	private static final long serialVersionUID = 1L;
	
	
	
	private Variable t = new Variable("t",0);
	
	/*
	 * this constructor builds a function of the form:
	 * 
	 * f = (2*h*x^3/c^2)*1/(e^(h*x)/(k*t)-1)
	 * x = frequency
	 * t = temperature
	 * 
	 * and sets up all necessary variable.
	 * */
	
	public PlanckFunction(){
		// Here x is the frequency in Hz; h, c and k are bound to the SI constants below.
		String planckFunction = "(2.0 * h * x^3 / c^2) * (1.0 / (e^((h*x)/(k*t))-1))";
		Variable h = new Variable("h",SI.h);
		Variable c = new Variable("c",SI.c);
		Variable k = new Variable("k",SI.k);
		// t starts at 0, which puts k*t = 0 in a denominator; set a temperature before evaluating.
		t = new Variable("t",0);
		try{ super.setFunctionString(planckFunction);
		}catch (Exception e){ErrorHandler.display(e);}
		this.setVariable(h);
		this.setVariable(c);
		this.setVariable(k);
		this.setVariable(t);
		update();
	}
	
	/*
	 * the same constructor, but sets the Temperatuer afterwards.
	 * */
	public PlanckFunction(double temp) {
		this();
		setTemperature(temp);
	}

	/**
	 * Set the temperature of the blackbody emission function in Kelvin
	 * @param in - double containing temperature
	 */
	public void setTemperature(double in){
		// The lookup by name changes the variable held by the parser; if it is absent the call is
		// ignored.
		Variable v = getVariable("t");
		if (v==null){return;}
		v.setValue(in);
	}
	
	/**
	 * @return the temperature of the blackbody emission function
	 */
	public double getTemperature(){
		// This reads the field t, which is the same object registered in the constructor.
		return t.getValue();
	}
	
	/*
	 * In order to override the String, this function is overridden aswell
	 */
	public void setFunctionString(String s) throws Exception { /* do nothing */ }
	
	/*
	 * this function computes the y-value for a given point on the x-axis.
	 * @see iras.mathparser.functions.AnalyticFunction#getY(double)
	 */
	public double getY(double x){
		// x is the frequency in Hz, the variable of the formula, so it goes in as it is (the
		// wavelength form is PlanckFunctionWavelength).
		return super.getY(x);
	}
	
	/*
	 * 
	 * @see iras.mathparser.functions.AnalyticFunction#toString()
	 */
	public String toString(){
		return "Planck (Hz)";
	}

	
}
