/*
 * Builds one cell of the 3D table: a grey solid box and a black wireframe outline under an inner
 * transform group, plus an ElementText label that setElement swaps in. The constructor,
 * setPosition, setDepth and setElement all end in refresh, the one place that turns the stored
 * position and depth into this group's transform.
 */
package iras.chemistry.table3d;

import iras.chemistry.elements.Element;
import iras.shapes.IrasBox;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point2d;
import javax.vecmath.Vector3d;

import org.j3d.renderer.java3d.geom.Box;

public class Element3D extends TransformGroup {

	private Box box;
	private IrasBox outlineBox;
	private ElementText text;
	private Element element = null;
	private Point2d location = new Point2d();
	private TransformGroup boxTransformGroup;
	private double depth = 1.0;
	private boolean active = true;

	public Element3D() {
		box = new Box(1.0f, 1.0f, 1.0f);
		boxTransformGroup = new TransformGroup();
		boxTransformGroup.addChild(box);

		outlineBox = new IrasBox();
		outlineBox.getParameters().depth = 1.01;
		outlineBox.getParameters().width = 1.0;
		outlineBox.getParameters().height = 1.0;
		outlineBox.getParameters().update();
		boxTransformGroup.addChild(outlineBox);

		final Appearance app = new Appearance();
		// These capabilities let setColor change the coloring attributes and material after the
		// scene is live, which Java 3D rejects without them.
		app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
		app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);

		Color3f color = new Color3f(.5f, .5f, .5f);

		ColoringAttributes cAtt = new ColoringAttributes(color, ColoringAttributes.NICEST);
		cAtt.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
		cAtt.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);

		app.setColoringAttributes(cAtt);

		Material mat = new Material();
		mat.setCapability(Material.ALLOW_COMPONENT_READ);
		mat.setCapability(Material.ALLOW_COMPONENT_WRITE);
		mat.setDiffuseColor(new Color3f(0.4f, 0.4f, 0.4f));
		mat.setAmbientColor(color);
		mat.setSpecularColor(new Color3f(0.4f, 0.4f, 0.4f));

		app.setMaterial(mat);

		box.setAppearance(app);

		// POLYGON_LINE draws only edges and CULL_NONE keeps the far ones. With no material the
		// outline is unlit, so the black coloring attribute sets its colour.
		outlineBox.setAppearance(new Appearance());
		outlineBox.getAppearance().setPolygonAttributes(
				new PolygonAttributes(PolygonAttributes.POLYGON_LINE, PolygonAttributes.CULL_NONE, 0));
		outlineBox.getAppearance().setMaterial(null);
		outlineBox.getAppearance().setColoringAttributes(new ColoringAttributes(new Color3f(0, 0, 0), ColoringAttributes.NICEST));

		boxTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		boxTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		addChild(boxTransformGroup);

		depth = 1.0;

		refresh();
	}

	public Element3D(Element e) {
		this();
		setElement(e);
	}

	public final void setElement(Element e) {
		// The old label is removed first, so a cell never holds two labels. e must be non-null
		// because ElementText reads its number, names and mass while it builds.
		element = e;
		if (text != null) {
			removeChild(text);
		}
		text = new ElementText(e);
		addChild(text);
		refresh();
	}

	public final void refresh() {
		// The transform is translation times scale, so depth stretches z first and then the cell
		// moves to (x, y, depth/2). For geometry centred on its origin, depth 3 gives a z-scale of
		// 3 and a shift of 1.5, so the slab spans z=0 to 3.
		Transform3D tTransform = new Transform3D();
		Transform3D sTransform = new Transform3D();
		sTransform.setScale(new Vector3d(1.0, 1.0, depth));

		tTransform.setTranslation(new Vector3d(location.x, location.y, depth / 2));
		tTransform.mul(tTransform, sTransform);
		setTransform(tTransform);

		if (text != null) {
			Transform3D transform = new Transform3D();
			text.getTransform(transform);
			// The label sits inside this scaled group, so local z 0.501 lands at 0.501·depth +
			// depth/2, just in front of the top face for any depth. Its own scale of 1 leaves only
			// the parent's scale.
			transform.setTranslation(new Vector3d(0, 0, 0.501));
			transform.setScale(1.0);
			text.setTransform(transform);
		}
	}

	public void setPosition(double x, double y) {
		location.set(x, y);
		refresh();
	}

	public Element getElement() {
		return element;
	}

	public void setDepth(double depth) {
		if (this.depth == depth) {
			return;
		} else {
			this.depth = depth;
			refresh();
		}
	}

	public void setColor(Color c) {
		// Only the solid box changes here. Diffuse and specular stay 0.4 grey and the outline
		// stays black.
		Appearance app = box.getAppearance();
		ColoringAttributes cAtt = app.getColoringAttributes();
		Material mat = app.getMaterial();
		Color3f color = new Color3f(c);
		cAtt.setColor(color);
		mat.setAmbientColor(color);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
