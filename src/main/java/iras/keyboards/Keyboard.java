/*
 * A KeyAdapter base that turns raw key events into hook calls for undo, redo, paste, copy, paging,
 * the arrow keys and Delete, plus char-level callbacks, all empty for subclasses to override. A
 * Keyboard can register itself with the shared UniversalKeyboard so it gets every key event the
 * toolkit dispatches instead of only those from components it is attached to. The static helpers
 * read that singleton's set of held keys.
 */
package iras.keyboards;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class Keyboard extends KeyAdapter {

    /**
     * Static, so the first use of Keyboard creates the UniversalKeyboard singleton, which installs
     * its toolkit-wide listener even if no instance is ever made universal.
     */
    private static UniversalKeyboard uKeyboard = UniversalKeyboard.instance();
    private boolean universal = false;

    public Keyboard() {
        // Passing false still runs the remove step, so a plain Keyboard hears only the components
        // it is added to.
        setUniversal(false);
    }

    public Keyboard(boolean value) {
        setUniversal(value);
    }

    public void setUniversal(boolean value) {
        // Removing before adding means repeated calls with true never register this listener
        // twice, and false takes it off the global feed.
        uKeyboard.removeKeyListener(this);
        if (value) {
            uKeyboard.addKeyListener(this);
        }
        universal = value;
    }

    public boolean isUniversal() {
        return universal;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        keyTyped(e.getKeyChar(), e);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // The shortcut checks form an else-if chain, so at most one of undo, redo, paste or copy
        // fires per press. The navigation checks below are independent ifs. keyPressed(char,
        // KeyEvent) runs last on every press, even after a shortcut hook has fired.
        if (e.getKeyCode() == KeyEvent.VK_Z && isMenuShortcutKeyDown(e)) {
            undo(e);
        } else if (e.getKeyCode() == KeyEvent.VK_Y && isMenuShortcutKeyDown(e)) {
            redo(e);
        } else if (e.getKeyCode() == KeyEvent.VK_V && isMenuShortcutKeyDown(e)) {
            paste(e);
        } else if (e.getKeyCode() == KeyEvent.VK_C && isMenuShortcutKeyDown(e)) {
            copy(e);
        }

        if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
            pageUp(e);
        }

        if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
            pageDown(e);
        }

        if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            downArrowPressed(e);
        }

        if (e.getKeyCode() == KeyEvent.VK_UP) {
            upArrowPressed(e);
        }

        if (e.getKeyCode() == KeyEvent.VK_LEFT) {
            leftArrowPressed(e);
        }

        if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
            rightArrowPressed(e);
        }

        keyPressed(e.getKeyChar(), e);
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Delete is reported on release, not on press.
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            deleteKeyReleased(e);
        }

        keyReleased(e.getKeyChar(), e);
    }

    public void keyPressed(char c, KeyEvent evt) {
    }

    public void keyReleased(char c, KeyEvent evt) {
    }

    public void keyTyped(char c, KeyEvent evt) {
    }

    public void pageUp(KeyEvent e) {
    }

    public void pageDown(KeyEvent e) {
    }

    public void downArrowPressed(KeyEvent e) {
    }

    public void upArrowPressed(KeyEvent e) {
    }

    public void leftArrowPressed(KeyEvent e) {
    }

    public void rightArrowPressed(KeyEvent e) {
    }

    public void deleteKeyReleased(KeyEvent e) {
    }

    /**
     * Reads the singleton's state, which the global listener keeps current whether or not any
     * Keyboard is universal.
     */
    public static boolean isKeyDown(int code) {
        return uKeyboard.isKeyDown(code);
    }

    public static boolean isCtrlDown() {
        return isKeyDown(KeyEvent.VK_CONTROL);
    }

    public static boolean isShiftDown() {
        return isKeyDown(KeyEvent.VK_SHIFT);
    }

    public static boolean isAltDown() {
        return isKeyDown(KeyEvent.VK_ALT);
    }

    public void copy(KeyEvent e) {
    }

    public void paste(KeyEvent e) {
    }

    public void undo(KeyEvent e) {
    }

    public void redo(KeyEvent e) {
    }

    /**
     * Control alone is enough. Otherwise the event's whole modifier mask must equal the toolkit's
     * menu shortcut mask exactly, so an extra modifier such as Shift makes this false unless
     * Control is down.
     */
    public static boolean isMenuShortcutKeyDown(InputEvent me) {
        if (me.isControlDown()) {
            return true;
        }
        return me.getModifiers() == Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
    }
}
