/*
 * Callback contract: implementers receive an arbitrary object through update.
 */
package iras.misc;

public interface Subscriber 
{
	public void update(Object obj);
}
