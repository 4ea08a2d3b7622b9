package iras.lookup;

/**
 * An entry of a lookup table. A subclass holds the looked-up data, compares
 * entries by their key through equals, and frees its data in dispose.
 */
public abstract class TableEntry {

	/**
	 * Holds no state; subclasses add the data and the key equals compares.
	 */
	public TableEntry() {
	}

	/**
	 * Frees the data of the entry; nothing to free here.
	 */
	public void dispose() {
	}
}
