/*
 * Builds the Swing editors for several function types and drives them as a user would: typing and
 * posting action events, editing table cells and choosing combo items. Each change must then show
 * up in the underlying function object. Components are found by type through a recursive search,
 * since the panels expose few of their children directly.
 */
package iras.mathparser.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import iras.components.FunctionPanel;
import iras.components.VectorFunctionPanel;
import iras.mathparser.dialogs.PointsDialog;
import iras.mathparser.functions.AnalyticFunction;
import iras.mathparser.functions.HybridFunction;
import iras.mathparser.functions.MultiFunction;
import iras.mathparser.functions.NoiseFunction;
import iras.mathparser.functions.PointFunction;
import iras.mathparser.functions.VectorFunction;
import iras.units.coordinatesystem.SphericalUnits;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class PanelsTest {

	/**
	 * Depth-first search that appends every descendant of the given type in pre-order; the
	 * unchecked cast is backed by the isInstance test.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Component> ArrayList<T> find(Container c, Class<T> type, ArrayList<T> list) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				list.add((T) child);
			if (child instanceof Container)
				find((Container) child, type, list);
		}
		return list;
	}

	/**
	 * Returns the first match in that order and throws IndexOutOfBoundsException when there is
	 * none.
	 */
	private static <T extends Component> T first(Container c, Class<T> type) {
		return find(c, type, new ArrayList<T>()).get(0);
	}

	/** The panels open on their functions and write edits back to them. */
	@Test
	public void panelsEditTheirFunctions() throws Exception {
		// analytic panel: new text in the function field, then a variable value in the table
		AnalyticFunction f = new AnalyticFunction("x");
		AnalyticPanel ap = new AnalyticPanel(f);
		JTextField field = first(ap, JTextField.class);
		assertEquals("x", field.getText());
		field.setText("3*x+c");
		// Posting the action event fires the field's listeners as if Enter were pressed, which
		// commits the new text.
		field.postActionEvent();
		assertEquals("3*x+c", f.getFunctionString());
		JTable table = first(ap, JTable.class);
		// The table lists the new variable c in row 0; setting its value to 2 gives 3*1 + 2 = 5.
		assertEquals("c", table.getValueAt(0, 0));
		table.setValueAt("2", 0, 1);
		assertEquals(5, f.getY(1), 1e-12);

		// point panel data: ASCII points into a point function, then an edit in the points dialog
		File file = File.createTempFile("points", ".txt");
		file.deleteOnExit();
		FileWriter w = new FileWriter(file);
		// The comment line is skipped, and both a space and a tab separate values, which gives
		// three points.
		w.write("# x y\n0 0\n2\t4\n1 1\n");
		w.close();
		PointFunction pf = new PointFunction();
		PointPanel pp = (PointPanel) pf.getPanel();
		pf.load(file.getPath());
		assertEquals(3, pf.getPoints().size());
		// Between (1,1) and (2,4), halfway is 1 + 0.5*3 = 2.5, so the points are ordered by x once
		// loaded.
		assertEquals(2.5, pf.getY(1.5), 1e-12);
		PointsDialog dialog = new PointsDialog(pp, false);
		dialog.setPointFunction(pf);
		// Row 1 is the point at x=1; its y becomes 3, which getY(1) then returns.
		first(dialog.getContentPane(), JTable.class).setValueAt("3", 1, 1);
		assertEquals(3, pf.getY(1), 1e-12);
		dialog.dispose();

		// multi function panel lists the parts of its function
		MultiFunction mf = new MultiFunction(new AnalyticFunction("x"));
		mf.addFunction(pf);
		MultiFunctionPanel mp = new MultiFunctionPanel();
		mp.setFunction(mf);
		// The list has one entry per part: the analytic x and the point function.
		assertEquals(2, first(mp, JList.class).getModel().getSize());

		NoisePanel np = new NoisePanel();
		NoiseFunction nf = new NoiseFunction();
		np.setNoiseFunction(nf);
		boolean shown = false;
		// Checks that some text field shows the generator's lacunarity, wherever that field sits
		// in the panel.
		for (JTextField t : find(np, JTextField.class, new ArrayList<JTextField>()))
			shown |= t.getText().equals("" + nf.getGenerator().getLacunarity());
		assertTrue(shown);
		// The graph is only constructed; the test passes if construction does not throw.
		new MathParserGraph();

		// vector function panel: spherical labels, and a component switched to its point form
		VectorFunction vf = new VectorFunction(new SphericalUnits());
		VectorFunctionPanel vp = new VectorFunctionPanel();
		vp.setVectorFunction(vf);
		// Spherical units name the first component r, both in the chart parameters and in the
		// first tab title.
		assertEquals("f (r)", vp.getUPanel().getChart().getParameters().getName());
		assertTrue(first(vp, JTabbedPane.class).getTitleAt(0).contains("<sub>r</sub>"));
		FunctionPanel up = vp.getUPanel();
		// The type selector is taken to be the combo box whose first item is the analytic type;
		// choosing the point type switches the U component of the vector function.
		for (JComboBox<?> c : find(up, JComboBox.class, new ArrayList<JComboBox>()))
			if (c.getItemCount() > 0 && HybridFunction.ANALYTIC_FUNCTION.equals(c.getItemAt(0)))
				c.setSelectedItem(HybridFunction.POINT_FUNCTION);
		assertEquals(HybridFunction.POINT_FUNCTION, vf.getFunction(VectorFunction.UFUNCTION).getType());
	}
}
