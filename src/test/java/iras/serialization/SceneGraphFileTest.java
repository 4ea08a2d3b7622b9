/*
 * Checks two ways of saving data. A branch holding a rotated and moved SerializableTransformGroup
 * with one child is written with the Java 3D scene graph file writer and read back, and its class,
 * child count and matrix must survive. RecentStore entries written by one instance must also be
 * seen by a second instance that uses the same prefix, newest first and capped.
 */
package iras.serialization;

import static org.junit.Assert.*;

import iras.misc.RecentStore;

import java.io.File;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.j3d.utils.scenegraph.io.SceneGraphFileReader;
import com.sun.j3d.utils.scenegraph.io.SceneGraphFileWriter;

public class SceneGraphFileTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void sceneBranchReadsBackWithItsTransformAndChildren() throws Exception
	{
		Transform3D t = new Transform3D();
		t.rotY(0.3);
		t.setTranslation(new Vector3d(4, 5, 6));
		SerializableTransformGroup group = new SerializableTransformGroup();
		group.setTransform(t);
		group.addChild(new SerializableTransformGroup());
		BranchGroup branch = new BranchGroup();
		branch.addChild(group);

		File file = new File(dir.getRoot(), "scene.j3f");
		// No universe and no user data are given, so the file holds only the branch graph written
		// next.
		SceneGraphFileWriter writer = new SceneGraphFileWriter(file, null, false, "iras", null);
		writer.writeBranchGraph(branch);
		writer.close();

		SceneGraphFileReader reader = new SceneGraphFileReader(file);
		BranchGroup[] read = reader.readAllBranchGraphs();
		reader.close();
		TransformGroup back = (TransformGroup) read[0].getChild(0);
		// The child read back must still be the serializable subclass; a plain TransformGroup
		// would mean the custom class was lost in the file.
		assertTrue(back instanceof SerializableTransformGroup);
		assertEquals(1, back.numChildren());
		Transform3D tBack = new Transform3D();
		back.getTransform(tBack);
		assertTrue(tBack.epsilonEquals(t, 1e-9));
	}

	@Test
	public void recentStoreKeepsTheNewestFirstAcrossInstances()
	{
		// A fresh prefix on each run keeps entries from earlier runs out of this store.
		String prefix = "irasTest" + System.nanoTime();
		RecentStore store = new RecentStore(prefix, 2);
		store.add("a.txt");
		store.add("b.txt");
		// Adding a.txt again moves it ahead of b.txt, so after c.txt the order is c, a, and the
		// limit of 2 drops b.
		store.add("a.txt");
		store.add("c.txt");
		RecentStore again = new RecentStore(prefix, 2);
		assertEquals("c.txt", again.getMostRecentFilename());
		assertEquals(2, again.get().size());
		assertEquals("a.txt", again.get().get(1));
		// Removes the file this prefix is expected to leave in the temp directory.
		new File(System.getProperty("java.io.tmpdir"), prefix + "_Recent.txt").delete();
	}
}
