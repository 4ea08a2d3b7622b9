/*
 * Dialog for editing an image's modifier list: a list of the modifiers, a type box with Add and
 * Remove, the selected modifier's panel, and a preview of the image with the list applied. The
 * buttons change the modifier list itself. The dialog listens to that list, and each update
 * rebuilds the list view when the count changed and always redraws the preview.
 */
package iras.image.precisionimage.dialogs;

import iras.events.ModifierListUpdatedEvent;
import iras.events.ModifierListUpdatedListener;
import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.modifiers.ImageModifier;
import iras.image.precisionimage.modifiers.ImageModifierList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog editing the modifier list of an image: the list of modifiers, with modifier types to
 * add and a button to remove the selected one, the panel of the selected modifier, and a preview
 * of the image with the list applied.
 */
public class ImagePropertiesDialog extends JDialog implements ModifierListUpdatedListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Side in pixels of the square preview box; it also sets the list's height, and a larger
	 * result is shrunk to fit it.
	 */
	private static final int PREVIEW = 200;

	private PrecisionImage image;
	private ImageModifierList modifiers;

	private DefaultListModel<ImageModifier> listModel = new DefaultListModel<ImageModifier>();
	private JList<ImageModifier> list = new JList<ImageModifier>(listModel);
	/**
	 * The box is filled from getAll once; addModifier maps the selected index back into getAll, so
	 * both must list the types in the same order.
	 */
	private JComboBox<ImageModifier> typeBox = new JComboBox<ImageModifier>(ImageModifierList.getAll().toArray(new ImageModifier[0]));
	private JPanel modifierPanel = new JPanel(new BorderLayout());
	private JLabel preview = new JLabel();

	public ImagePropertiesDialog(Component parent, boolean modal, PrecisionImage image, ImageModifierList modifiers)
	{
		// The owner is the window holding parent, or none when parent is null.
		super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Image Properties");
		setModal(modal);
		this.image = image;
		this.modifiers = modifiers;
		initComponents();
		// Registering before the first fill means any later change to the list, from here or
		// elsewhere, reaches modifierListUpdated.
		modifiers.addUpdateListener(this);
		updateList();
		updatePreview();
		pack();
	}

	private void initComponents()
	{
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent evt) { showSelected(); }
		});
		JButton addButton = new JButton("Add");
		addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { addModifier(); }
		});
		JButton removeButton = new JButton("Remove");
		removeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				ImageModifier m = list.getSelectedValue();
				// Only the model list is changed here; the list view and preview catch up through
				// the update event.
				if (m != null) { ImagePropertiesDialog.this.modifiers.removeModifier(m); }
			}
		});
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener()
		{
			// Close only hides the dialog, and it stays registered as a listener on the modifier
			// list.
			public void actionPerformed(ActionEvent evt) { setVisible(false); }
		});

		JPanel addPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		addPanel.add(typeBox);
		addPanel.add(addButton);
		addPanel.add(removeButton);
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(180, PREVIEW));
		preview.setPreferredSize(new Dimension(PREVIEW, PREVIEW));
		preview.setHorizontalAlignment(JLabel.CENTER);

		JPanel center = new JPanel(new BorderLayout());
		center.add(scroll, BorderLayout.WEST);
		center.add(modifierPanel, BorderLayout.CENTER);
		center.add(preview, BorderLayout.EAST);
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottom.add(closeButton);

		getContentPane().add(addPanel, BorderLayout.NORTH);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(bottom, BorderLayout.SOUTH);
	}

	/**
	 * Adds a new modifier of the chosen type, set to its defaults for the image.
	 */
	private void addModifier()
	{
		int index = typeBox.getSelectedIndex();
		if (index < 0) { return; }
		ImageModifier m = ImageModifierList.getAll().get(index);
		// With no image the modifier keeps the settings it already has.
		if (image != null) { m.setDefault(image); }
		modifiers.addModifier(m);
		// Selecting it fires the selection listener, so its panel shows at once, and the list
		// scrolls to it.
		list.setSelectedValue(m, true);
	}

	private void showSelected()
	{
		// The old panel is removed first so at most one modifier panel is ever shown; with no
		// selection the area stays empty.
		modifierPanel.removeAll();
		ImageModifier m = list.getSelectedValue();
		if (m != null) { modifierPanel.add(m.getPanel(), BorderLayout.CENTER); }
		// Components changed after layout, so the panel must be laid out and painted again.
		modifierPanel.revalidate();
		modifierPanel.repaint();
	}

	private void updateList()
	{
		// Clearing the model drops the selection, so it is saved first and restored if that
		// modifier is still in the list.
		ImageModifier selected = list.getSelectedValue();
		listModel.clear();
		for (ImageModifier m : modifiers.getModifiers()) { listModel.addElement(m); }
		if (selected != null && listModel.contains(selected)) { list.setSelectedValue(selected, false); }
		else { showSelected(); }
	}

	private void updatePreview()
	{
		// The icon is cleared first, so a null result leaves the preview blank rather than showing
		// an old image.
		preview.setIcon(null);
		if (image == null) { return; }
		PrecisionImage result = modifiers.apply(image, null);
		BufferedImage b = result == null ? null : result.getBufferedImage();
		if (b == null) { return; }
		// Example: an 800 x 400 result gives f = 200 / 800 = 0.25 and a 200 x 100 icon; a 150 x
		// 100 result gives f = 1 and keeps its size. The max with 1 keeps a thin side from
		// reaching 0, as 1000 x 2 would.
		double f = Math.min(1.0, (double)PREVIEW / Math.max(b.getWidth(), b.getHeight()));
		preview.setIcon(new ImageIcon(b.getScaledInstance(Math.max(1, (int)(b.getWidth() * f)), Math.max(1, (int)(b.getHeight() * f)), Image.SCALE_SMOOTH)));
	}

	@Override
	public void modifierListUpdated(ModifierListUpdatedEvent evt)
	{
		// An update that keeps the count, such as a changed setting, only redraws the preview and
		// leaves the selection and panel alone.
		if (listModel.size() != modifiers.size()) { updateList(); }
		updatePreview();
	}
}
