/*
 * Represents the expression trees that MathParser builds and that are later evaluated or printed.
 * A node is either a leaf or an inner node. A leaf's value starts as a token String and is later
 * replaced by an Integer or Double, or marked as one of the variables x, y, t or dx. An inner
 * node's children are regrouped by MathParser and then tagged with an opcode. eval and toTex both
 * recurse over the children and pick their case from isLeaf, the child count and hasOpValue.
 * probEquals parses strings through MathParser and compares the resulting trees numerically at
 * random points.
 */
package iras.mathparser;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

public class Tree implements Serializable {

    //
    // Data Members
    //
    XVector children = new XVector();

    /**
     * Set by the one-argument constructor and by setLeafValue, and never cleared, so a node that
     * became a leaf stays one.
     */
    boolean isLeaf = false;
    /**
     * Holds a String token while parsing; finalizeLeaves replaces it with an Integer or Double,
     * which eval casts back.
     */
    Object leafValue;
    /**
     * Variable flags are checked in eval before leafValue, with dx tested first, so a flagged leaf
     * never reads its String value.
     */
    boolean isX = false;
    boolean isdx = false;


    boolean isY = false;
    boolean isT = false;

    /**
     * Separates a grouping node with one child, such as a parenthesised group, from a unary
     * operator node, which also has exactly one child.
     */
    boolean hasOpValue = false;
    int opValue = -1;

    /**
     * These numbers are what MathParser.codeToOp switches on, so changing one means changing its
     * case label there too.
     */
    static final int ADD = 0;
    static final int MUL = 1;
    static final int DIV = 2;
    static final int EXP = 3;
    static final int SUB = 4;
    static final int SIN = 5;
    static final int COS = 6;
    static final int LOG = 7;
    static final int TAN = 8;
    static final int ARCSIN = 9;
    static final int ARCTAN = 10;

    static final int UNARYMINUS = 11;
    static final int POW = 12;
    static final int LN = 13;
    static final int SQRT = 14;
    static final int SEC = 15;
    static final int LT = 16;
    static final int GT = 17;

    //
    // Constructors
    //

    public Tree() {
    }

    /**
     * Builds a leaf; the children vector stays empty.
     */
    public Tree(Object value) {
        isLeaf = true;
        leafValue = value;
    }

    public void setdx() {
        isdx = true;
    }
    public void setX() {
        isX = true;
    }

    public void setY() {
        isY = true;
    }

    public void setT() {
        isT = true;
    }

//*****************************************************************CHILDREN

    public final void addChildren(Object[] objects) {
        // Each element is wrapped as a new leaf holding its toString text, so a non-leaf Tree
        // passed here turns into a bracketed string leaf.
        for (int i = 0; i < objects.length; i++) {
            Tree kid = new Tree(objects[i].toString());
            addChild(kid);
        }
    }

    /**
     * The elements should be Tree objects, because getChild casts whatever is stored.
     */
    public final void addChildren(Vector v) {
        children.append(v);
    }

    public final Vector getChildren() {
        return children;
    }

    public final void addChild(Tree child) {

        getChildren().addElement(child);
    }

    public final Tree getChild(int i) {
        return (Tree) getChildren().elementAt(i);
    }

    /**
     * setChild and insertChild accept any Object, but getChild casts to Tree, so anything else
     * fails with ClassCastException when it is read.
     */
    public final void setChild(Object object, int i) {
        children.setElementAt(object, i);
    }

    public final void insertChild(Object object, int i) {
        children.insertElementAt(object, i);
    }

//***********************************

    public final boolean isLeaf() {
        return isLeaf;
    }

    public final Object getLeafValue() {
        return leafValue;
    }

    /**
     * Also marks the node as a leaf, so eval and toTex take their leaf branches from then on.
     */
    public final void setLeafValue(Object obj) {
        leafValue = obj;
        isLeaf = true;
    }

    public final XVector getSlice(int i, int j) {
        return children.getSlice(i, j);
    }

    /**
     * Returns the slice from index i to the end.
     */
    public final XVector getSlice(int i) {
        return children.getSlice(i, size());
    }

    public final void removeSlice(int i, int j) {
        children.removeSlice(i, j);
    }

    public final void removeSlice(int i) {
        children.removeSlice(i, size());
    }

    /**
     * Swaps in a new vector instead of clearing the old one, so the old vector object is left
     * unchanged.
     */
    public final void removeChildren() {
        children = new XVector();
    }

    public final int size() {
        return getChildren().size();
    }

    /**
     * Inner nodes join their children with no separator, so children x, +, 1 give "[x+1]".
     * MathParser compares this text to operator names, so a bracketed group never equals "sin".
     */
    public final String toString() {
        if (isLeaf())
            return leafValue.toString();
        else {
            StringBuffer sb = new StringBuffer("[");
            Enumeration en = getChildren().elements();
            while (en.hasMoreElements())
                sb.append(en.nextElement().toString());
            sb.append("]");
            return sb.toString();
        }
    }

    /**
     * Only leaf children are compared, and their value is cast to String. This works while leaves
     * still hold tokens, which is before finalizeLeaves turns them into numbers.
     */
    public final int indexOf(String str) {
        for (int i = 0; i < size(); i++)
            if (getChild(i).isLeaf())
                if (((String) getChild(i).getLeafValue()).equals(str))
                    return i;
        return -1;
    }

    /**
     * Scans from the end. MathParser splits at this index, so "a-b-c" becomes (a-b)-c.
     */
    public final int lastIndexOf(String str) {
        for (int i = size() - 1; i >= 0; i--)
            if (getChild(i).isLeaf())
                if (((String) getChild(i).getLeafValue()).equals(str))
                    return i;
        return -1;
    }

    /**
     * Also sets hasOpValue, which moves a one-child node from grouping to unary handling in eval
     * and toTex.
     */
    public final void setOpValue(int opVal) {
        opValue = opVal;
        hasOpValue = true;
    }

    public final int getOpValue() {
        return opValue;
    }


//PRETTY PRINT

    public final String enpar() throws Exception {
        // Leaf 2 gives "2"; a sum of a and b gives "(a + b)".
        if (isLeaf())
            return toTex();
        else
            return "(" + toTex() + ")";
    }

    public final String toTex() throws Exception {
        return toTex(false);
    }

    public final String toTex(boolean high_parenth) throws Exception {

        // Cases are checked in order: leaf, then a one-child group, which is passed through, then
        // a unary operator, then binary operators.
        if (isLeaf())
            return getLeafValue().toString();
        else if (size() == 1 && !hasOpValue)
            return getChild(0).toTex();
        else if (size() == 1) {
            // Operator text is joined directly to its operand: sin of leaf x gives "sinx", and a
            // unary minus over a+b gives "-(a + b)".
            return MathParser.codeToOp(getOpValue()) + getChild(0).enpar();
        } // else unary
        else { // binary
            // Only toTex(true) parenthesises the operands of + and -. The plain toTex() call
            // passes false.
            if (getOpValue() == ADD) {
                if (high_parenth)
                    return getChild(0).enpar() + " + " + getChild(1).enpar();
                else
                    return getChild(0).toTex() + " + " + getChild(1).toTex();
            } else if (getOpValue() == SUB) {
                if (high_parenth)
                    return getChild(0).enpar() + " - " + getChild(1).enpar();
                else
                    return getChild(0).toTex() + " - " + getChild(1).toTex();
            } else if (getOpValue() == MUL)
                return getChild(0).enpar() + "*" + getChild(1).enpar();
            else if (getOpValue() == DIV)
                return "{" + getChild(0).toTex() + "\\over " + getChild(1).toTex() + "}";
            else if (getOpValue() == POW)
                return getChild(0).enpar() + "^{" + getChild(1).enpar() + "}";
            else if (getOpValue() == SQRT)
                return "\\sqrt{"+getChild(0).toTex()+"}";
            else {
                // Any other two-child opcode is reported on standard output and written fully
                // parenthesised with codeToOp's text.
                System.out.println(">>> unknown case ????(" + getChild(0).toTex() + MathParser.codeToOp(getOpValue()) + getChild(1).toTex() + ")");
                return "(" + getChild(0).toTex() + MathParser.codeToOp(getOpValue()) + getChild(1).toTex() + ")";
            }
        }
    }


    //EVAL
    public final double eval(double xval) throws ArithmeticException, Exception {
        // The overloads with fewer arguments set the missing variables to 0.
        return eval(xval, 0, 0, 0);
    }

    public final double eval(double xval, double yval) throws ArithmeticException, Exception {
        return eval(xval, yval, 0, 0);
    }

    public final double eval(double xval, double yval, double tval, double dxval) throws ArithmeticException, Exception {

        if (isLeaf() && isdx)
            return dxval;
        if (isLeaf() && isX)
            return xval;
        else if (isLeaf() && isY)
            return yval;
        else if (isLeaf() && isT)
            return tval;
        else if (isLeaf())
            try {
                // Integer is tried first; a Double leaf raises ClassCastException and is read in
                // the catch instead.
                return ((Integer) getLeafValue()).intValue();
            } catch (ClassCastException excep) {
                return ((Double) getLeafValue()).doubleValue();
            }
        else if (size() == 1 && !hasOpValue)
            return getChild(0).eval(xval, yval,tval, dxval);
        else if (size() == 1) {
            // The operand is evaluated before the opcode is checked. Out-of-domain inputs throw
            // ArithmeticException rather than returning NaN.
            double val = getChild(0).eval(xval, yval, tval, dxval);
            switch (getOpValue()) {

                case EXP:
                    {
                        return Math.exp(val);
                    }
                case SIN:
                    {
                        return Math.sin(val);
                    }
                case COS:
                    {
                        return Math.cos(val);
                    }
                // log and ln both use the natural logarithm, so log(e) evaluates to 1.
                case LOG:
                    {
                        if (val <= 0) throw new ArithmeticException();
                        return Math.log(val);
                    }
                case TAN:
                    {
                        return Math.tan(val);
                    }
                case ARCSIN:
                    {
                        // Arguments outside [-1, 1] have no real arcsine, so they throw instead of
                        // producing NaN.
                        if (val > 1) {
                            throw new ArithmeticException();
                        } else if (val < -1) {
                            throw new ArithmeticException();
                        }
                        return Math.asin(val);
                    }
                case ARCTAN:
                    {
                        return Math.atan(val);
                    }
                case UNARYMINUS:
                    {
                        return -val;
                    }
                case LN:
                    {
                        if (val <= 0) {
                            throw new ArithmeticException();
                        }
                        return Math.log(val);
                    }
                case SQRT:
                    {
                        if (val < 0) {
                            throw new ArithmeticException();
                        }
                        return Math.sqrt(val);
                    }
                case SEC:
                    {
                        return 1. / Math.cos(val);
                    }

            }
            // An opcode with no case here is printed and evaluates to 0 rather than throwing.
            System.out.println("Problem in evaluating unary op: |" + getOpValue() + "|");
            return 0;
        } else if (size() == 2 && hasOpValue)
            switch (getOpValue()) {
                // Left child is evaluated before right, and exceptions from either propagate.
                case ADD:
                    {
                        return getChild(0).eval(xval, yval, tval, dxval) + getChild(1).eval(xval, yval, tval, dxval);
                    }
                case SUB:
                    {
                        return getChild(0).eval(xval, yval, tval, dxval) - getChild(1).eval(xval, yval, tval, dxval);
                    }
                case MUL:
                    {
                        return getChild(0).eval(xval, yval, tval, dxval) * getChild(1).eval(xval, yval, tval, dxval);
                    }
                case DIV:
                    {
                        // The divisor is evaluated first, so a zero divisor throws before the
                        // dividend is computed.
                        double val = getChild(1).eval(xval, yval, tval, dxval);
                        // A zero divisor throws; tiny divisors such as k*T in SI units are valid.
                        if (val == 0) throw new ArithmeticException();
                        return getChild(0).eval(xval, yval, tval, dxval) / val;
                    }
                case POW:
                    {
                        double base = getChild(0).eval(xval, yval, tval, dxval);
                        double exp = getChild(1).eval(xval, yval, tval, dxval);
                        // a negative base only allows integer exponents
                        if (base < 0 && Math.abs(Math.sin(Math.PI * exp)) > 1.e-6) throw new ArithmeticException();
                        return Math.pow(base, exp);
                    }
                default:
                    {
                        System.out.println("Problem in evaluating binary op :|" + getOpValue() + "|");
                        return 0;
                    }

            }
        else {
            // Reached by shapes no branch covers, such as two children without an opcode or three
            // or more children. The tree is printed and 0 is returned.
            System.out.println("Eh? String repn is " + toString() + " math repn is " + toTex());
        }
        return 0;
    }

    // this method tests for probable equality at a few random points
    // say "true" if EVERY test says true
    //
    public final static boolean probEquals(String[] first, String[] second, double left, double right, double tolerance) throws Exception {

        boolean OK = true;
        // Single-element arrays ignore the given range and tolerance and use 0.1 to 0.9 with 1e-5.
        if (first.length == 1 && second.length == 1)
            return probEquals(first[0], second[0], 0.1, 0.9, 1.e-5);
        if (first.length != second.length)
            return false;
        Tree[] forest = new Tree[first.length];
        for (int i = 0; i < forest.length; i++) {
            forest[i] = MathParser.stringToTree(first[i]);
        }
        Tree[] forest2 = new Tree[second.length];
        for (int i = 0; i < forest2.length; i++) {
            forest2[i] = MathParser.stringToTree(second[i]);
        }
        // Each expression in first must match some expression in second, but not the reverse, and
        // one match may serve several. So ["x","x"] against ["x","y"] returns true.
        for (int k = 0; k < forest.length; k++) {
            boolean thisOneOK = false;
            for (int ell = 0; ell < forest2.length; ell++) {
                if (probEquals(forest[k], forest2[ell], left, right, tolerance))
                    thisOneOK = true;
            }
            if (!thisOneOK) {
                return false;
            }
        }
        return true;
    }

    public final static boolean probEquals(String first, String second, double left, double right, double tolerance) throws Exception {
        // Parsing errors from either string propagate as exceptions.
        return probEquals(MathParser.stringToTree(first), MathParser.stringToTree(second), left, right, tolerance);
    }

    public final static boolean probEquals(Tree first, Tree second, double left, double right, double tol) throws Exception {
        // An unseeded generator is created on each call, so different calls sample different
        // points.
        Random rand = new Random();
        // Ten samples are taken, and one mismatch is enough to return false.
        for (int i = 0; i < 10; i++) {
            double x = rand.nextDouble();
            double y = rand.nextDouble();
            double t = rand.nextDouble();
            double dx = rand.nextDouble();
            // Maps a uniform u in [0,1) into the range: with left 0.1, right 0.9 and u 0.25, x =
            // 0.025 + 0.675 = 0.7.
            x = left * x + right * (1 - x);
            y = left * y + right * (1 - y);
            t = left * t + right * (1 - t);
            // dx is drawn from a tenth of the range, so 0.1 to 0.9 gives values between 0.01 and
            // 0.09.
            dx = left * dx/10 + right * (1 - dx)/10;
            // ArithmeticException from either eval, such as log of a negative sample, propagates
            // instead of counting as a mismatch.
            if (Math.abs(first.eval(x, y, t, dx) - second.eval(x, y, t, dx)) > tol) {
                return false;
            }
        }
        return true;
    }
}
