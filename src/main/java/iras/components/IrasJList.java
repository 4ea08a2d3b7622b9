package iras.components;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * List of objects, shown by their toString, that can be filled and selected by object.
 */
public class IrasJList extends JList<Object> {

	private static final long serialVersionUID = 1L;
	/**
	 * Every method here reads and writes this model, so items of a model set from outside are not
	 * seen by them.
	 */
	private DefaultListModel<Object> model = new DefaultListModel<Object>();

	public IrasJList() {
		super();
		setModel(model);
	}

	public void clearList() {
		model.clear();
	}

	/**
	 * Empties the list: the list holds no child components of its own to remove.
	 */
	public void removeAll() {
		clearList();
	}

	public void addListData(Object o) {
		model.addElement(o);
	}

	/**
	 * Replaces the items, keeping the list's own model.
	 */
	public void setListData(Object[] data) {
		model.clear();
		for (int i = 0; i < data.length; i++)
			model.addElement(data[i]);
	}

	/**
	 * Selects the given object alone; null or an object not in the list clears the selection.
	 */
	public void setSelectedObject(Object o) {
		int i = o == null ? -1 : model.indexOf(o);
		if (i < 0)
			clearSelection();
		else {
			setSelectedIndex(i);
			ensureIndexIsVisible(i);
		}
	}

	public void setSelectedObjects(List<?> objects) {
		clearSelection();
		for (int i = 0; i < objects.size(); i++) {
			// indexOf finds the first equal item, so of equal duplicates only the first is
			// selected; objects not in the list are skipped.
			int index = model.indexOf(objects.get(i));
			if (index >= 0)
				addSelectionInterval(index, index);
		}
	}

	public ArrayList<Object> getSelectedObjects() {
		return new ArrayList<Object>(getSelectedValuesList());
	}

	public void removeSelectedObjects(List<?> objects) {
		// Removes only the first equal item for each object; objects not in the list are ignored.
		for (int i = 0; i < objects.size(); i++)
			model.removeElement(objects.get(i));
	}
}
