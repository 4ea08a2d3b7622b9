package iras.mathparser;

public final class MathParser {

	public final static String[] binaryOperators = new String[] { "+", "-", "*", "/", "^", "<", ">" };
	public final static String[] unaryOperators = new String[] { "log", "sin", "cos", "tan", "sec", "arcsin", "arctan",
			"exp", "ln", "sqrt" };

	public final static Tree stringToTree(String str) throws Exception {
		// first step: string to [linear] Tree
		XVector xv = mathTokenize(str);
		// second step: [linear] Tree to [nested] Tree
		Tree tree = branchByParens(xv);
		// and distribute the branching by operator precedence
		branchByPrecedence(tree);

		// Leaves must be typed last, since operator matching above compares leaf strings.
		finalizeLeaves(tree);
		return tree;
	}

	public final static void finalizeLeaves(Tree tree) throws Exception {
		if (!tree.isLeaf()) {
			for (int i = 0; i < tree.size(); i++)
				finalizeLeaves(tree.getChild(i));
			return;
		}

		String str = (String) tree.getLeafValue();
		if (str.equals("dx")){
			tree.setdx();
			return;
		}
			
		if (str.equals("x")) {
			tree.setX();
			return;
		}

		if (str.equals("y")) {
			tree.setY();
			return;
		}

		if (str.equals("t")) {
			tree.setT();
			return;
		}
		if (str.equals("pi")) {
			tree.setLeafValue(new Double(Math.PI));
			return;
		}
		if (str.equals("e")) {
			tree.setLeafValue(new Double(Math.E));
			return;
		}

		// Integer is tried before Double, so "3" becomes an Integer and "3.0" a Double; eval
		// accepts both.
		try {
			tree.setLeafValue(new Integer(str));
			return;
		} catch (NumberFormatException excep) {

			try {
				tree.setLeafValue(new Double(str));
				return;
			} catch (NumberFormatException exc) {
				System.out.println("" + str + " is used incorrectly");
				tree.setLeafValue("?");
				throw new Exception("" + str + " is used incorrectly");
			}
		}
	}

	public final static void branchByPrecedence(Tree tree) throws Exception {
		if (tree.size() == 1) {
			if (tree.isLeaf())
				return;
			branchByPrecedence(tree.getChild(0));
			return;
		}

		// Scans right to left so nested unary functions bind innermost first: in "sin cos x", cos
		// x is wrapped before sin takes the wrapped node as its operand.
		for (int i = tree.size() - 1; i >= 0; i--)
			for (int j = 0; j < unaryOperators.length; j++)
				if (tree.getChild(i).toString().equals(unaryOperators[j])) {
					// A unary operator needs one token after it; at the last position there is
					// none to take.
					if (tree.size() < i + 2)
						throw new Exception("missing operand for " + unaryOperators[j]);
					Tree kid = new Tree();
					kid.addChild(tree.getChild(i + 1));
					kid.setOpValue(opToCode(unaryOperators[j]));
					// The operator and its operand are replaced by one node, so later indices
					// shift down by one.
					tree.removeSlice(i, i + 2);
					branchByPrecedence(kid.getChild(0));
					tree.insertChild(kid, i);
				}

		// split at the last occurrence of each binary operator,
		// lowest precedence first

		// a leading plus is dropped:
		int ix;
		// Only a plus at index 0 is dropped; a plus anywhere else is left for the binary split.
		ix = tree.indexOf("+");
		if (ix == 0)
			tree.removeSlice(0, 1);

		// Binary operators are tried in array order, so "+" splits before "*", putting "+" nearer
		// the root. Splitting at the last occurrence makes "a-b-c" group as (a-b)-c.
		for (int i = 0; i < binaryOperators.length; i++) {
			ix = tree.lastIndexOf(binaryOperators[i]);
			if (ix >= 0) {
				// A minus at index 0 becomes unary minus over everything to its right, so "-a+b"
				// parses as -(a+b) only when no later "+" was found first.
				if (ix == 0) {
					if (binaryOperators[i].equals("-")) {
						Tree rightKid = new Tree();
						rightKid.addChildren(tree.getSlice(1));
						branchByPrecedence(rightKid);
						tree.removeChildren();
						tree.addChild(rightKid);
						tree.setOpValue(opToCode("unaryMinus"));
						return;
					} else
						throw new Exception("operator " + binaryOperators[i] + " lacks left operand");
				} else if (ix == tree.size() - 1)
					throw new Exception("operator " + binaryOperators[i] + " lacks right operand");
				else {
					Tree leftKid;
					// A one-token operand is reused as is rather than wrapped in a one-child node.
					if (ix == 1) {
						leftKid = tree.getChild(0);
					} else {
						leftKid = new Tree();
						leftKid.addChildren(tree.getSlice(0, ix));
					}
					Tree rightKid;
					if (ix == tree.size() - 2) {
						rightKid = tree.getChild(ix + 1);
					} else {
						rightKid = new Tree();
						rightKid.addChildren(tree.getSlice(ix + 1));
					}
					branchByPrecedence(leftKid);
					branchByPrecedence(rightKid);
					// After the split this node has exactly two children and an opcode; later loop
					// passes find no operator leaves at its top level.
					tree.removeChildren();
					tree.addChild(leftKid);
					tree.addChild(rightKid);
					tree.setOpValue(opToCode(binaryOperators[i]));
				}
			}
		}
	}

	public final static int opToCode(String str) throws Exception {

		if (str.equals("+"))
			return Tree.ADD;
		if (str.equals("-"))
			return Tree.SUB;
		if (str.equals("unaryMinus"))
			return Tree.UNARYMINUS;
		if (str.equals("/"))
			return Tree.DIV;
		if (str.equals("*"))
			return Tree.MUL;
		if (str.equals("^"))
			return Tree.POW;
		if (str.equals("log"))
			return Tree.LOG;
		if (str.equals("sin"))
			return Tree.SIN;
		if (str.equals("cos"))
			return Tree.COS;
		if (str.equals("tan"))
			return Tree.TAN;
		if (str.equals("sec"))
			return Tree.SEC;
		if (str.equals("arcsin"))
			return Tree.ARCSIN;
		if (str.equals("arctan"))
			return Tree.ARCTAN;
		if (str.equals("exp"))
			return Tree.EXP;
		if (str.equals("sqrt"))
			return Tree.SQRT;
		if (str.equals("ln"))
			return Tree.LN;

		System.out.println("Getting an operator lacking a code: |" + str + "|");
		throw new Exception("" + str + " used incorrectly");
	}

	public final static String codeToOp(int code) throws Exception {

		// The case numbers mirror the constants in Tree: 0 is ADD, 11 is UNARYMINUS, and both SUB
		// and UNARYMINUS print as "-".
		switch (code) {
		case 0: {
			return "+";
		}
		case 4: {
			return "-";
		}
		case 11: {
			return "-";
		} // unary
		case 2: {
			return "/";
		}
		case 1: {
			return "*";
		}
		case 12: {
			return "^";
		}
		case 7: {
			return "log";
		}
		case 5: {
			return "sin";
		}
		case 6: {
			return "cos";
		}
		case 8: {
			return "tan";
		}
		case 15: {
			return "sec";
		}
		case 9: {
			return "arcsin";
		}
		case 10: {
			return "arctan";
		}
		case 3: {
			return "exp";
		}
		case 14: {
			return "sqrt";
		}
		case 13: {
			return "ln";
		}
		default: {
			System.out.println("Unknown binary opcode |" + code + "|");
			throw new Exception("" + code + " does not parse as operator");
		}
		}
	}

	public final static Tree branchByParens(XVector v) throws Exception {
		Tree tree = new Tree();
		// find the leftmost left paren
		int ix = leftParen(v);
		// if there is none,
		if (ix < 0) {
			// check for an unmatched right paren, and
			// throw exception
			if (rightParen(v) >= 0)
				throw new Exception("unmatched right parenthesis");
			// add all children as leaves
			for (int i = 0; i < v.size(); i++)
				tree.addChild(new Tree((String) v.elementAt(i)));
		} // no left parens in Vector

		// if there is at least one left paren...
		// handle each one from the left....
		else {
			// Each pass moves tokens up to and including the matching ")" out of v, so the loop
			// ends once no "(" is left.
			while (ix >= 0) {
				// first add all elements less than ix
				for (int i = 0; i < ix; i++)
					tree.addChild(new Tree((String) v.elementAt(i)));
				// now discard all elements less than or equal to ix
				v.removeSlice(0, ix + 1);
				// now find the matching right paren
				int end = matchingRightParen(v, 0);
				// if none, throw exception --- unmatched left paren
				if (end < 0)
					throw new Exception("unmatched left parenthesis");
				// otherwise,
				// recast everything from 0 to end as new Vector, pass it to
				// myself
				Tree newkid = branchByParens(v.getSlice(0, end));
				// now discard everything from 0 to and including end
				v.removeSlice(0, end + 1);
				// add the subtree to this Tree
				tree.addChild(newkid);
				// test for another left paren
				ix = leftParen(v);
			}

			// add the remaining leaves
			for (int i = 0; i < v.size(); i++)
				tree.addChild(new Tree((String) v.elementAt(i)));
		}

		return tree;
	}

	public final static boolean isLetter(char ch) {
		int t = (int) ch;
		if ((t >= 97 && t <= 122) || (t >= 65 && t <= 90))
			return true;
		return false;
	}

	public final static boolean isDigit(char ch) {
		int t = (int) ch;
		if ((t >= 48) && t <= 57)
			return true;
		return false;
	}

	public final static boolean isLetterOrDigit(char ch) {
		// Letters and digits never overlap, so exclusive or acts as inclusive or here.
		return isDigit(ch) ^ isLetter(ch);
	}

	public final static boolean isLetterOrDigitOrDecimal(char ch) {
		return isDigit(ch) ^ isLetter(ch) ^ (ch == '.');
	}

	/**
	 * Every bracket style is turned into round parentheses. Runs of letters, digits and dots form
	 * one token, spaces only split, and any other character is a token by itself: "2x+sin(y)"
	 * gives 2x, +, sin, (, y, ). The sign of an exponent stays in its number: "1.0E-4" is one token.
	 */
	public final static XVector mathTokenize(String str) {

		str = str.replace('[', '(');
		str = str.replace(']', ')');
		str = str.replace('{', '(');
		str = str.replace('}', ')');

		int begin = 0;
		XVector v = new XVector();
		for (int i = 0; i < str.length(); i++) {
			if (isLetterOrDigitOrDecimal(str.charAt(i)))
				continue;
			else if ((str.charAt(i) == '-' || str.charAt(i) == '+') && str.substring(begin, i).matches("(\\d+\\.?\\d*|\\.\\d+)[eE]"))
				continue;
			else if (str.charAt(i) == ' ') {
				if (begin < i)
					v.addElement(str.substring(begin, i));
				begin = i + 1;
				continue;
			} else {
				if (begin < i)
					v.addElement(str.substring(begin, i));
				v.addElement(str.substring(i, i + 1));
				begin = i + 1;
				continue;
			}
		}
		String leftover = str.substring(begin);
		if ((leftover).length() > 0)
			v.addElement(leftover);
		return v;
	}

	public static final int leftParen(XVector v) {
		for (int ix = 0; ix < v.size(); ix++)
			if (((String) v.elementAt(ix)).equals("("))
				return ix;
		return -1;
	}

	public final static int rightParen(XVector v) {
		for (int ix = 0; ix < v.size(); ix++)
			if (((String) v.elementAt(ix)).equals(")"))
				return ix;
		return -1;
	}

	/**
	 * Counts nesting depth from offset, starting at 1 because the opening "(" is already consumed.
	 * In "a ( b ) )" with offset 0 it returns 4.
	 */
	public final static int matchingRightParen(XVector v, int offset) {
		int net = 1;
		int end = offset - 1;

		while (net > 0 && end < v.size() - 1) {
			end++;
			if (((String) v.elementAt(end)).equals("("))
				net++;
			else if (((String) v.elementAt(end)).equals(")"))
				net--;
		}
		// Without a match the loop ends with the depth still above zero (at the last index, or at
		// -1 when v is empty), so -1 reports the unmatched parenthesis.
		if (net == 0)
			return end;
		return -1;
	}

}
