/*
 * Holds the latest mouse event and passes itself to registered listeners only when update is
 * called. Setting the event alone notifies no one.
 */
package iras.misc;

import iras.events.StatusChangedEvent;
import iras.events.StatusChangedListener;

import java.awt.event.MouseEvent;

public class Status 
{
	private MouseEvent mouseEvent;
	private StatusChangedEvent changedEvent = new StatusChangedEvent();

	public void addChangedListener(StatusChangedListener l)
	{
		changedEvent.addEventListener(l);
	}
	
	public void removeChangedListener(StatusChangedListener l)
	{
		changedEvent.removeEventListener(l);
	}

	public void setMouseEvent(MouseEvent evt)
	{
		this.mouseEvent = evt;
	}
	
	public MouseEvent getMouseEvent()
	{
		return mouseEvent;
	}
	
	public void update()
	{
		changedEvent.fireEvent(this);
	}
}
