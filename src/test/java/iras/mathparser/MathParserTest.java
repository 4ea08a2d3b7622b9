/*
 * Exercises the expression parser through three entry points: MathParser.stringToTree for the bare
 * tree, MathExpression for named variables, and AnalyticFunction for the function wrapper with
 * local and global variables. The tests cover precedence, associativity, unary minus, built-in
 * functions and constants, and error reporting. The tree throws on parse or arithmetic errors,
 * while AnalyticFunction reports them and yields 0. One test registers a variable with the shared
 * VariableManager and removes it again in a finally block.
 */
package iras.mathparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import iras.mathparser.functions.AnalyticFunction;

import org.junit.Test;

public class MathParserTest {

	/**
	 * Parses and evaluates in one step, so parse errors and ArithmeticException reach the caller
	 * unchanged.
	 */
	private static double eval(String s, double x) throws Exception {
		return MathParser.stringToTree(s).eval(x);
	}

	/**
	 * Passes only if the MathExpression constructor throws with a non-empty message.
	 */
	private static void assertBad(String s) {
		try {
			new MathExpression(s);
			fail("no error for " + s);
		} catch (Exception e) {
			assertTrue(e.getMessage() != null && e.getMessage().length() > 0);
		}
	}

	/** An analytic function with its own and global variables; a bad text is reported. */
	@Test
	public void analyticFunctionWithVariables() throws Exception {
		AnalyticFunction f = new AnalyticFunction("a*x^2 + b*sin(pi*x/2)");
		// Only a and b count as variables; x is the argument and pi a constant.
		assertEquals(2, f.getVariables().size());
		f.setVariable(new Variable("a", 2));
		f.setVariable(new Variable("b", 3));
		// At x=3 this is 2*9 + 3*sin(1.5π) = 18 - 3 = 15.
		assertEquals(2 * 9 + 3 * Math.sin(1.5 * Math.PI), f.getY(3), 1e-12);

		GlobalVariable g = new GlobalVariable("g", 5);
		VariableManager.instance().addVariable(g);
		// The finally block unregisters g, so the shared manager holds no leftover variable for
		// other tests.
		try {
			AnalyticFunction h = new AnalyticFunction("g*x");
			h.setGlobal(true);
			assertEquals(10, h.getY(2), 1e-12);
			// With setGlobal(true) the new value is read on the next call: 7*2 = 14.
			g.setValue(7);
			assertEquals(14, h.getY(2), 1e-12);
			h.dispose();
		} finally {
			VariableManager.instance().removeVariable(g);
		}

		try {
			f.setFunctionString("2*(x+1");
			fail("bad expression accepted");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("parenthesis"));
		}
		// After a rejected text the function stays invalid and evaluates to 0.
		assertFalse(f.isValid());
		assertEquals(0, f.getY(1), 0);
		// the constructor reports the error instead of throwing it
		assertEquals(0, new AnalyticFunction("x +* 2").getY(1), 0);
	}

	@Test
	public void precedenceAndGrouping() throws Exception {
		assertEquals(7, eval("1+2*3", 0), 0);
		assertEquals(9, eval("(1+2)*3", 0), 0);
		assertEquals(18, eval("2*3^2", 0), 0);
		// Evaluation runs left to right: (10-4)-3 = 3, not 10-(4-3) = 9; likewise 8/4/2 is 1, not
		// 4.
		assertEquals(3, eval("10-4-3", 0), 0);
		assertEquals(1, eval("8/4/2", 0), 0);
		assertEquals(4, eval("1-2+5", 0), 0);
		assertEquals(6, eval("[1+{2}]*2", 0), 0);
		// numbers in E notation, as Double.toString writes them
		assertEquals(1e-4 - 1, eval("1.0E-4-x", 1), 1e-15);
		assertEquals(0.036, new AnalyticFunction("6E-3 + 0.015*x").getY(2), 1e-15);
		// several expressions are compared on the given range with the given tolerance
		assertTrue(Tree.probEquals(new String[] { "x", "2*y" }, new String[] { "y+y", "x+0.001" }, 0, 1, 0.01));
		// sqrt(x^2) is |x|, which equals -x on [-2,-1], so it cannot match x there; the call above
		// holds because 2*y equals y+y and x+0.001 is within 0.01 of x.
		assertFalse(Tree.probEquals(new String[] { "sqrt(x^2)", "y" }, new String[] { "y", "x" }, -2, -1, 1e-5));
	}

	@Test
	public void unaryMinus() throws Exception {
		// Power binds tighter than unary minus: -(2^2) = -4.
		assertEquals(-4, eval("-2^2", 0), 0);
		assertEquals(2, eval("-3+5", 0), 0);
		assertEquals(-3, eval("-x", 3), 0);
		assertEquals(-1, eval("2*(-x)+5", 3), 0);
	}

	@Test
	public void functionsAndConstants() throws Exception {
		assertEquals(1, eval("sin(pi/2)", 0), 1e-15);
		assertEquals(5, eval("sqrt(16)+ln(e)", 0), 1e-15);
		// A function name followed by a bare argument applies to it, as in cos x, so sin cos x
		// below is sin(cos(x)).
		assertEquals(Math.exp(2) * Math.cos(2), eval("exp(x)*cos x", 2), 1e-12);
		assertEquals(Math.atan(0.5) + 1 / Math.cos(0.5), eval("arctan(x)+sec(x)", 0.5), 1e-12);
		assertEquals(Math.sin(Math.cos(1)), eval("sin cos x", 1), 1e-15);
	}

	@Test
	public void variablesAreReadAtEachEvaluation() throws Exception {
		MathExpression m = new MathExpression("k*t - x");
		Variable k = new Variable("k", 1.380649e-23);
		m.setVariable(k);
		m.getVariable("t").setValue(300);
		// getVariable returns the expression's own t, so setting it changes the result:
		// 1.380649e-23*300 - 1.
		assertEquals(1.380649e-23 * 300 - 1, m.value(1), 1e-30);
		k.setValue(2);
		// k is read again at evaluation: 2*300 - 1 = 599.
		assertEquals(599, m.value(1), 0);
		// the same name, whatever its case, is one variable; an unknown name is ignored
		m.setVariable(new Variable("K", 3));
		m.setVariable(new Variable("q", 4));
		// K replaced k's value and q was dropped, so only k and t remain, and the result is 3*300
		// - 1 = 899.
		assertEquals(2, m.getVariables().length);
		assertEquals(899, m.value(1), 0);
	}

	@Test
	public void errorsAreReported() throws Exception {
		assertBad("(1+2");
		assertBad("1+2)");
		assertBad("3+");
		assertBad("*3");
		assertBad("x y");
		assertBad("2x");
		assertBad("sin");
		assertBad("()");
		assertBad("x#2");
		// evaluation errors throw from the tree and give 0 from a function
		try {
			// A logarithm of a negative argument and a division by exactly zero both throw
			// ArithmeticException.
			eval("ln(x)", -1);
			fail();
		} catch (ArithmeticException e) {
		}
		try {
			eval("1/(x-2)", 2);
			fail();
		} catch (ArithmeticException e) {
		}
		// The same kind of error inside AnalyticFunction gives 0, here for sqrt(-4).
		assertEquals(0, new AnalyticFunction("sqrt(x)").getY(-4), 0);
		// small divisors are not division by zero
		assertEquals(1e6, eval("1/x", 1e-6), 1e-6);
		assertEquals(0.01, eval("x^0.5", 1e-4), 1e-15);
	}
}
