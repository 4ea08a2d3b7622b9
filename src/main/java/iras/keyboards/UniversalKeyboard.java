/*
 * A process-wide singleton that receives every key event the AWT toolkit dispatches, records which
 * key codes are held, and forwards each event to its registered KeyListeners in registration
 * order. The held-key list is updated before listeners run, so a listener calling isKeyDown during
 * keyPressed already sees that key as down.
 */
package iras.keyboards;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

public class UniversalKeyboard implements AWTEventListener {

    private ArrayList<Integer> keysDown = new ArrayList<>();
    private ArrayList<KeyListener> listeners = new ArrayList<>();
    private static UniversalKeyboard ref = null;

    /**
     * Registers only for KEY_EVENT_MASK, which is why eventDispatched can cast every event to
     * KeyEvent.
     */
    private UniversalKeyboard() {
        Toolkit.getDefaultToolkit().addAWTEventListener(this,
                AWTEvent.KEY_EVENT_MASK);
    }

    /**
     * Created lazily; the first call builds the instance and hooks the toolkit, and later calls
     * return the same object.
     */
    public static UniversalKeyboard instance() {
        if (ref == null) {
            ref = new UniversalKeyboard();
        }
        return ref;
    }

    public void addKeyListener(KeyListener l) {
        // Duplicates are ignored, so a listener is notified at most once per event.
        if (listeners.contains(l)) {
            return;
        }

        listeners.add(l);
    }

    public void removeKeyListener(KeyListener l) {
        listeners.remove(l);
    }

    @Override
    public void eventDispatched(AWTEvent evt) {
        KeyEvent kEvt = (KeyEvent) evt;
        if (kEvt.getID() == KeyEvent.KEY_PRESSED) {
            // Update state only on initial press
            if (!keysDown.contains(kEvt.getKeyCode())) {
                keysDown.add(kEvt.getKeyCode());
            }
        } else if (kEvt.getID() == KeyEvent.KEY_RELEASED) {
            // Update state on release
            removeKey(kEvt.getKeyCode());
        }

        KeyListener l;
        // KEY_TYPED events leave keysDown unchanged but are still forwarded.
        for (int i = 0; i < listeners.size(); i++) {
            l = listeners.get(i);

            if (kEvt.getID() == KeyEvent.KEY_PRESSED) {
                l.keyPressed(kEvt);
            } else if (kEvt.getID() == KeyEvent.KEY_RELEASED) {
                l.keyReleased(kEvt);
            } else if (kEvt.getID() == KeyEvent.KEY_TYPED) {
                l.keyTyped(kEvt);
            }
        }
    }

    public boolean isKeyDown(int code) {
        boolean value = keysDown.contains(code);
        return value;
    }

    public boolean isCtrlDown() {
        return isKeyDown(KeyEvent.VK_CONTROL);
    }

    public boolean isShiftDown() {
        return isKeyDown(KeyEvent.VK_SHIFT);
    }

    public boolean isAltDown() {
        return isKeyDown(KeyEvent.VK_ALT);
    }

    /**
     * Goes through indexOf because keysDown.remove(keycode) with an int would pick the
     * remove-by-position overload. Releasing a key that was never recorded does nothing.
     */
    private void removeKey(int keycode) {
        int index = keysDown.indexOf(keycode);
        if (index < 0) {
            return;
        }

        keysDown.remove(index);
    }
}
