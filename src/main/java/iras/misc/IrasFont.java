/*
 * Rewrites Swing UI defaults in bulk. One method swaps the family of every Font default while
 * keeping its style and size; the other replaces only the defaults that exactly match a given
 * font. Both walk the keys of UIManager.getDefaults() and write back with UIManager.put.
 */
package iras.misc;

import java.awt.Font;
import java.util.Enumeration;

import javax.swing.UIManager;

public class IrasFont {

	private static final long serialVersionUID = 1L;

	public IrasFont()
	{
		initialize();
	}

	private void initialize()
	{
	}

	public void dispose()
	{
	}

	/*
	 * sets the font family of every font in the UI defaults, keeping style and size
	 */
	public static void setGlobalFont(String name) {
	    Enumeration list = UIManager.getDefaults().keys();
	    while (list.hasMoreElements()) {
	        Object key = list.nextElement();
	        Object value = UIManager.get(key);
	        if (value instanceof Font) {
	            Font oldFont = (Font) value;
	            Font newFont = new Font(name, oldFont.getStyle(), oldFont.getSize());
	            UIManager.put(key, newFont);
	        }
	    }
	}

	public static void replaceGlobalFont(Font f0, Font f1) {
	    Enumeration list = UIManager.getDefaults().keys();
	    while (list.hasMoreElements()) {
	        Object key = list.nextElement();
	        Object value = UIManager.get(key);
	        if (value instanceof Font) {
	            Font oldFont = (Font) value;

	            // A match needs equal name, style and size. f1 is stored as given, so its own
	            // style and size replace the old ones.
	            if (oldFont.getName().equals(f0.getName()) &&
	            	oldFont.getStyle() == f0.getStyle() &&
	            	oldFont.getSize() == f0.getSize()) {
		            UIManager.put(key, f1);
	            }
	        }
	    }

	}

}
