/*
 * Tests the modifier classes on two small quads of J3DGeometry: shape modifiers that move, drop or
 * add vertices, particle modifiers applied in order by GenericParticleSystem, path modifier lists
 * that sum positions at a phase, and transform modifier lists that compose into one Transform3D.
 * Shape modifiers come from ShapeModifierList.getAll(), so their default settings are what gets
 * checked. Later tests check that copy() gives a modifier its own transform list and that disabled
 * modifiers and out-of-range vertices are left alone.
 */
package iras.modifiers;

import static org.junit.Assert.*;

import iras.j3d.shapes.J3DGeneric;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.particlemodifiers.ParticleModifier;
import iras.modifiers.pathmodifiers.CircleModifier;
import iras.modifiers.pathmodifiers.EllipseModifier;
import iras.modifiers.shapemodifiers.*;
import iras.modifiers.transformmodifiers.RotationModifier;
import iras.modifiers.transformmodifiers.TranslationModifier;
import iras.particlesystem.GenericParticleSystem;
import iras.particlesystem.Particle;

import java.util.ArrayList;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

/**
 * Shape, path, transform and particle modifiers and their lists; ParticleSystem.
 */
public class ModifiersTest {
	private static final double EPS = 1e-9;

	/** Two unit quads in the xy plane: one from y=-1 to 0, one from y=0 to 1 (x from 1 to 2). */
	private static J3DGeometry quads() {
		// Indices 0-3 form the lower quad (y from -1 to 0) and 4-7 the upper one (y from 0.5 to
		// 1); the tests address vertices by these indices.
		ArrayList<Point3d> points = new ArrayList<Point3d>();
		double[][] p = {{1,-1,0},{2,-1,0},{2,0,0},{1,0,0},{1,0.5,0},{2,0.5,0},{2,1,0},{1,1,0}};
		for(double[] c : p)
			points.add(new Point3d(c));
		J3DGeometry geo = new J3DGeometry();
		geo.setCoordinates(points);
		return geo;
	}

	private static void assertPoint(double x, double y, double z, Point3d p) {
		assertEquals("x of "+p, x, p.x, 1e-6);
		assertEquals("y of "+p, y, p.y, 1e-6);
		assertEquals("z of "+p, z, p.z, 1e-6);
	}

	/**
	 * Only an exact class match counts, so a subclass in the list is not returned; fail throws, so
	 * null is never returned.
	 */
	private static ShapeModifier find(Class<?> type) {
		for(ShapeModifier m : new ShapeModifierList().getAll())
			if(m.getClass() == type)
				return m;
		fail("ShapeModifierList.getAll has no "+type.getSimpleName());
		return null;
	}

	@Test
	public void j27ShapeListModifiesAShapeAndParticlesStepThroughModifiers() {
		J3DGeometry geo = quads();
		J3DGeneric shape = new J3DGeneric();
		shape.setGeometry(geo);
		TwistModifier twist = (TwistModifier)find(TwistModifier.class);
		// Per the asserts, rate 90 turns a vertex 90 degrees about the y axis per unit of y: at y
		// = 1 a quarter turn, at y = 0 none.
		twist.setRate(90);
		shape.getModifiers().addModifier(twist);
		// The coordinates are read after resetGeometry, which rebuilds them through the shape's
		// modifier list.
		shape.resetGeometry();
		// (1,1,0) turns 90 degrees about y: to (0,1,-1).
		assertPoint(0, 1, -1, shape.getGeometry().getCoordinate(7));
		// On y = 0 nothing turns.
		assertPoint(2, 0, 0, shape.getGeometry().getCoordinate(2));

		GenericParticleSystem system = new GenericParticleSystem();
		Particle p = new Particle(1, 2, 3);
		p.setVelocity(1, 0, 0);
		system.addParticle(p);
		system.addModifier(new StepModifier());
		system.addModifier(new StepModifier());
		// out receives particle 0 after both modifiers: (1,2,3) plus twice (1,0,0) gives (3,2,3),
		// while the stored original keeps (1,2,3).
		Particle out = system.getTemplate();
		system.getParticle(0, out);
		// Each step modifier moves the particle by its velocity once.
		assertPoint(3, 2, 3, out.getPosition());
		assertPoint(1, 2, 3, system.getOriginalParticle(0).getPosition());
	}

	/** Moves a particle by its velocity. */
	static class StepModifier extends ParticleModifier {
		private static final long serialVersionUID = 1L;
		/**
		 * Changes the position of the particle it is given in place.
		 */
		public void apply(Particle p) {
			p.getPosition().add(p.getVelocity());
		}
	}

	@Test
	public void eachListedShapeModifierMovesVerticesByItsRule() {
		Point3d p;
		J3DGeometry geo = quads();
		find(ShearModifier.class).apply(geo);
		// x += 0.5*y
		assertPoint(1.5, 1, 0, geo.getCoordinate(7));
		// Vertex 0 at (1,-1,0): x becomes 1 + 0.5 * -1 = 0.5.
		assertPoint(0.5, -1, 0, geo.getCoordinate(0));

		geo = quads();
		find(SqueezeModifier.class).apply(geo);
		// Vertex 6 at (2,1,0) comes out at (1,1,0) with the default squeeze.
		assertPoint(1, 1, 0, geo.getCoordinate(6));

		geo = quads();
		find(SquishModifier.class).apply(geo);
		// Vertex 6 at (2,1,0) comes out with y halved to 0.5 and x divided by sqrt(0.5), about
		// 2.83.
		assertPoint(2/Math.sqrt(0.5), 0.5, 0, geo.getCoordinate(6));

		geo = quads();
		RemoveVerticesModifier remove = (RemoveVerticesModifier)find(RemoveVerticesModifier.class);
		remove.apply(geo);
		// The upper quad has vertices above y = 0 and goes; the lower one stays whole.
		assertEquals(4, geo.getNumVertices());
		assertPoint(1, 0, 0, geo.getCoordinate(3));

		geo = quads();
		ThicknessModifier thick = (ThicknessModifier)find(ThicknessModifier.class);
		thick.setThickness(0.25);
		thick.apply(geo);
		// Eight front vertices plus a back copy of each quad; index 8 is the back copy of vertex 3
		// (1,0,0) and index 11 that of vertex 0 (1,-1,0).
		assertEquals(16, geo.getNumVertices());
		// Back copy of the first quad: behind it along -normal (normal +z), vertex order reversed.
		p = geo.getCoordinate(8);
		assertPoint(1, 0, -0.25, p);
		assertPoint(1, -1, -0.25, geo.getCoordinate(11));

		geo = quads();
		CustomVertexModifier custom = (CustomVertexModifier)find(CustomVertexModifier.class);
		// Only vertex 5 at (2,0.5,0) gets the offset; its neighbour 4 stays put.
		custom.getVertexModifier(5).setOffset(new Vector3d(0, 0, 2));
		custom.apply(geo);
		assertPoint(2, 0.5, 2, geo.getCoordinate(5));
		assertPoint(1, 0.5, 0, geo.getCoordinate(4));
	}

	@Test
	public void customVertexModifierCopiesThroughTheBaseType() {
		CustomVertexModifier a = new CustomVertexModifier();
		a.getVertexModifier(5).setOffset(new Vector3d(0, 0, 2));
		a.setEnabled(false);
		Modifier m = a;
		CustomVertexModifier b = new CustomVertexModifier();
		// Copying through a Modifier-typed reference must still bring over the enabled flag and
		// the per-vertex offsets.
		b.copy(m);
		assertFalse(b.isEnabled());
		b.setEnabled(true);
		J3DGeometry geo = quads();
		b.apply(geo);
		assertPoint(2, 0.5, 2, geo.getCoordinate(5));
	}

	@Test
	public void disabledAndOutOfRangeVerticesStayAndSizeScales() {
		J3DGeometry geo = quads();
		SizeModifier size = new SizeModifier();
		size.setScale(new Vector3d(2, 3, 4));
		size.setEnabled(false);
		// While disabled nothing moves; once enabled, the range limits y to 0.75..10, so vertex 6
		// (y = 1) scales to (4,3,0) and vertex 5 (y = 0.5) stays.
		size.apply(geo);
		assertPoint(2, 1, 0, geo.getCoordinate(6));
		size.setEnabled(true);
		size.getRange().set(-10, 10, 0.75, 10, -10, 10);
		size.apply(geo);
		assertPoint(4, 3, 0, geo.getCoordinate(6));
		assertPoint(2, 0.5, 0, geo.getCoordinate(5));

		DisplacementModifier d = new DisplacementModifier();
		d.setDy(5);
		// Vertex 0 at (1,-1,0) moves up by 5 to (1,4,0).
		d.apply(geo);
		assertPoint(1, 4, 0, geo.getCoordinate(0));
	}

	@Test
	public void pathAndTransformListsComposeInOrder() {
		EllipseModifier ellipse = new EllipseModifier() {
			private static final long serialVersionUID = 1L;
		};
		ellipse.setA(100);
		ellipse.setB(50);
		CircleModifier circle = new CircleModifier() {
			private static final long serialVersionUID = 1L;
		};
		circle.setRadius(10);
		PathModifierList paths = new PathModifierList();
		paths.addModifier(ellipse);
		Vector3d v = new Vector3d();
		// With a = 100 and b = 50, phase 0.5 gives (-100,0) and phase 0.25 gives y = 50, as x = a
		// cos(2 pi phase), y = b sin(2 pi phase) would.
		paths.apply(0.5).get(v);
		assertEquals(-100, v.x, EPS);
		assertEquals(0, v.y, 1e-6);
		paths.apply(0.25).get(v);
		assertEquals(50, v.y, EPS);
		// Phases are restored after apply(phase).
		assertEquals(0, ellipse.getPhase(), 0);
		paths.addModifier(circle);
		// The circle adds its radius to the ellipse's point: 50 + 10 = 60.
		paths.apply(0.25).get(v);
		assertEquals(60, v.y, EPS);

		TransformModifierList list = new TransformModifierList();
		TranslationModifier t = new TranslationModifier();
		t.setTranslation(new Vector3d(5, 0, 0));
		RotationModifier r = new RotationModifier();
		r.setAngles(new Vector3d(0, 0, 90));
		list.addModifier(t);
		list.addModifier(r);
		Point3d p = new Point3d(1, 0, 0);
		list.apply().transform(p);
		// Rotated first about the origin, then moved: (1,0,0) -> (0,1,0) -> (5,1,0).
		assertPoint(5, 1, 0, p);
		// With the rotation disabled only the translation applies: (1,0,0) moves to (6,0,0); an
		// empty list yields the identity.
		r.setEnabled(false);
		p.set(1, 0, 0);
		list.apply().transform(p);
		assertPoint(6, 0, 0, p);
		assertTrue(new Transform3D().equals(new TransformModifierList().apply()));

		// A shape function modifier copied from another gets its own transforms.
		BumpModifier a = new BumpModifier();
		TranslationModifier at = new TranslationModifier();
		at.setTranslation(new Vector3d(5, 0, 0));
		a.getTransformModifierList().addModifier(at);
		BumpModifier b = new BumpModifier();
		// Changing b's copied translation to (0,7,0) must leave a's at (5,0,0).
		b.copy(a);
		((TranslationModifier)b.getTransformModifierList().get(0)).setTranslation(new Vector3d(0, 7, 0));
		p.set(0, 0, 0);
		a.getTransform().transform(p);
		assertPoint(5, 0, 0, p);
		p.set(0, 0, 0);
		b.getTransform().transform(p);
		assertPoint(0, 7, 0, p);
		// So does a path modifier.
		circle.getModifierList().addModifier(at);
		CircleModifier c2 = new CircleModifier() {
			private static final long serialVersionUID = 1L;
		};
		// After the copy, editing c2's first modifier must leave at, still in circle's list, at
		// (5,0,0).
		c2.copy(circle);
		((TranslationModifier)c2.getModifierList().get(0)).setTranslation(new Vector3d(0, 7, 0));
		assertEquals(new Vector3d(5, 0, 0), at.getTranslation());
	}
}
