package iras.components;

import iras.mathparser.Variable;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.AnalyticFunction;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Table of the variables of an AnalyticFunction: the name and an editable value. An edited value
 * is set on the variable and the function is updated; a change of the function refreshes the
 * table.
 */
public class VariablePanel extends JPanel implements FunctionChangedListener {

	private static final long serialVersionUID = 1L;

	private AnalyticFunction f = null;
	private ArrayList<Variable> variables = new ArrayList<Variable>();
	/** Set while the panel writes to the function, so its change event does not rebuild the table. */
	private boolean update = false;
	private VariableTableModel model = new VariableTableModel();
	private JTable table = new JTable(model);

	public VariablePanel() {
		setLayout(new BorderLayout());
		table.setFillsViewportHeight(true);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public void setFunction(AnalyticFunction function) {
		// Moves the listener from the old function to the new one, so only the shown function
		// refreshes the table.
		if (f != null)
			f.removeChangedListener(this);
		f = function;
		if (f != null)
			f.addChangedListener(this);
		updatePanel();
	}

	/**
	 * Reads the variables of the function again.
	 */
	public void updatePanel() {
		if (update)
			return;
		// A running edit is cancelled, since its row may not exist once the variables are read
		// again.
		if (table.isEditing())
			table.getCellEditor().cancelCellEditing();
		// A null function shows an empty table.
		variables = f == null ? new ArrayList<Variable>() : f.getVariables();
		model.fireTableDataChanged();
	}

	public void functionChanged(FunctionChangedEvent evt) {
		updatePanel();
	}

	private class VariableTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		public int getRowCount() {
			return variables.size();
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int column) {
			return column == 0 ? "Variable" : "Value";
		}

		public Object getValueAt(int row, int column) {
			Variable v = variables.get(row);
			return column == 0 ? v.getName() : "" + v.getValue();
		}

		public boolean isCellEditable(int row, int column) {
			return column == 1;
		}

		/**
		 * Text that is no number leaves the variable unchanged.
		 */
		public void setValueAt(Object value, int row, int column) {
			Variable v = variables.get(row);
			try {
				v.setValue(Double.parseDouble(value.toString().trim()));
			} catch (NumberFormatException e) {
				return;
			}
			// A change event fired by the function during these calls does not rebuild the table,
			// so the edited row stays in place; finally clears the flag even if the update throws.
			update = true;
			try {
				f.setVariable(v);
				f.update();
			} finally {
				update = false;
			}
			// Only this row is redrawn, since the table was not rebuilt.
			fireTableRowsUpdated(row, row);
		}
	}
}
