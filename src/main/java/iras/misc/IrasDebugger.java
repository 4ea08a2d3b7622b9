package iras.misc;

import java.util.ArrayList;

/**
 * Process-wide singleton that prints messages only for IDs that have been enabled. instance() is
 * not synchronized.
 */
public class IrasDebugger {

	private static final long serialVersionUID = 1L;
	private static IrasDebugger ref = null;

	private ArrayList<String> activeIDs = new ArrayList<String>();

	private IrasDebugger()
	{
		initialize();
	}

	public static IrasDebugger instance()
	{
		if (ref == null) {
			ref = new IrasDebugger();
		}
		return ref;
	}

	private void initialize()
	{
	}

	public void dispose()
	{
	}

	/**
	 * disables all debugging ids
	 */
	public void disable() {
		activeIDs.clear();
	}

	/**
	 * Removing first keeps each ID in the list at most once however often it is enabled.
	 */
	public void setEnabled(String ID, boolean value) {
		//make sure no duplicates
		activeIDs.remove(ID);
		if (value)
			activeIDs.add(ID);
	}

	/**
	 * @return the enabled flag value
	 */
	private boolean isEnabled(String id) {
		if (activeIDs.contains(id))
			return true;
		return false;
	}

	/**
	 * writes a debugging message on the output stream - helpful for debugging
	 * @param text
	 */
	public void write(String ID, String text)
	{
		if (!isEnabled(ID))
			return;

		System.out.println("[Debugger]["+ID+"] "+text);
	}

}
