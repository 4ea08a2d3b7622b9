/*
 * Records each change event from a Parameters subclass as the field name plus isChanged for a and
 * s. The test checks when events are sent and which fields count as changed.
 */
package iras.parameters;

import static org.junit.Assert.*;

import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ParametersTest
{
	public static class P extends Parameters
	{
		private static final long serialVersionUID = 1L;
		public double a = 1;
		public String s = "x";

		public void setDefault() { a = 1; s = "x"; }

		/**
		 * copy ends with update(), so listeners hear of the copied values.
		 */
		public void copy(Parameters p) { a = ((P) p).a; s = ((P) p).s; update(); }
	}

	@Test
	public void listenersSeeEachUpdateWithTheChangedFields()
	{
		final P p = new P();
		final List<String> log = new ArrayList<String>();
		ParametersChangedListener l = new ParametersChangedListener() {
			public void parametersChanged(ParametersChangedEvent evt)
			{
				assertSame(p, evt.getParameters());
				log.add(evt.getParameter() + ":" + p.isChanged("a") + p.isChanged("s"));
			}
		};
		p.addChangedListener(l);
		p.update("a");        // no backup yet: everything counts as changed
		p.a = 2;
		// a went from 1 to 2 and s did not, so only a counts as changed.
		p.update("a");
		p.update();           // nothing changed since, and no field name given
		p.s = "y";
		p.enableNotify(false);
		p.update("s");        // not sent
		p.enableNotify(true);
		// s moved from x to z across the silent update, so it counts as changed.
		p.s = "z";
		p.update("s");
		assertEquals("[a:truetrue, a:truefalse, null:falsefalse, s:falsetrue]", log.toString());

		// a listener may leave while it is being notified
		ParametersChangedListener once = new ParametersChangedListener() {
			// Removes itself from inside its own callback; the second update then reaches only l.
			public void parametersChanged(ParametersChangedEvent evt) { p.removeChangedListener(this); log.add("once"); }
		};
		p.addChangedListener(once);
		log.clear();
		p.update();
		p.update();
		assertEquals("[null:falsefalse, once, null:falsefalse]", log.toString());
	}
}
