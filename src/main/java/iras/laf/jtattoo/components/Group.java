package iras.laf.jtattoo.components;

import java.awt.FlowLayout;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A named, titled row of group items on a DesktopInternalFrame.
 */
public class Group extends JPanel {
	private static final long serialVersionUID = 1L;

	private ArrayList<GroupItem> items = new ArrayList<GroupItem>();

	public Group(String name) {
		super(new FlowLayout(FlowLayout.LEFT, 10, 5));
		setName(name);
		setOpaque(false);
		setBorder(BorderFactory.createTitledBorder(name));
	}

	public void addItem(GroupItem item) {
		items.add(item);
		// The component asked for here is the one removeItem takes away again.
		add(item.getGroupComponent());
		revalidate();
	}

	public void removeItem(GroupItem item) {
		// Items are equal by class and name, so any equal item removes the stored one and its
		// component.
		int i = items.indexOf(item);
		if(i >= 0)
			remove(items.remove(i).getGroupComponent());
		revalidate();
	}

	/**
	 * The live list; changing it adds or removes no components.
	 */
	public ArrayList<GroupItem> getItems() {
		return items;
	}

	/**
	 * Adds the listener to the large button of every GroupButton in the group.
	 */
	public void addMouseListenerToItems(MouseListener l) {
		// Calling twice adds the listener twice.
		for(int i = 0;i<items.size();i++)
			if(items.get(i) instanceof GroupButton)
				((GroupButton)items.get(i)).getButton().addMouseListener(l);
	}
}
