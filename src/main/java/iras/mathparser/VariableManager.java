/*
 * Keeps one shared list of GlobalVariable objects and registers itself as a change listener on
 * each one. Changes are re-fired through its own VariableChangedEvent, so a listener added here
 * hears about every registered variable. Removing a variable also fires an event, while clear does
 * not.
 */
package iras.mathparser;

import iras.mathparser.events.VariableChangedEvent;
import iras.mathparser.events.VariableChangedListener;

import java.util.ArrayList;

public class VariableManager implements VariableChangedListener {

	
	private static VariableManager ref = null;
	
	private VariableChangedEvent evt = new VariableChangedEvent();
	private ArrayList<GlobalVariable> variables = new ArrayList<GlobalVariable>();
	
	private VariableManager(){
		
	}
	
	/**
	 * Created on the first call; every later call returns the same object.
	 */
	public static VariableManager instance(){
		if (ref==null){
			ref = new VariableManager();
		}
		return ref;
	}
	
	public void addVariable(GlobalVariable v){
		// No duplicate check: the same variable can be in the list twice.
		variables.add(v);
		v.addChangedListener(this);
	}
	
	public void removeVariable(GlobalVariable v){
		variables.remove(v);
		v.removeChangedListener(this);
		// Fires with the removed variable, so listeners learn of the removal.
		update(v);
	}
	
	public ArrayList<GlobalVariable> getVariables(){
		return variables;
	}
	
	public void clear(){
		for (int i=0; i<variables.size(); ++i){
			GlobalVariable v = variables.get(i);
			v.removeChangedListener(this);
			// Decrementing i keeps the index on the element that slid down after the removal; no
			// event is fired.
			variables.remove(i--);
		}
	}
	
	
    public void addChangedListener(VariableChangedListener l) {
    	evt.addEventListener(l);
    }
    
    public void removeChangedListener(VariableChangedListener l){
    	evt.removeEventListener(l);
    }
    
    protected void update(Variable v){
    	evt.fireEvent(v);
    }
    
    public void update(){
    	// The event carries a null variable, so listeners must accept null.
    	evt.fireEvent(null);
    }
	
	public GlobalVariable getVariable(String v){
		for (int i=0; i<variables.size(); ++i){
			// Exact, case-sensitive match, unlike Variable.equals; returns null when no variable
			// has that name.
			if (variables.get(i).name.equals(v))
				return variables.get(i);
		}
		return null;
	}
	
	@Override
	public void variableChanged(VariableChangedEvent evt) {
		// Forwards the variable from the incoming event through this manager's own event.
		update(evt.getVariable());
	}
	
}
