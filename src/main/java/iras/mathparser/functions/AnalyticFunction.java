/*
 * Evaluates a parsed text expression as a function of x, answering defaultValue outside the [minX,
 * maxX] window. Variables live inside the MathExpression; setFunctionString copies the current
 * ones before reparsing and reapplies them so their values survive an edit. When global, the
 * function listens to VariableManager, pushes every global variable into its expression on each
 * change and fires the inherited change event. readResolve rebuilds the expression and that
 * listener registration after deserialization.
 */
package iras.mathparser.functions;

import iras.error.ErrorHandler;
import iras.mathparser.GlobalVariable;
import iras.mathparser.MathExpression;
import iras.mathparser.Variable;
import iras.mathparser.VariableManager;
import iras.mathparser.components.AnalyticPanel;
import iras.mathparser.events.VariableChangedEvent;
import iras.mathparser.events.VariableChangedListener;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JPanel;

public class AnalyticFunction extends Function implements Serializable, VariableChangedListener {

	// The expression text for this function.
	private String functionString = null;

	// The math expression instance for this function.
	private MathExpression expression;

	private static final long serialVersionUID = 854971205702008738L;
	// Default values when x exceeds some range.
	private double minX = -1.0e80;
	private double maxX = 1.0e80;
	private double defaultValue = 0;

	private boolean global = false;

	/**
	 * Not serialized; getPanel recreates it on demand.
	 */
	private transient AnalyticPanel panel;
	
	/**
	 * Reentrancy guard set while value evaluates, so a nested call returns 0 and
	 * refreshGlobalVariables does not fire a change event mid-evaluation.
	 */
	private boolean update = false;

	/**
	 * Constructor. Creates a function with the constant expression "1".
	 */
	public AnalyticFunction() {
		this("1");
	}

	public AnalyticFunction(String string) {
		try {
			this.setFunctionString(string);
		} catch (Exception e) {
			System.err.println( "Error: " + ErrorHandler.getStack( e ) );
		}
	}

	/* (non-Javadoc)
	 * @see iras.mathparser.functions.Function#dispose()
	 */
	@Override
	public void dispose() {
		super.dispose();
		this.expression.dispose();
		// Unregisters from VariableManager so a disposed function stops receiving global variable
		// changes.
		VariableManager.instance().removeChangedListener(this);
	}

	public static ArrayList<AnalyticFunction> getTemplates() {
		ArrayList<AnalyticFunction> list = new ArrayList<AnalyticFunction>();
		
		list.add( new PlanckFunctionWavelength() );
		list.add( new GaussianFunction() );
		list.add( new LorentzianFunction() );
		list.add( new WienFunction() );
		return list;
	}
	
	public void setMinimum(double min) {
		this.minX = min;
		this.update();
	}

	public void setMaximum(double max) {
		// A NaN maximum collapses the window onto minX, which value treats as empty and answers
		// with defaultValue.
		if (Double.isNaN(max))
			maxX = minX;
		else
			maxX = max;
		this.update();
	}

	public double getMinimum() {
		return minX;
	}

	public double getMaximum() {
		return maxX;
	}

	public void setDefault(double v) {
		this.defaultValue = v;
	}

	public double getDefault() {
		return this.defaultValue;
	}

	public String toString() {
		return "[ Analytic ] " + this.functionString;
	}

	public AnalyticFunction shallowCopy() {
		try {
			AnalyticFunction f = new AnalyticFunction();
			f.copy(this);
			return f;
		} catch (Exception e) {
			return null;
		}
	}

	public void copy(Function f) {
		if (!(f instanceof AnalyticFunction))
			return;

		try {
			AnalyticFunction aF = (AnalyticFunction) f;
			// Reparsing first means the copied variables below are applied to an expression built
			// from the same text.
			this.setFunctionString(aF.getFunctionString());
			this.minX = aF.minX;
			this.maxX = aF.maxX;
			this.defaultValue = aF.defaultValue;
			this.setGlobal(aF.isGlobal());

			for (int i = 0; i < aF.getVariables().size(); i++) {
				this.setVariable(aF.getVariables().get(i));
			}
			this.update();
		} catch (Exception e) {
		}
	}

	public void setVariable(Variable v) {
		// Variables set before any expression exists are dropped.
		if (this.expression == null)
			return;

		this.expression.setVariable(v);
	}

	public void removeVariable(Variable v) {
		this.expression.removeVariable(v);
	}

	public Variable getVariable(String name) {
		return this.expression.getVariable(name);
	}

	/**
	 * Builds a new list on each call, skipping nulls and duplicates found by equals; with no
	 * expression it is empty.
	 */
	public ArrayList<Variable> getVariables() {
		ArrayList<Variable> vList = new ArrayList<Variable>();
		if (expression == null)
			return vList;

		Variable v[] = this.expression.getVariables();
		if (v == null)
			return vList;

		for (int i = 0; i < v.length; i++) {
			if (v[i] == null)
				continue;

			if (vList.contains(v[i]))
				continue;

			vList.add(v[i]);
		}
		return vList;
	}

	public <T extends Variable> void setVariables(ArrayList<T> list) {
		for (int i = 0; i < list.size(); i++) {
			this.setVariable(list.get(i));
		}
	}

	public void clearVariables() {
		this.expression.clearVariables();
	}

	/**
	 * Sets the mathematical expression for this function.
	 * 
	 * @param String
	 *            text
	 * @throws Exception
	 *             throws an exception if the expression cannot be parsed.
	 */
	public void setFunctionString(String text) throws Exception {
		// Copies of the current variables, taken before the parse replaces the expression, are
		// reapplied to the new one.
		ArrayList<Variable> vList = this.getVariables();
		ArrayList<Variable> cList = new ArrayList<Variable>();
		for (int i = 0; i < vList.size(); i++) {
			cList.add(vList.get(i).copy());
		}
		this.functionString = text;
		if ( this.expression == null) {
			this.expression = new MathExpression(text);
		} else {
			this.expression.setString( text );
		}
		for (int i = 0; i < cList.size(); i++) {
			this.setVariable(cList.get(i));
		}
		// Runs after the restored copies, so global variable values are set last.
		this.refreshGlobalVariables();
		vList.clear();
		cList.clear();
	}

	/**
	 * Returns the expression for this function.
	 * 
	 * @return String
	 */
	public String getFunctionString() {
		return this.functionString;
	}

	/**
	 * Synchronized so concurrent callers through getY take turns on the shared update guard used
	 * by value.
	 */
	public synchronized double getY(double x) {
		return value(x);
	}

	public double value(double x) {
		// A call arriving while another evaluation holds the guard returns 0.
		if (update)
			return 0;
		update = true;
		double value = 0.0D;
		try {
			// Worked case: with minX = 0 and maxX = 10, value(12) returns defaultValue without
			// touching the expression, and the finally block still clears the guard.
			if (x < minX || x > maxX || minX == maxX) {
				return defaultValue;
			}
			value = this.expression.value(x);
		} catch (Exception e) {
		} finally {
			update = false;
		}
		// Evaluation exceptions are swallowed, leaving 0.0 as the result.
		return value;
	}

	public void fixVariables() {
		this.expression.fixVariables();
	}

	public JPanel getPanel() {
		if (panel == null) {
			panel = new AnalyticPanel(this);
		}

		panel.updatePanel();

		return panel;
	}

	public boolean isValid() {
		return expression.isValid();
	}

	private void refreshGlobalVariables() {
		if (!global)
			return;

		ArrayList<GlobalVariable> variables = VariableManager.instance().getVariables();
		for (int i = 0; i < variables.size(); i++) {
			this.setVariable(variables.get(i));
		}

		// Skipped while value is running so no change event fires mid-evaluation.
		if (!update)
			this.update();
	}

	/* (non-Javadoc)
	 * @see iras.mathparser.functions.Function#update()
	 */
	public void update() {
		super.update();
	}

	public void setGlobal(boolean value) {
		this.global = value;
		if (this.global) {
			VariableManager.instance().addChangedListener(this);
		} else {
			VariableManager.instance().removeChangedListener(this);
		}
		this.refreshGlobalVariables();
	}

	public boolean isGlobal() {
		return this.global;
	}

	public void variableChanged(VariableChangedEvent evt) {
		if (!global)
			return;

		this.refreshGlobalVariables();
	}

	protected Object readResolve() throws ObjectStreamException {
		try {
			// The expression is rebuilt from the stored text only when it did not come back from
			// the stream.
			if ( this.expression == null )
				setFunctionString(functionString);
		} catch (Exception e) {
		}
		// A zero-width window at 0 is reset to the wide defaults so the function does not return
		// defaultValue everywhere.
		if (this.minX == this.maxX && this.maxX == 0) {
			this.minX = -1.0e80;
			this.maxX = 1.0e80;
		}
		// Registration with VariableManager lives outside the serialized object, so it is redone
		// here from the restored flag.
		this.setGlobal(this.isGlobal());
		return this;
	}
}
