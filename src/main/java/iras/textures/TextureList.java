package iras.textures;

import iras.events.GenericEvent;
import iras.events.GenericEventListener;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ordered list of textures; each texture combines its value with the value the ones before it
 * gave. A change of any texture is passed on to the list's listeners.
 */
public class TextureList implements Serializable, GenericEventListener {
	private static final long serialVersionUID = 1L;

	private ArrayList<Texture> textures = new ArrayList<Texture>();
	private transient GenericEvent changedEvent = new GenericEvent();

	public TextureList() {

	}

	/**
	 * Runs the textures in order, starting from the value given.
	 */
	public double apply(double x, double y, double z, double value) {
		// Order matters: a Replace texture discards what the ones before it gave.
		for(int i = 0;i<textures.size();i++)
			value = textures.get(i).apply(x, y, z, value);
		return value;
	}

	public void addTexture(Texture t) {
		// contains uses equals, which Texture leaves as identity, so a texture is listed at most
		// once.
		if(t == null || textures.contains(t))
			return;
		textures.add(t);
		// Adding or removing fires no event of the list itself.
		t.addChangedListener(this);
	}

	public void removeTexture(Texture t) {
		if(textures.remove(t))
			t.removeChangedListener(this);
	}

	/**
	 * Moves the texture by the given number of places, stopping at either end.
	 */
	public void shift(Texture t, int places) {
		int i = textures.indexOf(t);
		if(i < 0)
			return;
		// Clamped to the list; for example, size 3, index 1 and places 5 give 2, the last place.
		// After the removal, that index is still valid for add.
		int j = Math.max(0, Math.min(textures.size()-1, i+places));
		textures.remove(i);
		textures.add(j, t);
		update();
	}

	public ArrayList<Texture> getTextures() {
		// The list itself is returned; adding through it skips the listener that addTexture
		// registers.
		return textures;
	}

	public int size() {
		return textures.size();
	}

	public void update() {
		changedEvent.fireEvent(this);
	}

	public void addChangedListener(GenericEventListener l) {
		changedEvent.addEventListener(l);
	}

	public void removeChangedListener(GenericEventListener l) {
		changedEvent.removeEventListener(l);
	}

	public void eventPerformed(GenericEvent evt) {
		update();
	}

	protected Object readResolve() throws ObjectStreamException {
		changedEvent = new GenericEvent();
		// Textures read back have new events without this list on them, so it listens again.
		for(int i = 0;i<textures.size();i++)
			textures.get(i).addChangedListener(this);
		return this;
	}
}
