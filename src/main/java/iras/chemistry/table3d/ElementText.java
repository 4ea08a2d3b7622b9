/*
 * Builds the flat black label for one element as four Text2D strings, each in its own offset
 * TransformGroup: the atomic number top-left, the symbol in the middle, and the common name and
 * mass below it. Element3D places and replaces this group, and its refresh reads and rewrites this
 * group's transform, so that transform is left readable and writable.
 */
package iras.chemistry.table3d;

import com.sun.j3d.utils.geometry.Text2D;

import iras.chemistry.elements.Element;
import iras.misc.ScientificFormat;
import iras.units.SI;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

public class ElementText extends TransformGroup {

	private Element element;
	private Text2D zText;
	private Text2D symbolText;
	private Text2D nameText;
	private Text2D massText;

	public ElementText(Element element) {
		this.element = element;
		initialize();
	}

	private void initialize() {
		Color3f c = new Color3f(0.0f, 0.0f, 0.0f);
		String fontName = "Helvetica";
		// Size 60 is used only to measure the symbol's width below. The Text2D labels use their
		// own sizes of 50, 100 and 25.
		int fontSize = 60;
		int fontType = Font.BOLD;
		setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

		zText = new Text2D("" + element.getAtomicNumber(), c, fontName, 50, fontType);
		initialize(zText);

		TransformGroup gText = new TransformGroup();
		Transform3D transform = new Transform3D();
		transform.setTranslation(new Vector3d(-0.40, 0.2, 0.0));
		gText.setTransform(transform);
		gText.addChild(zText);
		addChild(gText);
		Font font = new Font(fontName, fontType, fontSize);
		Rectangle2D rect = font.getStringBounds(element.getElementName(), new FontRenderContext(new AffineTransform(), true, false));

		symbolText = new Text2D(element.getElementName(), c, fontName, 100, fontType);
		initialize(symbolText);

		gText = new TransformGroup();
		transform = new Transform3D();
		// The symbol shifts left in proportion to its measured width at size 60, so longer symbols
		// move further left. A measured width of 100 gives x = -0.34.
		transform.setTranslation(new Vector3d(-0.0034 * rect.getWidth(), -0.2, 0.0));
		gText.setTransform(transform);
		gText.addChild(symbolText);
		addChild(gText);

		nameText = new Text2D(element.getCommonName(), c, fontName, 25, fontType);
		initialize(nameText);

		gText = new TransformGroup();
		transform = new Transform3D();
		transform.setTranslation(new Vector3d(-0.4, -0.3, 0.0));
		gText.setTransform(transform);
		gText.addChild(nameText);
		addChild(gText);

		ScientificFormat format = new ScientificFormat("#.00000");
		// The mass is divided by SI.amu before formatting, and the number is turned into text by
		// string concatenation.
		massText = new Text2D("" + format.format(element.getMass() / SI.amu), c, fontName, 25, fontType);
		initialize(massText);

		gText = new TransformGroup();
		transform = new Transform3D();
		transform.setTranslation(new Vector3d(-0.4, -0.45, 0.0));
		gText.setTransform(transform);
		gText.addChild(massText);
		addChild(gText);

	}

	/**
	 * Each label gets a fresh ColoringAttributes in place of the one Text2D set up. The attributes
	 * and the appearance are opened for read and write so the text colour can be changed once the
	 * scene is live.
	 */
	private void initialize(Text2D text) {
		text.getAppearance().setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
		text.getAppearance().setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		text.getAppearance().setColoringAttributes(new ColoringAttributes());
		text.getAppearance().getColoringAttributes().setCapability(ColoringAttributes.ALLOW_COLOR_READ);
		text.getAppearance().getColoringAttributes().setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);

	}
}
