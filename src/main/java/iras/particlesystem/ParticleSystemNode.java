package iras.particlesystem;

import iras.j3d.IrasNode;
import iras.j3d.shapes.J3DShape;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.ShapeModifierList;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineStripArray;
import javax.media.j3d.PointArray;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Scene graph node of a ParticleSystem. Under the system's transform it holds the particles (as
 * points, or as copies of the mesh at each particle when a mesh is set) and the path the path
 * modifiers trace over one period of phase.
 */
public class ParticleSystemNode extends IrasNode {
	/** Number of phase steps the path is drawn with */
	private static final int PATH_STEPS = 100;

	private ParticleSystem system;
	private TransformGroup tGroup = new TransformGroup();
	private BranchGroup positionGroup = null;
	private BranchGroup pathGroup = null;
	private J3DShape mesh = null;
	private Appearance appearance = new Appearance();
	private PointAttributes pointAttributes = new PointAttributes();

	public ParticleSystemNode(ParticleSystem system) {
		this.system = system;
		// Java 3D only allows setting capabilities before the node is live. Transform write lets
		// update() move the system, and the children capabilities let replace() swap groups
		// afterwards.
		tGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		tGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
		tGroup.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		// Lets resetAppearance change the size later. The one appearance is shared by particles
		// and path, so both follow it.
		pointAttributes.setCapability(PointAttributes.ALLOW_SIZE_WRITE);
		appearance.setPointAttributes(pointAttributes);
		addChild(tGroup);
		show(true);
	}

	public void dispose() {
		tGroup.removeAllChildren();
		positionGroup = null;
		pathGroup = null;
		mesh = null;
	}

	/**
	 * Sets the system's transform on the node.
	 */
	public void update() {
		Transform3D t = system.getTransform();
		if(t != null)
			tGroup.setTransform(t);
	}

	/**
	 * Rebuilds the particles from the system, each one passed through the particle modifiers.
	 */
	public void buildPositionShape() {
		// Take over the current transform first, so the new particles appear under it.
		update();
		BranchGroup group = newGroup();
		int num = system.size();
		// The same object is passed to getParticle for every index, so any value taken from it is
		// copied before the next call.
		Particle p = system.getTemplate();
		if(mesh != null) {
			if(mesh.getGeometry() == null)
				mesh.resetGeometry();
			// The shape modifiers run on the result of copy(), not on the mesh's own geometry.
			J3DGeometry geo = mesh.getGeometry().copy();
			ShapeModifierList sList = system.getShapeModifierList();
			for(int i = 0;i<sList.size();i++)
				sList.getModifiers().get(i).apply(geo);
			geo.createNormals();
			geo.update();
			GeometryArray array = geo.getGeometryArray();
			for(int i = 0;i<num;i++) {
				system.getParticle(i, p);
				Transform3D t = new Transform3D();
				t.setTranslation(new Vector3d(p.getPosition()));
				TransformGroup pGroup = new TransformGroup(t);
				// Every particle shares one GeometryArray; only the translation of its
				// TransformGroup differs.
				pGroup.addChild(new Shape3D(array, appearance));
				group.addChild(pGroup);
			}
		} else if(num > 0) {
			PointArray array = new PointArray(num, GeometryArray.COORDINATES | GeometryArray.COLOR_3);
			for(int i = 0;i<num;i++) {
				system.getParticle(i, p);
				array.setCoordinate(i, p.getPosition());
				array.setColor(i, p.getColor());
			}
			group.addChild(new Shape3D(array, appearance));
		}
		positionGroup = replace(positionGroup, group);
	}

	/**
	 * Rebuilds the path line from phase 0 to 1; nothing is drawn without path modifiers.
	 */
	public void buildPathShape() {
		BranchGroup group = newGroup();
		if(system.getPathModifierList().size() > 0) {
			// PATH_STEPS+1 vertices in one strip, so both phase 0 and phase 1 are drawn.
			LineStripArray array = new LineStripArray(PATH_STEPS+1, GeometryArray.COORDINATES | GeometryArray.COLOR_3, new int[] {PATH_STEPS+1});
			Color3f color = new Color3f(system.getParameters().getColor());
			Vector3d v = new Vector3d();
			for(int i = 0;i<=PATH_STEPS;i++) {
				// Phase is i/PATH_STEPS; for example, i = 25 gives 0.25.
				system.getPathModifierList().apply((double)i/PATH_STEPS).get(v);
				array.setCoordinate(i, new Point3d(v));
				array.setColor(i, color);
			}
			group.addChild(new Shape3D(array, appearance));
		}
		pathGroup = replace(pathGroup, group);
	}

	/**
	 * @param shape Shape drawn at each particle; null draws points.
	 */
	public void setMesh(J3DShape shape) {
		mesh = shape;
	}

	public void resetAppearance() {
		pointAttributes.setPointSize(system.getParameters().getPointSize());
	}

	private BranchGroup newGroup() {
		BranchGroup group = new BranchGroup();
		// Java 3D only lets replace() remove a live BranchGroup that has this capability.
		group.setCapability(BranchGroup.ALLOW_DETACH);
		return group;
	}

	private BranchGroup replace(BranchGroup oldGroup, BranchGroup group) {
		if(oldGroup != null)
			tGroup.removeChild(oldGroup);
		tGroup.addChild(group);
		return group;
	}
}
