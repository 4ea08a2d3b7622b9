package iras.mathparser.functions;

import iras.error.ErrorHandler;
import iras.mathparser.Variable;
import iras.units.SI;

import java.io.Serializable;

/**
 * PlanckFunctionWavelength describes the radiative intensity of a blackbody at a given temperature T and wavelength
 * It extends from {@link iras.mathparser.functions.AnalyticFunction Analytic Function} , and has only one Field:
 * the temperature. therefore it can be compared to a functional representation of the description of the EM radiation Intensity
 * of a blackbody at a given temperature. The function and its FIelds are known by their parsed representation: 
 * 
 * f = (2*h*(c/x)^3/c^2)*1/(e^(h*(c/x)/(k*t))-1)
 */
public class PlanckFunctionWavelength extends AnalyticFunction implements Serializable{
	/**
	 * 
	 */
	private static final long serialVersionUID = 1L;
	
	private Variable t = new Variable("t",0);
	
	/*
	 * this constructor builds a function of the form:
	 * 
	 * f = (2*h*(c/x)^3/c^2)*1/(e^(h*(c/x)/(k*t))-1)
	 * x = wavelength
	 * t = temperature
	 * 
	 * and sets up all necessary variable.
	 * */
	public PlanckFunctionWavelength(){
		// Here x is the wavelength, entered into the frequency form as c/x.
		String planckFunction = "(2.0 * h * (c/x)^3 / c^2) * (1.0 / (e^(h*(c/x)/(k*t))-1))";
		Variable h = new Variable("h",SI.h);
		Variable c = new Variable("c",SI.c);
		Variable k = new Variable("k",SI.k);
		// Unlike PlanckFunction, the default temperature is 5000 so the function is usable at
		// once.
		t = new Variable("t",5000);
		try{ super.setFunctionString(planckFunction);
		}catch (Exception e){ErrorHandler.display(e);}
		this.setVariable(h);
		this.setVariable(c);
		this.setVariable(k);
		this.setVariable(t);
		// The minimum is set to 0, which keeps the start of the range off negative wavelengths.
		this.setMinimum(0);
		update();
	}

	/*
	 * the same constructor, but sets the Temperatuer afterwards.
	 * */
	public PlanckFunctionWavelength(double temp) {
		this();
		this.setTemperature(temp);
	}

	/**
	 * Set the temperature of the blackbody emission function in Kelvin
	 * @param in - double containing temperature
	 */
	public void setTemperature(double in){
		// This throws NullPointerException if no variable "t" is registered.
		getVariable("t").setValue(in);
	}
	/**
	 * @return the temperature of the blackbody emission function
	 */
	public double getTemperature(){
		return t.getValue();
	}

	/*
	 * In order to override the String, this function is overridden aswell
	 */
	public void setFunctionString(String s) throws Exception { /* do nothing */ }

	
	public String toString(){
		return "Planck (m)";
	}

	
}
