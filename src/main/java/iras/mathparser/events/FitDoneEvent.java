/*
 * Carries a fit status flag, FIT_DONE or FIT_UPDATED, to registered FitDoneListener instances;
 * fireEvent stores the flag before the inherited update runs, so getFlag reflects the new status.
 */
package iras.mathparser.events;

import iras.events.Event;

public class FitDoneEvent extends Event<FitDoneListener> {
	public static int FIT_DONE = 0;
	public static int FIT_UPDATED = 1;
	private int flag = FIT_DONE;
	
	public FitDoneEvent() {
		super();
	}
	public void fireEvent( int flag ) {
		this.flag = flag;
		update();
	}
	@Override
	protected void update(FitDoneListener l) {
		l.fitDone(this);
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
}
