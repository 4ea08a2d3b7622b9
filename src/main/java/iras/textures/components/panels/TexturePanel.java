/*
 * Swing panel for editing an ordered list of textures: it lists them, shows the selected texture's
 * own properties panel, and renders a grayscale 256×256 preview slice of the whole list. The panel
 * listens both to list selection and to change events from the attached TextureList, and each
 * change redraws the preview. List edits (add, delete, move, copy, paste) go through the
 * TextureList and are then mirrored into the list component by createList. A shared update flag
 * stops re-entry: while the list component is rebuilt, selection callbacks and preview rendering
 * return early.
 */
package iras.textures.components.panels;

import iras.components.ContainerFactory;
import iras.components.ImageJPanel;
import iras.components.IrasCollapsiblePanelContainer;
import iras.components.IrasJList;
import iras.components.IrasJSpinner;
import iras.events.GenericEvent;
import iras.events.GenericEventListener;
import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.modifiers.NormalizeModifier;
import iras.misc.Mapping;
import iras.misc.Range;
import iras.textures.Texture;
import iras.textures.TextureList;
import iras.textures.dialogs.TextureTypesDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.vecmath.Point3d;

public class TexturePanel extends JPanel implements ListSelectionListener, GenericEventListener {

	/**
	 * Maps preview pixel coordinates (source range 0..256 on each axis) into texture space; the
	 * destination range comes from setPreviewRange.
	 */
	protected Mapping mapping = new Mapping();

	/**
	 * Texture list being edited; the panel registers itself as its changed listener in
	 * setTextureList.
	 */
	protected TextureList list = new TextureList();

	/**
	 * Dialog used by the Add button to pick a new texture; the type choices are given through
	 * setTypesList.
	 */
	protected TextureTypesDialog dialog = new TextureTypesDialog(this, true);

	/**
	 * Re-entrancy guard: true while the list component is being rebuilt or reselected, so the
	 * selection and preview code it triggers returns early.
	 */
	private boolean update = false;

	/**
	 * Fired by setPropertiesPanel to notify listeners added with addPanelListener.
	 */
	private GenericEvent panelEvent = new GenericEvent();

	/**
	 * Static, so one copy buffer is shared by every TexturePanel; it holds the selected textures
	 * themselves, and paste makes the copies.
	 */
	private static ArrayList<Texture> buffer = new ArrayList<Texture>();

	protected JButton addButton;

	private IrasCollapsiblePanelContainer container;

	protected JButton copyButton;

	protected JButton deleteButton;

	protected JButton downButton;

	private ImageJPanel imagePanel;

	private JLabel jLabel1;

	private JPanel jPanel1;

	private JScrollPane jScrollPane1;

	protected JPanel listPanel;

	protected JButton pasteButton;

	private JPanel previewPanel;

	private JPanel propertiesPanel;

	protected IrasJList textureList;

	protected JButton upButton;

	private IrasJSpinner zSpinner;

	/**
	 * The selection mode set here replaces the single-selection mode set inside initComponents, so
	 * several textures can be selected at once.
	 */
	public TexturePanel() {
		initComponents();
		textureList.addListSelectionListener(this);
		textureList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		mapping.setSourceRange(new Range(0, 256, 0, 256, 0, 256));
	}

	public void addPanelListener(GenericEventListener l) {
		panelEvent.addEventListener(l);
	}

	public void removePanelListener(GenericEventListener l) {
		panelEvent.removeEventListener(l);
	}

	public void setTypesList(ArrayList list) {
		dialog.setTypes(list);
	}

	/**
	 * Detaching from the old list first means its later changes no longer trigger previews here;
	 * the list component and the preview are then rebuilt for the new list.
	 */
	public void setTextureList(TextureList list) {
		if (this.list != null) {
			this.list.removeChangedListener(this);
		}
		this.list = list;
		this.list.addChangedListener(this);
		createList();
		createPreview();
	}

	public TextureList getTextureList() {
		return list;
	}

	/**
	 * Rebuilds the list component from the texture list and keeps the first selected texture
	 * selected. Both setListData and setSelectedObject can fire selection events, and the update
	 * flag makes valueChanged ignore them. Any exception is swallowed. The flag is reset after the
	 * try block, so a failure does not leave the panel stuck.
	 */
	protected void createList() {
		if (list == null) {
			return;
		}

		if (update) {
			return;
		}
		update = true;

		try {
			// Read before the data is replaced, because replacing it can clear the component's
			// selection.
			Texture t = getSelectedTexture();
			textureList.removeAll();
			textureList.setListData(list.getTextures().toArray());
			textureList.setSelectedObject(t);
			if (t != null) {
				setPropertiesPanel(t.getPanel());
			} else {
				setPropertiesPanel(null);
			}
			repaint();
		} catch (Exception e) {
		}
		update = false;
	}

	public void setButtonsEnabled(boolean value) {
		addButton.setEnabled(value);
		deleteButton.setEnabled(value);
		upButton.setEnabled(value);
		downButton.setEnabled(value);
		copyButton.setEnabled(value);
		pasteButton.setEnabled(value);
	}

	/**
	 * Selects the given textures without running valueChanged, because the update flag is set. The
	 * properties panel is therefore left as it was.
	 */
	public void setSelectedTextures(ArrayList<Texture> tList) {
		if (update) {
			return;
		}
		update = true;

		try {
			// The textures are copied into an Object list to build the argument for the list
			// component's selection call.
			ArrayList<Object> objects = new ArrayList<Object>();
			for (int i = 0; i < tList.size(); i++) {
				objects.add(tList.get(i));
			}
			textureList.setSelectedObjects(objects);
		} catch (Exception e) {
		}
		update = false;
	}

	/**
	 * Returns the first selected texture, or null when nothing is selected.
	 */
	public Texture getSelectedTexture() {
		if (textureList.getSelectedObjects().size() <= 0) {
			return null;
		}
		return (Texture) textureList.getSelectedObjects().get(0);
	}

	public ArrayList<Texture> getSelectedTextures() {
		ArrayList<Object> objects = textureList.getSelectedObjects();
		ArrayList<Texture> tList = new ArrayList<Texture>();
		for (int i = 0; i < objects.size(); i++) {
			tList.add((Texture) objects.get(i));
		}
		return tList;
	}

	/**
	 * Replaces the properties area's content with the given panel; null leaves it empty. validate
	 * lays out the new child before the repaint, and panel listeners are notified afterwards.
	 */
	public void setPropertiesPanel(JPanel panel) {
		propertiesPanel.removeAll();
		if (panel != null) {
			propertiesPanel.add(panel);
		}
		propertiesPanel.validate();
		repaint();
		panelEvent.fireEvent(this);
	}

	/**
	 * The spinner step is a tenth of the range depth; for example, depth 100 gives a Z step of 10.
	 * Then the preview is redrawn for the new range.
	 */
	public void setPreviewRange(Range pRange) {
		mapping.setDestinationRange(pRange);
		zSpinner.setIncrement(pRange.getDepth() / 10);
		createPreview();
	}

	/**
	 * Samples the texture list on a 256×256 grid at the Z slice chosen in the spinner. Each gray
	 * level is normalized before display. Skipped while the update flag is set.
	 */
	protected void createPreview() {
		if (update) {
			return;
		}

		TextureList textures = getTextureList();

		int size = 256;
		PrecisionImage image = new PrecisionImage(new Dimension(size, size));
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				// Rows are flipped so that image row 0 maps to source y 256 and row 255 to source
				// y 1, which puts larger y at the top. For example, pixel (0,0) is mapped from
				// (0,256,0).
				Point3d p = mapping.map(x, size - y, 0.0);
				// The mapped z is replaced by the spinner value, so every pixel comes from the
				// same Z slice.
				p.z = zSpinner.getValue();
				// The texture value becomes the same number in all three channels, so the image is
				// grayscale.
				double value = textures.apply(p.x, p.y, p.z, 0);
				image.set(x, y, new Pixel(value, value, value));
			}
		}

		// Normalizing rescales the raw texture values to a displayable range, because they are not
		// guaranteed to fall in one.
		NormalizeModifier filter = new NormalizeModifier();
		filter.apply(image);
		imagePanel.setImage(image.getBufferedImage());
	}

	/**
	 * With an empty selection the buffer keeps its previous content rather than being cleared.
	 */
	protected void copy() {
		ArrayList<Texture> sList = getSelectedTextures();
		if (sList.size() <= 0) {
			return;
		}

		buffer.clear();
		for (int i = 0; i < sList.size(); i++) {
			buffer.add(sList.get(i));
		}
	}

	/**
	 * Each buffered texture is copied with copy(), so pasting more than once gives separate
	 * instances. createList has to run before the selection is set, because the pasted textures
	 * must already be in the list data to be selectable. list.update() is called last.
	 */
	protected void paste() {
		if (buffer.size() <= 0) {
			return;
		}

		ArrayList<Texture> sList = new ArrayList<Texture>();
		for (int i = 0; i < buffer.size(); i++) {
			Texture t = buffer.get(i).copy();
			sList.add(t);
			list.addTexture(t);
		}
		createList();
		setSelectedTextures(sList);
		list.update();
	}

	@Override
	public void valueChanged(ListSelectionEvent evt) {
		// Ignores the selection events that createList and setSelectedTextures cause while they
		// rebuild the list component.
		if (update) {
			return;
		}

		try {
			ArrayList<Texture> tList = getSelectedTextures();
			if (tList.size() != 1) {
				setPropertiesPanel(null);
				ContainerFactory.enableContainer(propertiesPanel, false);				

				copyButton.setEnabled(true);
				
			} else {
				setPropertiesPanel(tList.get(0).getPanel());
				ContainerFactory.enableContainer(propertiesPanel, true);
				
				copyButton.setEnabled(true);
			}
		} catch (Exception e) {
		}
		
	}

	@Override
	public void eventPerformed(GenericEvent evt) {
		createPreview();
		textureList.repaint();
	}

	/**
	 * Builds the layout. The container holds the preview at column 0, the texture list with its
	 * buttons at column 1, and the properties area across row 1. Buttons sit in column 1 of the
	 * list panel in the order Add, Del, Up, Down, Paste, Copy.
	 */
	private void initComponents() {
		container = new IrasCollapsiblePanelContainer();

		listPanel = new JPanel();
		GridBagConstraints gridBagConstraints;
		jScrollPane1 = new JScrollPane();
		textureList = new IrasJList();
		deleteButton = new JButton();
		upButton = new JButton();
		downButton = new JButton();
		pasteButton = new JButton();
		copyButton = new JButton();
		addButton = new JButton();
		previewPanel = new JPanel();
		imagePanel = new ImageJPanel();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		zSpinner = new IrasJSpinner();
		propertiesPanel = new JPanel();

		setOpaque(false);
		setLayout(new GridBagLayout());

		container.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		container.setBackgroundColor(new Color(182, 198, 217));
		container.setOpaque(false);

		listPanel.setBorder(BorderFactory.createTitledBorder("Textures"));
		listPanel.setLayout(new GridBagLayout());

		jScrollPane1.setMaximumSize(new Dimension(150, 200));
		jScrollPane1.setMinimumSize(new Dimension(150, 200));
		jScrollPane1.setPreferredSize(new Dimension(150, 200));

		// Overridden to multiple selection by the constructor once this method returns.
		textureList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(textureList);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		listPanel.add(jScrollPane1, gridBagConstraints);

		deleteButton.setText("Del");
		deleteButton.setToolTipText("Delete selected texture");
		deleteButton.setFocusPainted(false);
		deleteButton.setMinimumSize(new java.awt.Dimension(70, 22));
		deleteButton.setPreferredSize(new java.awt.Dimension(70, 22));
		deleteButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				deleteButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		listPanel.add(deleteButton, gridBagConstraints);

		upButton.setText("Up");
		upButton.setToolTipText("Move texture up in list");
		upButton.setFocusPainted(false);
		upButton.setMinimumSize(new java.awt.Dimension(70, 22));
		upButton.setPreferredSize(new java.awt.Dimension(70, 22));
		upButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				upButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		listPanel.add(upButton, gridBagConstraints);

		downButton.setText("Down");
		downButton.setToolTipText("Move texture down in list");
		downButton.setFocusPainted(false);
		downButton.setMinimumSize(new java.awt.Dimension(70, 22));
		downButton.setPreferredSize(new java.awt.Dimension(70, 22));
		downButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				downButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		listPanel.add(downButton, gridBagConstraints);

		pasteButton.setText("Paste");
		pasteButton.setToolTipText("Paste texture from buffer");
		pasteButton.setFocusPainted(false);
		pasteButton.setMinimumSize(new java.awt.Dimension(70, 22));
		pasteButton.setPreferredSize(new java.awt.Dimension(70, 22));
		pasteButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				pasteButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		listPanel.add(pasteButton, gridBagConstraints);

		copyButton.setText("Copy");
		copyButton.setToolTipText("Copy texture to buffer");
		copyButton.setFocusPainted(false);
		copyButton.setMinimumSize(new java.awt.Dimension(70, 22));
		copyButton.setPreferredSize(new java.awt.Dimension(70, 22));
		copyButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				copyButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		listPanel.add(copyButton, gridBagConstraints);

		addButton.setText("Add");
		addButton.setToolTipText("Add new texture");
		addButton.setFocusPainted(false);
		addButton.setMinimumSize(new java.awt.Dimension(70, 22));
		addButton.setPreferredSize(new java.awt.Dimension(70, 22));
		addButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		listPanel.add(addButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		container.add(listPanel, gridBagConstraints);

		previewPanel.setBorder(BorderFactory.createTitledBorder("Preview"));
		previewPanel.setLayout(new GridBagLayout());

		imagePanel.setBorder(BorderFactory.createEtchedBorder());
		imagePanel.setMaximumSize(new java.awt.Dimension(256, 256));
		imagePanel.setMinimumSize(new java.awt.Dimension(256, 256));
		imagePanel.setPreferredSize(new java.awt.Dimension(256, 256));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		previewPanel.add(imagePanel, gridBagConstraints);

		jPanel1.setOpaque(false);
		jPanel1.setLayout(new GridBagLayout());

		jLabel1.setText("Z slice:");
		jLabel1.setMaximumSize(new java.awt.Dimension(100, 20));
		jLabel1.setMinimumSize(new java.awt.Dimension(100, 20));
		jLabel1.setPreferredSize(new java.awt.Dimension(100, 20));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		jPanel1.add(jLabel1, gridBagConstraints);

		zSpinner.setMinimumSize(new java.awt.Dimension(100, 20));
		zSpinner.setPreferredSize(new java.awt.Dimension(100, 20));
		// Each spinner action redraws the preview at the new Z slice.
		zSpinner.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				zSpinnerActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel1.add(zSpinner, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10, 0, 10, 0);
		previewPanel.add(jPanel1, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		container.add(previewPanel, gridBagConstraints);

		propertiesPanel.setBorder(BorderFactory.createTitledBorder("Properties"));
		propertiesPanel.setRequestFocusEnabled(false);
		propertiesPanel.setLayout(new BorderLayout());

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		container.add(propertiesPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(container, gridBagConstraints);
	}


	private void pasteButtonActionPerformed(ActionEvent evt) {
		paste();
	}

	private void copyButtonActionPerformed(ActionEvent evt) {
		copy();
	}

	/**
	 * Moves the first selected texture one place down (offset +1), then rebuilds the list
	 * component, which keeps that texture selected.
	 */
	private void downButtonActionPerformed(ActionEvent evt) {
		Texture t = getSelectedTexture();
		list.shift(t, 1);
		createList();
	}

	/**
	 * Same as moving down, with offset -1 to move the texture one place up.
	 */
	private void upButtonActionPerformed(ActionEvent evt) {
		Texture t = getSelectedTexture();
		list.shift(t, -1);
		createList();
	}

	/**
	 * Removes every selected texture from the texture list, and also from the list component's
	 * selection, then rebuilds the list and calls list.update().
	 */
	protected void deleteButtonActionPerformed(ActionEvent evt) {
		ArrayList tList = getSelectedTextures();
		for (int i = 0; i < tList.size(); i++) {
			list.removeTexture((Texture) tList.get(i));
			textureList.removeSelectedObjects(tList);
		}
		createList();
		list.update();
	}

	/**
	 * Places the dialog relative to this panel and shows it, then reads the chosen texture. If the
	 * dialog yields null, nothing changes. Otherwise the texture is appended, the list is rebuilt,
	 * and the new texture is selected before list.update().
	 */
	protected void addButtonActionPerformed(ActionEvent evt) {
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		Texture t = dialog.getTexture();
		if (t == null) {
			return;
		}
		list.addTexture(t);
		createList();
		// Unlike createList and setSelectedTextures, this selection runs with the update flag
		// clear, so valueChanged fires and shows the new texture's properties.
		textureList.setSelectedObject(t);
		list.update();
	}

	private void zSpinnerActionPerformed(ActionEvent evt) {
		createPreview();
	}
}
