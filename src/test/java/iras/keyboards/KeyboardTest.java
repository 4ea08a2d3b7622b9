/*
 * Feeds synthetic key events to the UniversalKeyboard singleton and records, in order, which
 * callbacks of an anonymous Keyboard subclass fire. It also checks that Ctrl and other keys are
 * tracked as held down.
 */
package iras.keyboards;

import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import org.junit.Test;

public class KeyboardTest
{
    private static KeyEvent key(int id, int code, int modifiers)
    {
        // Only the id, key code and modifiers vary; the source is a fresh JPanel, the time is 0
        // and there is no key char.
        return new KeyEvent(new JPanel(), id, 0L, modifiers, code, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    public void universalKeyboardTracksKeysAndReportsShortcuts()
    {
        final StringBuilder heard = new StringBuilder();
        // Each overridden callback appends its name, so the final string shows both which
        // callbacks ran and their order.
        Keyboard k = new Keyboard(true) {
            public void undo(KeyEvent e) { heard.append("undo "); }
            public void redo(KeyEvent e) { heard.append("redo "); }
            public void pageUp(KeyEvent e) { heard.append("pageUp "); }
        };
        UniversalKeyboard u = UniversalKeyboard.instance();
        u.eventDispatched(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL, InputEvent.CTRL_DOWN_MASK));
        u.eventDispatched(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
        assertTrue(u.isCtrlDown());
        u.eventDispatched(key(KeyEvent.KEY_RELEASED, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
        u.eventDispatched(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK));
        // Once Ctrl is released, Ctrl reads as up, but Y stays down because no release for Y is
        // sent.
        u.eventDispatched(key(KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL, 0));
        assertFalse(u.isCtrlDown());
        assertTrue(u.isKeyDown(KeyEvent.VK_Y));
        // Z without Ctrl is no undo
        u.eventDispatched(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_Z, 0));
        u.eventDispatched(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_PAGE_UP, 0));
        // After this call, the second PAGE_UP must add nothing; the expected string holds a single
        // pageUp.
        k.setUniversal(false);
        u.eventDispatched(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_PAGE_UP, 0));
        // Ctrl+Z gives undo, Ctrl+Y gives redo, plain Z gives nothing, and only the first PAGE_UP
        // gives pageUp.
        assertEquals("undo redo pageUp ", heard.toString());
    }
}
