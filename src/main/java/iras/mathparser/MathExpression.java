package iras.mathparser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An expression of x parsed into a Tree. Every other name in it (except pi and e) is a variable
 * whose current value is read at each evaluation: "a*x^2 + b" has the variables a and b. Names
 * are matched ignoring case, as Variable.equals does. A variable starts as its own Variable with
 * value 0; setVariable makes the expression use the given Variable object itself.
 */
public class MathExpression implements Serializable {

	private static final long serialVersionUID = 1L;

	private String string = "";
	private Tree tree = null;
	/** One variable per name, in order of first appearance. */
	private ArrayList<Variable> variables = new ArrayList<Variable>();
	/** The leaves holding a variable, and the index of that variable. */
	private ArrayList<Tree> leaves = new ArrayList<Tree>();
	private ArrayList<Integer> leafIndex = new ArrayList<Integer>();

	/**
	 * @throws Exception if the text cannot be parsed
	 */
	public MathExpression(String text) throws Exception {
		setString(text);
	}

	/**
	 * Parses new text. Variables whose names stay in the expression keep their objects. On a parse
	 * error the expression is left invalid and the error is thrown with its message.
	 */
	public void setString(String text) throws Exception {
		// The previous variables, so names still used after the new parse keep their objects.
		ArrayList<Variable> old = variables;
		string = text;
		// Cleared before parsing, so a thrown error leaves tree null and the expression invalid.
		tree = null;
		variables = new ArrayList<Variable>();
		leaves = new ArrayList<Tree>();
		leafIndex = new ArrayList<Integer>();
		if (text == null)
			throw new Exception("no expression");
		// Blank text keeps this empty tree and no variables.
		Tree t = new Tree();
		if (text.trim().length() > 0) {
			t = MathParser.branchByParens(MathParser.mathTokenize(text));
			MathParser.branchByPrecedence(t);
			finalizeLeaves(t, old);
		}
		// Set only once the whole parse has succeeded.
		tree = t;
	}

	/**
	 * Types the leaves as MathParser.finalizeLeaves does, except that names become variables; x
	 * alone is the argument.
	 */
	private void finalizeLeaves(Tree t, ArrayList<Variable> old) throws Exception {
		if (!t.isLeaf()) {
			// Tokens side by side ("x y") or empty parentheses leave a node that eval cannot take.
			if (t.size() == 0)
				throw new Exception("empty parentheses");
			if (t.size() > 1 && !t.hasOpValue)
				throw new Exception("missing operator in " + t);
			for (int i = 0; i < t.size(); i++)
				finalizeLeaves(t.getChild(i), old);
			return;
		}
		String str = (String) t.getLeafValue();
		// These three names match case exactly, unlike variables: "X" or "PI" becomes a variable.
		if (str.equals("x")) {
			t.setX();
		} else if (str.equals("pi")) {
			t.setLeafValue(Double.valueOf(Math.PI));
		} else if (str.equals("e")) {
			t.setLeafValue(Double.valueOf(Math.E));
		} else if (java.util.Arrays.asList(MathParser.unaryOperators).contains(str)) {
			throw new Exception("missing operand for " + str);
		} else if (str.matches("[A-Za-z][A-Za-z0-9]*")) {
			// A repeated name, in any case, shares one variable.
			int index = indexOf(variables, str);
			if (index < 0) {
				int o = indexOf(old, str);
				// The old object of the same name comes back; otherwise a new variable starts at
				// 0.
				variables.add(o >= 0 ? old.get(o) : new Variable(str, 0));
				index = variables.size() - 1;
			}
			leaves.add(t);
			leafIndex.add(index);
			// Placeholder; value() writes the variable's current value here.
			t.setLeafValue(Double.valueOf(0));
		} else {
			try {
				// Whole numbers stay Integer; others such as "2.5" become Double.
				t.setLeafValue(Integer.valueOf(str));
			} catch (NumberFormatException e) {
				try {
					t.setLeafValue(Double.valueOf(str));
				} catch (NumberFormatException e2) {
					throw new Exception(str + " is used incorrectly");
				}
			}
		}
	}

	private static int indexOf(ArrayList<Variable> list, String name) {
		for (int i = 0; i < list.size(); i++)
			if (list.get(i).getName().equalsIgnoreCase(name))
				return i;
		return -1;
	}

	/**
	 * @throws Exception if the expression is invalid or cannot be evaluated at x (for example a
	 *             division by zero or the log of a negative number)
	 */
	public double value(double x) throws Exception {
		if (tree == null)
			throw new Exception("invalid expression: " + string);
		if (!tree.isLeaf() && tree.size() == 0)
			return 0;
		// Refreshed on every call, so a changed variable takes effect without parsing again.
		for (int i = 0; i < leaves.size(); i++)
			leaves.get(i).setLeafValue(Double.valueOf(variables.get(leafIndex.get(i)).getValue()));
		return tree.eval(x);
	}

	/**
	 * Makes the expression use v for the variable of the same name; a name not in the expression is
	 * ignored.
	 */
	public void setVariable(Variable v) {
		if (v == null)
			return;
		int i = indexOf(variables, v.getName());
		if (i >= 0)
			variables.set(i, v);
	}

	/**
	 * Stops using v: its name gets a variable of its own holding v's current value.
	 */
	public void removeVariable(Variable v) {
		if (v == null)
			return;
		int i = indexOf(variables, v.getName());
		// Only when v is the object in use; another variable of the same name changes nothing.
		if (i >= 0 && variables.get(i) == v)
			variables.set(i, new Variable(v.getName(), v.getValue()));
	}

	public Variable getVariable(String name) {
		int i = indexOf(variables, name);
		return i < 0 ? null : variables.get(i);
	}

	public Variable[] getVariables() {
		// A new array holding the same Variable objects, so setting their values changes the
		// expression.
		return variables.toArray(new Variable[variables.size()]);
	}

	/**
	 * Gives every name a variable of its own with value 0.
	 */
	public void clearVariables() {
		for (int i = 0; i < variables.size(); i++)
			variables.set(i, new Variable(variables.get(i).getName(), 0));
	}

	/**
	 * Fixes the current variable values into the expression as constants; the expression then has
	 * no variables left.
	 */
	public void fixVariables() {
		// The leaves keep these values and are no longer refreshed; setVariable and getVariable
		// then find nothing.
		for (int i = 0; i < leaves.size(); i++)
			leaves.get(i).setLeafValue(Double.valueOf(variables.get(leafIndex.get(i)).getValue()));
		leaves.clear();
		leafIndex.clear();
		variables.clear();
	}

	/**
	 * True when the text parsed and every variable holds a valid value.
	 */
	public boolean isValid() {
		if (tree == null)
			return false;
		for (int i = 0; i < variables.size(); i++)
			if (!variables.get(i).isValid())
				return false;
		return true;
	}

	/**
	 * The tree stays; value() afterwards evaluates with the leaf values last written.
	 */
	public void dispose() {
		variables.clear();
		leaves.clear();
		leafIndex.clear();
	}
}
