/*
 * Holds a named double together with a validity flag. The value counts as valid unless it was
 * flagged invalid or is infinite or NaN. Equality depends only on the name, ignoring case.
 */
package iras.mathparser;

import java.io.Serializable;

public class Variable implements Serializable {

	private static final long serialVersionUID = 1L;
	
	protected String name = "x";
	private double value = 0;

	/**
	 * Stored inverted, so the default false means valid.
	 */
	private boolean inValid = false;
	
	public Variable(String newName, double value) {
		name = newName;
		setValue(value);
	}
	
	public void setValid(boolean valid){
		inValid = !valid;
	}
	
	public boolean isValid(){
		if (Double.isInfinite(value) || Double.isNaN(value)) return false;
		return !inValid;
	}
	
	public void setValue(double v){
		value = v;
	}
	
	public double getValue(){
		return value;
	}
	
	/**
	 * The argument is ignored; the stored value is returned.
	 */
	public double getValue(double x){
		return value;
	}
	
	public String getName(){
		return name;
	}

    public boolean equals(Object obj) {
    	if (!(obj instanceof Variable)) return false;
	    Variable v = (Variable)obj;
	    // Value and validity play no part, so "X" equals "x".
	    if (!v.getName().equalsIgnoreCase(getName())) return false;
	    return true;
	    }	
	
	public Variable copy(){
		// The invalid flag is not carried over, so the copy starts valid.
		Variable v = new Variable(name,value);
		return v;
	}
	
	public String toString(){
		return ""+getName()+": "+getValue();
	}
}
