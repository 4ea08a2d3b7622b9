/*
 * Holds a copied list of polygonal faces and answers whole-surface questions about them. area sums
 * each face's surface area. randomDistribution spreads about num points over the faces in
 * proportion to each face's area and returns the points, with matching face normals placed in a
 * list the caller supplies. The sampling runs as a Task through TaskManager, and the caller blocks
 * until it ends. Extra points are then removed at random until exactly num remain.
 */
package iras.j3d.shapes.geometry;

import iras.misc.IrasRandom;
import iras.threads.Task;
import iras.threads.TaskManager;

import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class J3DSurface implements Serializable
{
private static final long	serialVersionUID	= 1L;

private ArrayList<J3DFace>	faces				= new ArrayList<J3DFace>();

/**
 * shape is represented as polygonal faces
 */
public J3DSurface(ArrayList<J3DFace> faces)
{
	this.faces.addAll(faces);
}

/**
 * computes the surface area
 */
public double area()
{
	double sum = 0;
	for (int i = 0; i < faces.size(); i++)
	sum += faces.get(i).surfaceArea();
	return sum;
}

/**
 * @return randomly distributed set of points biased by the size of each
 *         surface
 */
public ArrayList<Point3d> randomDistribution(final int num,
	final ArrayList<Vector3d> nList, final int seed)
{
	final ArrayList<Point3d> pList = new ArrayList<Point3d>();

	class RandomTask extends Task
	{
		public void task()
		{
			try
			{
				setName("Getting Surface Distribution");

				IrasRandom random = new IrasRandom(System.nanoTime());
				Point3d point;
				J3DFace face;
				int i, j, size, index;
				if (nList != null) nList.clear();

				double tArea = area();
				// Points per unit area; for example, num 100 over a total area of 50 gives 2.
				double ppA = num / tArea;

				for (i = 0; i < faces.size(); i++)
				{
					face = faces.get(i);
					// Rounding up means a face of area 1.3 at 2 points per unit gets 3 points, so
					// the total can exceed num and is trimmed below.
					size = (int) Math.ceil(face.surfaceArea() * ppA);

					for (j = 0; j < size; j++)
					{
						point = face.getRandomSurfacePoint(seed);
						pList.add(new Point3d(point));
						// Each point's normal is its face normal, so nList stays index-aligned
						// with pList.
						if (nList != null)
							nList.add(new Vector3d(face.calcNormal()));
					}
				}

				while (pList.size() > num)
				{
					// When check() returns false, trimming stops and the list may hold more than
					// num points.
					if (!check()) return;
					index = random.nextInt(pList.size());
					pList.remove(index);
					// Removing the same index from both lists keeps points and normals paired.
					if (nList != null) nList.remove(index);
				}
			}
			catch (Exception e)
			{

			}
		}
	}

	TaskManager.run(new RandomTask());
	TaskManager.instance().waitForTask();

	return pList;
}

public ArrayList<Point3d> randomDistribution(final int num,
	final ArrayList<Vector3d> nList)
{
	// The clock value is cast to int, keeping only its low 32 bits.
	int seed = (int) System.nanoTime();
	return randomDistribution(num, nList, seed);
}
}
