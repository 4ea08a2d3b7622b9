package iras.modifiers;

import iras.events.ModifierListUpdatedEvent;
import iras.events.ModifierListUpdatedListener;

import java.util.ArrayList;

/**
 * Joins several modifier lists into one: it holds the modifiers of all of
 * them, in the order the lists were added. A modifier added or removed here
 * goes to the list that accepts its type, and any change of a joined list
 * updates this one.
 */
public class CompoundModifierList extends ModifierList<Modifier> implements ModifierListUpdatedListener {
	private static final long serialVersionUID = 1L;

	private ArrayList<ModifierList> lists = new ArrayList<ModifierList>();

	public CompoundModifierList() {
	}

	public void addModifierList(ModifierList list) {
		// Null and lists already joined are ignored, so each list gets this listener only once.
		if (list == null || lists.contains(list))
			return;
		lists.add(list);
		list.addUpdateListener(this);
		refresh();
	}

	/**
	 * Adds m to the first joined list that accepts its type.
	 */
	public void addModifier(Modifier m) {
		// Lists are tried in the order they were joined. If none accepts m, nothing happens.
		for (ModifierList list : lists)
			if (list.isType(m)) {
				list.addModifier(m);
				return;
			}
	}

	public void removeModifier(Modifier m) {
		// Removes m from every joined list that holds it.
		for (ModifierList list : lists)
			if (list.getModifiers().contains(m))
				list.removeModifier(m);
	}

	public boolean isType(Modifier m) {
		for (ModifierList list : lists)
			if (list.isType(m))
				return true;
		return false;
	}

	/**
	 * A joined list changed: the modifiers are gathered again.
	 */
	public void modifierListUpdated(ModifierListUpdatedEvent evt) {
		refresh();
	}

	public void dispose() {
		for (ModifierList list : lists)
			list.removeUpdateListener(this);
		// Drops this list's own listeners as well as its listening on the joined lists.
		updateEvent.removeAllListeners();
	}

	private void refresh() {
		// Fills mList directly rather than through addModifier. A modifier held by two joined
		// lists therefore appears twice, and this list does not listen to the modifiers itself.
		// Their changes arrive through the joined lists.
		mList.clear();
		for (ModifierList list : lists)
			mList.addAll(list.getModifiers());
		update();
	}
}
