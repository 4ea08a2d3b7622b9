package iras.components;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

/**
 * Operations on a container and every component nested in it.
 */
public class ContainerFactory {

	/**
	 * No instances; only the static methods are used.
	 */
	private ContainerFactory() {
	}

	/**
	 * @return Every component below the container at any depth, parents before their children;
	 *         the container itself is not in the list.
	 */
	public static ArrayList<Component> getSubComponents(Container container) {
		ArrayList<Component> list = new ArrayList<Component>();
		Component[] children = container.getComponents();
		for(int i = 0;i<children.length;i++) {
			list.add(children[i]);
			// Every JComponent is a Container, so nested Swing children are walked too.
			if(children[i] instanceof Container)
				list.addAll(getSubComponents((Container)children[i]));
		}
		return list;
	}

	/**
	 * Enables or disables the container and every component nested in it.
	 */
	public static void enableContainer(Container container, boolean value) {
		// Set on its own because getSubComponents leaves the container out.
		container.setEnabled(value);
		ArrayList<Component> list = getSubComponents(container);
		for(int i = 0;i<list.size();i++)
			list.get(i).setEnabled(value);
	}
}
