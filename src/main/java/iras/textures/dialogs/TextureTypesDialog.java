package iras.textures.dialogs;

import iras.textures.PerlinNoiseTexture;
import iras.textures.Texture;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Offers the texture types to choose from. After it closes, getTexture returns a new texture of
 * the chosen type, or null when it was cancelled.
 */
public class TextureTypesDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private ArrayList<Texture> types = new ArrayList<Texture>();
	private Texture texture = null;
	private JList<Texture> typeList = new JList<Texture>();

	/**
	 * @param parent Component the dialog is shown over
	 * @param modal Whether setVisible(true) waits until the dialog closes
	 */
	public TextureTypesDialog(Component parent, boolean modal) {
		// No owner frame; parent only positions the dialog.
		super((Frame)null, "Texture Types", modal);
		ArrayList<Texture> list = new ArrayList<Texture>();
		// Each listed texture stands for its type; choose returns a copy and leaves it untouched.
		list.add(new PerlinNoiseTexture());
		setTypes(list);
		initComponents();
		// After initComponents, so positioning uses the final 250×250 size.
		setLocationRelativeTo(parent);
	}

	/**
	 * @param list Textures standing for the types offered; a chosen one is copied.
	 */
	public void setTypes(ArrayList list) {
		// The elements must be Textures; any other kind makes toArray throw ArrayStoreException.
		types = new ArrayList<Texture>(list);
		typeList.setListData(types.toArray(new Texture[0]));
		// With an empty list nothing is selected, so OK gives null.
		if(types.size() > 0)
			typeList.setSelectedIndex(0);
	}

	public Texture getTexture() {
		return texture;
	}

	/**
	 * Chooses the selected type; null when nothing is selected.
	 */
	public void choose() {
		Texture t = typeList.getSelectedValue();
		// The copy is null when the deep copy fails.
		texture = t == null ? null : t.copy();
		setVisible(false);
	}

	public void cancel() {
		texture = null;
		setVisible(false);
	}

	public void setVisible(boolean b) {
		// Cleared on showing, so closing the window returns null instead of an earlier choice.
		if(b)
			texture = null;
		// When modal, setVisible(true) returns only after choose, cancel or close.
		super.setVisible(b);
	}

	private void initComponents() {
		typeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JButton okButton = new JButton("OK");
		JButton cancelButton = new JButton("Cancel");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				choose();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancel();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(new JScrollPane(typeList), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(250, 250);
	}
}
