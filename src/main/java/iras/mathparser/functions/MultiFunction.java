package iras.mathparser.functions;

import iras.mathparser.Variable;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The <code>MultiFunction</code> class defines a function which is the result of the multiplication or the sum of several more functions.
 * 
 * 
 */

public class MultiFunction extends Function implements Serializable,FunctionChangedListener{
	
	/**
	 * 
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The order matters: getY starts from the first function and folds the rest into it.
	 */
	private ArrayList<Function> functions = new ArrayList<Function>();
	public static final int SCALE = 0;
	public static final int ADD = 1;
	/**
	 * With SCALE, functions are multiplied; with ADD they are summed. Any other value returns only
	 * the first function's value.
	 */
	private int operation = SCALE;
	
	/**
	 * 
	 */
	public MultiFunction(){
		super();
	}
	
	/**
	 * @param f
	 */
	public MultiFunction(Function f){
		super();
		addFunction(f);
	}
	
	/**
	 * @param n
	 */
	public void setVariable(Variable n){
		// Only AnalyticFunction members receive the variable; other kinds are skipped.
		for(int i=0;i<functions.size();i++){
			Function f =functions.get(i);
			if (f instanceof AnalyticFunction){
				AnalyticFunction aF = (AnalyticFunction)f;
				aF.setVariable(n);
			}
		}
	}
	
	/**
	 * @return the list of all functions.
	 */
	
	public ArrayList<Function> getList(){
		return functions;
	}
	
	/**
	 * @param f
	 */
	public void addFunction(Function f){
		if (f==null){return;}
		functions.add(f);
		// Registering as a listener lets changes in a member propagate through update().
		f.addChangedListener(this);
	}
	
	/**
	 * @param f
	 */
	public void removeFunction(Function f){
		functions.remove(f);
		f.removeChangedListener(this);
	}
	
	/**
	 * Sets the multiply operator mode. 
	 * 0 means to multiply all factors,
	 * 1 to sum all factors.
	 * @param o
	 */
	public void setOperation(int o){
		operation=o;
	}
	
	public int getOperation(){
		return operation;
	}
	
	/**
	 * clear the list of all sub functions.
	 */
	public void clear(){
		// Listeners stay registered on the removed functions.
		functions.clear();
	}
	
	/**
	 * Shallow copies this function and its sub functions.
	 */
	public MultiFunction shallowCopy(){
		MultiFunction f=new MultiFunction();
		for(int i=0;i<functions.size();i++){
			f.addFunction((functions.get(i)).shallowCopy());
		}
		f.setOperation(operation);
		return f;
	}
	
	/**
	 * Deep copies a MultiFunction and its sub functions.
	 * @param f
	 */
	public void copy(Function f){
		if (!(f instanceof MultiFunction)){return;}
		MultiFunction aF=(MultiFunction)f;
		// Copied members are added through addFunction, so this instance listens to them.
		clear();
		for(int i=0;i<aF.functions.size();i++){
			addFunction(aF.functions.get(i).copy());
		}
		setOperation(aF.getOperation());
	}
	
	/* (non-Javadoc)
	 * @see iras.mathparser.functions.Function#getY(double)
	 */
	public double getY(double x){
		// An empty list evaluates to 0 in either mode.
		if (functions.size()<=0){return 0;} 
		double value=functions.get(0).getY(x);
		for(int i=1;i<functions.size();i++){
			Function f=functions.get(i);
			if (operation==SCALE)
				value*=f.getY(x);
			else if (operation==ADD)
				value+=f.getY(x);
		}
		return value;		
	}
	
	/* (non-Javadoc)
	 * @see iras.mathparser.functions.Function#integrate(double, double, int)
	 */
	public double integrate(double min,double max,int steps){
		// A sum integrates term by term, e.g. integrals 2 and 3 give 5; a product has no such
		// split and falls back to the base integration.
		if (operation == ADD){
			double sum = 0;
			for(int i=0;i<functions.size();i++){
				sum += functions.get(i).integrate(min, max, steps);
			}
			return sum;
		}
		return super.integrate(min, max, steps);
	}

	/* (non-Javadoc)
	 * @see iras.mathparser.events.FunctionChangedListener#functionChanged(iras.mathparser.events.FunctionChangedEvent)
	 */
	public void functionChanged(FunctionChangedEvent evt) {
		update();
	}
	
	/**
	 * Listeners are registered again after deserialization so that member changes propagate as
	 * before.
	 */
	protected Object readResolve(){
		for(int i=0;i<functions.size();i++){
			functions.get(i).addChangedListener(this);
		}
		return this;
	}

}
