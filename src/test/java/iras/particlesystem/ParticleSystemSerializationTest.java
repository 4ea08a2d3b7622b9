/*
 * Builds a particle system with three particles and six modifiers of the particle, shape,
 * transform and path kinds. It then checks that both copy() and a write and read through
 * IrasObjectFileWriter and IrasObjectFileReader keep the particles, the colour, the transform and
 * the modifier settings. check compares a source with its copy and also confirms that the copy's
 * particles and modifier list are bound to the copy. A second test covers Particle.copy and the
 * ParticleArray copy constructor.
 */
package iras.particlesystem;

import static org.junit.Assert.*;

import iras.io.IrasObjectFileReader;
import iras.io.IrasObjectFileWriter;
import iras.modifiers.particlemodifiers.ParticleModifier;
import iras.modifiers.pathmodifiers.CircleModifier;
import iras.modifiers.shapemodifiers.BumpModifier;
import iras.modifiers.shapemodifiers.TwistModifier;
import iras.modifiers.transformmodifiers.RotationModifier;
import iras.modifiers.transformmodifiers.TranslationModifier;

import java.awt.Color;
import java.io.File;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

import org.junit.Test;

/**
 * A particle system with particles and every kind of modifier
 * is written with the serialization classes and the io writer, and reads back equal.
 */
public class ParticleSystemSerializationTest {

	/**
	 * Particle modifier that scales each particle's position by factor; the test sets factor to 3
	 * and reads the effect back on the copies.
	 */
	static class Scale extends ParticleModifier {
		private static final long serialVersionUID = 1L;
		double factor = 2;
		public void apply(Particle p) {
			p.getPosition().scale(factor);
		}
	}

	static class Circle extends CircleModifier {
		private static final long serialVersionUID = 1L;
	}

	@Test
	public void j28ParticleSystemWithModifiersRoundTrips() throws Exception {
		GenericParticleSystem system = new GenericParticleSystem();
		system.setName("cloud");
		system.getParameters().setColor(Color.orange);
		// Particle i sits at (i, 2i, 3i) with density i + 0.5.
		for(int i = 0;i<3;i++) {
			Particle p = new Particle(i, 2*i, 3*i);
			p.setDensity(i+0.5);
			system.addParticle(p);
		}
		Scale scale = new Scale();
		scale.factor = 3;
		TwistModifier twist = new TwistModifier();
		twist.setRate(45);
		BumpModifier bump = new BumpModifier();
		bump.setUnion(true);
		TranslationModifier move = new TranslationModifier();
		move.setTranslation(new Vector3d(1, 2, 3));
		RotationModifier turn = new RotationModifier();
		turn.setAngles(new Vector3d(10, 20, 30));
		Circle circle = new Circle();
		circle.setRadius(7);
		circle.setPhase(0.125);
		system.addModifier(scale);
		system.addModifier(twist);
		system.addModifier(bump);
		system.addModifier(move);
		system.addModifier(turn);
		system.addModifier(circle);

		// A copy gets the name with _copy appended, while the file round trip keeps the plain
		// name.
		ParticleSystem copy = system.copy();
		assertEquals("cloud_copy", copy.getName());
		check(system, copy);

		File f = File.createTempFile("particles", ".obj");
		f.deleteOnExit();
		IrasObjectFileWriter writer = new IrasObjectFileWriter();
		// The writer and the reader are each closed before the file is used again.
		writer.open(f.getPath());
		writer.writeObject(system);
		writer.close();
		IrasObjectFileReader reader = new IrasObjectFileReader();
		reader.open(f.getPath());
		ParticleSystem read = (ParticleSystem)reader.readObject();
		reader.close();
		assertEquals("cloud", read.getName());
		check(system, read);
		// The scene node is rebuilt after reading and takes the particles.
		assertNotNull(read.getNode());
		read.rebuild();
		// Walks two levels into the rebuilt scene node to the group whose children hold the
		// shapes, then sums the vertices of every PointArray geometry.
		javax.media.j3d.Group tGroup = (javax.media.j3d.Group)((javax.media.j3d.Group)read.getNode().getNode().getChild(0)).getChild(0);
		int points = 0;
		for(int i = 0;i<tGroup.numChildren();i++)
			for(int j = 0;j<((javax.media.j3d.Group)tGroup.getChild(i)).numChildren();j++) {
				javax.media.j3d.Geometry g = ((javax.media.j3d.Shape3D)((javax.media.j3d.Group)tGroup.getChild(i)).getChild(j)).getGeometry();
				if(g instanceof javax.media.j3d.PointArray)
					points += ((javax.media.j3d.PointArray)g).getVertexCount();
			}
		// There is one point vertex per particle.
		assertEquals(3, points);
	}

	@Test
	public void particleAndArrayCopiesKeepTheirValues() {
		Particle p = new Particle(1, 2, 3);
		p.setTemperature(300);
		// A zero velocity has no direction, so setting the speed leaves it zero.
		p.setVariable(5, Particle.SPEED_TYPE);
		Particle q = p.copy();
		assertEquals(300, q.getTemperature(), 0);
		assertEquals(new Vector3d(), q.getVelocity());
		ParticleArray a = new ParticleArray(2, new GenericParticleSystem());
		a.setPosition(1, 4, 5, 6);
		// The copy constructor keeps both slots and the position written to slot 1.
		ParticleArray b = new ParticleArray(a);
		assertEquals(2, b.numParticles());
		javax.vecmath.Point3f pos = new javax.vecmath.Point3f();
		b.getPosition(1, pos);
		assertEquals(new javax.vecmath.Point3f(4, 5, 6), pos);
	}

	private static void check(GenericParticleSystem system, ParticleSystem copy) {
		assertEquals(Color.orange, copy.getParameters().getColor());
		assertEquals(3, copy.size());
		Particle a = new Particle(), b = new Particle();
		for(int i = 0;i<3;i++) {
			system.getParticle(i, a);
			copy.getParticle(i, b);
			assertEquals(a.getPosition(), b.getPosition());
			assertEquals(a.getDensity(), b.getDensity(), 0);
			// Each copied particle points back to the copy, not to the source system.
			assertSame(copy, copy.getOriginalParticle(i).getSystem());
		}
		// Particle 2 at y = 4, tripled by the particle modifier.
		assertEquals(12, b.getPosition().y, 0);
		// The translation and rotation modifiers feed the transform, which must match to within
		// 1e-12.
		Transform3D t = system.getTransform();
		assertTrue(t.epsilonEquals(copy.getTransform(), 1e-12));
		// The shape list holds twist then bump, in the order they were added.
		assertEquals(45, ((TwistModifier)copy.getShapeModifierList().getModifiers().get(0)).getRate(), 0);
		assertTrue(((BumpModifier)copy.getShapeModifierList().getModifiers().get(1)).getUnion());
		// getModifiers counts all six, whatever their kind.
		assertEquals(6, copy.getModifiers().size());
		// Edits of the copy's modifiers still reach its lists after reading.
		final boolean[] updated = {false};
		// Disabling the twist modifier must fire the shape list's update listener.
		iras.events.ModifierListUpdatedListener l = evt -> updated[0] = true;
		copy.getShapeModifierList().addUpdateListener(l);
		copy.getShapeModifierList().getModifiers().get(0).setEnabled(false);
		assertTrue(updated[0]);
	}
}
