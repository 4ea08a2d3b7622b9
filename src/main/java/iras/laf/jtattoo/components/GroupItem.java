package iras.laf.jtattoo.components;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * An entry of a desktop Group that can be pinned to a DesktopToolbar. Items are equal when they
 * are of the same class and have the same name. An item transfers itself when dragged.
 */
public abstract class GroupItem implements Transferable, Serializable {
	private static final long serialVersionUID = 1L;

	/** Flavor of a GroupItem passed within this program */
	public static final DataFlavor FLAVOR = new DataFlavor(GroupItem.class, "Group Item");

	protected String name;

	public GroupItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return Component shown for this item in its group.
	 */
	public abstract JComponent getGroupComponent();

	/**
	 * @return Component shown for this item on a toolbar.
	 */
	public abstract JComponent getToolbarComponent();

	public boolean equals(Object o) {
		// Comparing classes keeps a button and a separator of the same name apart.
		if(o == null || o.getClass() != getClass())
			return false;
		GroupItem item = (GroupItem)o;
		return name == null ? item.name == null : name.equals(item.name);
	}

	public int hashCode() {
		// Same name, same hash, as equals needs.
		return name == null ? 0 : name.hashCode();
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] {FLAVOR};
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return FLAVOR.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if(!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		// The item itself, so a drop within the program receives the very object dragged.
		return this;
	}
}
