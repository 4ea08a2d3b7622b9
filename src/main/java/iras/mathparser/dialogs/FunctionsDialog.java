/*
 * Builds a list of candidate functions and lets the user pick one. The constructor fills the list
 * model with Function.getTypes() followed by AnalyticFunction.getTemplates(), so the type entries
 * always come first, and then builds the window. OK and a double click both go through choose,
 * which stores the selected entry and disposes the dialog. Cancel clears the stored choice first.
 * Closing the window by its frame also leaves the initial null, because nothing else assigns the
 * field.
 */
package iras.mathparser.dialogs;

import iras.mathparser.functions.AnalyticFunction;
import iras.mathparser.functions.Function;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Dialog to choose a new function: one of each function type and the analytic templates. After
 * the dialog closes getFunction returns the chosen function, or null when it was cancelled.
 */
public class FunctionsDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private DefaultListModel<Function> model = new DefaultListModel<Function>();
	private JList<Function> list = new JList<Function>(model);
	private Function function = null;

	public FunctionsDialog(Component parent, boolean modal) {
		// A null parent gives an ownerless dialog; APPLICATION_MODAL blocks input to every window
		// of the application until dispose.
		super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Add Function",
				modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		for (Function f : Function.getTypes())
			model.addElement(f);
		for (AnalyticFunction f : AnalyticFunction.getTemplates())
			model.addElement(f);
		initComponents();
		setLocationRelativeTo(parent);
	}

	public Function getFunction() {
		return function;
	}

	private void initComponents() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Preselects the first entry so that pressing OK at once picks it instead of returning
		// null.
		list.setSelectedIndex(0);
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2)
					choose();
			}
		});
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				choose();
			}
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				function = null;
				dispose();
			}
		});
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(250, 300);
	}

	private void choose() {
		// JList gives null when no row is selected, so OK with an empty selection returns null
		// just like Cancel.
		function = list.getSelectedValue();
		dispose();
	}
}
