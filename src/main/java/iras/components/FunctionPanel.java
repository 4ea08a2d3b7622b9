/*
 * Edits a HybridFunction through a chart and a form-specific properties panel. setFunction moves
 * this panel's listener registration from the old function to the new one and calls updatePanel,
 * which rebuilds the chart data and the properties panel to match the function's current type. The
 * update flag keeps updatePanel and the combo box handler from re-entering each other, since
 * selecting an item in the combo box can fire its action listener. Change events from the function
 * are passed on to this panel's own listeners.
 */
package iras.components;

import iras.chart.Chart;
import iras.chart.components.ChartContainer;
import iras.chart.data.AnalyticFunctionData;
import iras.chart.data.ChartData;
import iras.chart.data.PointFunctionData;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.HybridFunction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.vecmath.Point2d;

/**
 * Edits a HybridFunction: a chart of the function, a choice between its analytic and point
 * forms, and the panel of the chosen form. Changes of the function are passed to this panel's
 * listeners.
 */
public class FunctionPanel extends JPanel implements FunctionChangedListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the listeners added through addChangedListener; fired with the current function
	 * whenever that function reports a change.
	 */
	private FunctionChangedEvent event = new FunctionChangedEvent();
	private HybridFunction function = null;
	private Chart chart = new Chart();
	/**
	 * Chart data built for the current form, kept so the next updatePanel can remove it from the
	 * chart and dispose it before adding its replacement.
	 */
	private ChartData data = null;
	/**
	 * True while updatePanel runs; both updatePanel and the combo box handler return at once while
	 * it is set, so the selection made inside updatePanel does not call select on the function
	 * again.
	 */
	private boolean update = false;

	private ChartContainer chartContainer;
	private JComboBox<String> typeComboBox;
	private JPanel propertiesPanel;

	public FunctionPanel() {
		initComponents();
		chartContainer.setChart(chart);
		// initComponents must run first, because updatePanel uses the combo box and properties
		// panel it creates.
		setFunction(new HybridFunction());
	}

	public void addChangedListener(FunctionChangedListener l) {
		event.addEventListener(l);
	}

	public void removeChangedListener(FunctionChangedListener l) {
		event.removeEventListener(l);
	}

	public Chart getChart() {
		return chart;
	}

	public void setFunction(HybridFunction f) {
		// Unregisters from the old function so its later changes no longer reach this panel's
		// listeners; with a null function updatePanel returns at once and the previous chart data
		// and panel stay shown.
		if (function != null)
			function.removeChangedListener(this);
		function = f;
		if (function != null)
			function.addChangedListener(this);
		updatePanel();
	}

	/**
	 * Sets the range the chart shows, corner min to corner max.
	 */
	public void setDefault(Point2d min, Point2d max) {
		chart.getParameters().setRange(min.x, min.y, max.x, max.y);
		chart.getParameters().update();
	}

	/**
	 * Shows the selected form of the function in the chart and in the properties panel.
	 */
	protected void updatePanel() {
		if (update || function == null)
			return;
		update = true;
		try {
			// Syncs the combo box to the function's type; any action event this fires is ignored
			// by the handler because update is already true.
			typeComboBox.setSelectedItem(function.getType());
			// Null only before the first rebuild; after that the previous data is detached and
			// disposed so this panel's data does not pile up in the chart.
			if (data != null) {
				chart.removeData(data);
				data.dispose();
			}
			// Any type other than POINT_FUNCTION falls through to the analytic form.
			if (HybridFunction.POINT_FUNCTION.equals(function.getType()))
				data = new PointFunctionData(function.getPoint());
			else {
				AnalyticFunctionData aData = new AnalyticFunctionData();
				aData.setFunction(function.getAnalytic());
				data = aData;
			}
			chart.addData(data);
			// The children change after layout, so revalidate and repaint are needed for the new
			// form panel to appear.
			propertiesPanel.removeAll();
			propertiesPanel.add(function.getPanel(), BorderLayout.CENTER);
			propertiesPanel.revalidate();
			propertiesPanel.repaint();
		} finally {
			// Cleared in finally so an exception during the rebuild cannot leave the flag set and
			// block every later update.
			update = false;
		}
	}

	public void functionChanged(FunctionChangedEvent evt) {
		// Passes the current function on to this panel's listeners; the incoming event object
		// itself is not forwarded.
		event.fireEvent(function);
	}

	private void typeComboBoxActionPerformed(ActionEvent evt) {
		if (update || function == null)
			return;
		// Switches the function to the chosen form, rebuilds the chart and panel for it, then
		// calls function.update once the view already shows the new form.
		function.select((String) typeComboBox.getSelectedItem());
		updatePanel();
		function.update();
	}

	private void initComponents() {
		chartContainer = new ChartContainer();
		// The items are the strings from getHybridTypes, so function.getType must return one of
		// them for setSelectedItem to select it.
		typeComboBox = new JComboBox<String>(HybridFunction.getHybridTypes().toArray(new String[0]));
		propertiesPanel = new JPanel(new BorderLayout());

		setLayout(new GridBagLayout());

		chartContainer.setPreferredSize(new Dimension(300, 200));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		// Only the chart row has vertical weight, so extra height goes to the chart while the
		// properties row below only stretches sideways.
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		add(chartContainer, gridBagConstraints);

		typeComboBox.setPreferredSize(new Dimension(120, 20));
		typeComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				typeComboBoxActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		add(typeComboBox, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		add(propertiesPanel, gridBagConstraints);
	}
}
