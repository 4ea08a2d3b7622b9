package iras.textures;

import static org.junit.Assert.*;

import iras.components.ContainerFactory;
import iras.components.ImageJPanel;
import iras.textures.components.panels.PerlinNoisePanel;
import iras.textures.components.panels.TexturePanel;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JCheckBox;

import org.junit.Test;

/**
 * The texture panels edit a Perlin noise texture, and the list panel's preview
 * follows the edit.
 */
public class TexturePanelTest {

	@Test
	public void j30TexturePanelsEditAPerlinNoiseTexture() throws Exception {
		PerlinNoiseTexture texture = new PerlinNoiseTexture();
		TextureList list = new TextureList();
		list.addTexture(texture);
		TexturePanel panel = new TexturePanel();
		panel.setTextureList(list);
		ImageJPanel preview = find(panel, ImageJPanel.class).get(0);
		// Setting the list draws the preview at once.
		assertNotNull(preview.getImage());

		PerlinNoisePanel perlin = (PerlinNoisePanel)texture.getPanel();
		// A point off the lattice, because noise is 0 on lattice points.
		double before = texture.getValue(13.3, 7.1, 2.2);
		assertTrue(before != 0);
		// The invert box is the second check box (after the scale lock).
		ArrayList<JCheckBox> boxes = find(perlin, JCheckBox.class);
		JCheckBox invert = boxes.get(boxes.size()-1);
		// Cleared so that the non-null check below shows a redraw.
		preview.setImage((java.awt.image.BufferedImage)null);
		// A zero press time makes the click immediate.
		invert.doClick(0);
		assertTrue(texture.getParameters().invert);
		assertEquals(-before, texture.getValue(13.3, 7.1, 2.2), 1e-12);
		// The edit reached the list panel through the list's event and redrew the preview.
		assertNotNull(preview.getImage());

		// With the scale lock on, one scale sets all three.
		texture.getParameters().setYScale(20);
		assertEquals(20, texture.getParameters().getZScale(), 0);
	}

	@Test
	public void listCombinesTexturesInOrder() {
		PerlinNoiseTexture a = new PerlinNoiseTexture();
		PerlinNoiseTexture b = new PerlinNoiseTexture();
		b.getParameters().xOffset = 3.7;
		TextureList list = new TextureList();
		list.addTexture(a);
		list.addTexture(b);
		double va = a.getValue(1.1, 2.2, 3.3), vb = b.getValue(1.1, 2.2, 3.3);
		// The default operation adds: the start value 1, plus each texture's value.
		assertEquals(1+va+vb, list.apply(1.1, 2.2, 3.3, 1), 1e-12);
		b.setOperation(Texture.MULTIPLY_OP);
		b.setWeight(2);
		// Multiply with weight 2 multiplies the running value by 2·vb.
		assertEquals((1+va)*2*vb, list.apply(1.1, 2.2, 3.3, 1), 1e-12);
		a.setEnabled(false);
		// A disabled texture is skipped: 1 × 2·vb.
		assertEquals(2*vb, list.apply(1.1, 2.2, 3.3, 1), 1e-12);
		// -1 moves b one place earlier.
		list.shift(b, -1);
		assertSame(b, list.getTextures().get(0));
		// Noise is 0 on the lattice and bounded.
		assertEquals(0, PerlinNoiseTexture.noise(3, 4, 5), 0);
		Texture c = b.copy();
		assertEquals(b.getValue(0.3, 0.6, 0.9), c.getValue(0.3, 0.6, 0.9), 0);
	}

	private static <T> ArrayList<T> find(java.awt.Container c, Class<T> type) {
		// Collects every subcomponent of the given type, in the order getSubComponents returns
		// them.
		ArrayList<T> list = new ArrayList<T>();
		for(Component comp : ContainerFactory.getSubComponents(c))
			if(type.isInstance(comp))
				list.add(type.cast(comp));
		return list;
	}
}
