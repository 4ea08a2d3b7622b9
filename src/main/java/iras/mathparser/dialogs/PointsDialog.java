/*
 * Edits the point list of one PointFunction through a two-column x/y table. The table model holds
 * no copy; every call reads the current function, so rows follow any change to its points. After
 * an add, remove or cell edit the code tells the function to refresh (update, and sort after a
 * cell edit) and fires a full table refresh, because a sort can move any row. Until
 * setPointFunction is called the table is empty and the Add and Remove buttons do nothing.
 */
package iras.mathparser.dialogs;

import iras.mathparser.functions.FunctionPoint;
import iras.mathparser.functions.PointFunction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.vecmath.Point2d;

/**
 * Dialog with a table of the points of a PointFunction. Edits go straight into the function's own
 * points, which are then sorted by x, and the function is updated.
 */
public class PointsDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private PointFunction f = null;
	private PointsTableModel model = new PointsTableModel();
	private JTable table = new JTable(model);

	public PointsDialog(Component parent, boolean modal) {
		super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Points",
				modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		initComponents();
		setLocationRelativeTo(parent);
	}

	/**
	 * The table is refreshed here because its row count comes straight from f.
	 */
	public void setPointFunction(PointFunction function) {
		f = function;
		model.fireTableDataChanged();
	}

	private void initComponents() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton addButton = new JButton("Add");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (f == null) return;
				// The new point goes one unit right of the last one.
				int n = f.getPoints().size();
				// With no points the first one is placed at (0, 0); otherwise a last point at (4,
				// 2) gives a new one at (5, 2).
				double x = n == 0 ? 0 : f.getPoints().get(n - 1).x + 1;
				double y = n == 0 ? 0 : f.getPoints().get(n - 1).y;
				f.addPoint(new Point2d(x, y));
				model.fireTableDataChanged();
			}
		});
		JButton removeButton = new JButton("Remove");
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (f == null) return;
				int[] rows = table.getSelectedRows();
				// Removes from the highest selected index down, because JTable returns the
				// selection in ascending order and an earlier removal would shift the later
				// indexes.
				for (int i = rows.length - 1; i >= 0; i--)
					f.getPoints().remove(rows[i]);
				f.update();
				model.fireTableDataChanged();
			}
		});
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Commits a value still being typed through setValueAt; without this the edit
				// would be lost when the dialog closes.
				if (table.isEditing())
					table.getCellEditor().stopCellEditing();
				dispose();
			}
		});
		buttons.add(addButton);
		buttons.add(removeButton);
		buttons.add(closeButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(300, 400);
	}

	private class PointsTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		public int getRowCount() {
			// Returning 0 while f is null ensures getValueAt is never called without a function.
			return f == null ? 0 : f.getPoints().size();
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int column) {
			return column == 0 ? "x" : "y";
		}

		public Object getValueAt(int row, int column) {
			FunctionPoint p = f.getPoints().get(row);
			// Returned as text, so the editor hands back a String that setValueAt parses.
			return "" + (column == 0 ? p.x : p.y);
		}

		public boolean isCellEditable(int row, int column) {
			return true;
		}

		/**
		 * A value that is no number is ignored. The control points move with the point.
		 */
		public void setValueAt(Object value, int row, int column) {
			double v;
			try {
				v = Double.parseDouble(value.toString().trim());
			} catch (NumberFormatException e) {
				return;
			}
			FunctionPoint p = f.getPoints().get(row);
			// Only the edited coordinate gets a nonzero shift: changing x of (2, 5) to 3 gives dx
			// = 1 and dy = 0, and the point and both control points each move one unit right.
			double dx = column == 0 ? v - p.x : 0;
			double dy = column == 1 ? v - p.y : 0;
			p.set(p.x + dx, p.y + dy);
			p.setC1(new Point2d(p.getC1().x + dx, p.getC1().y + dy));
			p.setC2(new Point2d(p.getC2().x + dx, p.getC2().y + dy));
			// The new x may belong to a different position in the order, so the list is re-sorted
			// before the function is recomputed.
			f.sort();
			f.update();
			fireTableDataChanged();
		}
	}
}
