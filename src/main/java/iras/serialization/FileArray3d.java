/*
 * Pages a 3D grid keyed by Point3i. Each point is turned into a flat index with IrasArray.getIndex
 * and the grid's sizes, so FileArray can page it. Any other key gets -1 and is ignored.
 */
package iras.serialization;

import iras.misc.IrasArray;
import iras.misc.IrasTimer;

import javax.vecmath.Point3i;

public class FileArray3d extends FileArray {
	private int xSize = 0;
	private int ySize = 0;
	private int zSize = 0;

	public FileArray3d(int maxinmemory, int xSize, int ySize, int zSize) throws Exception {
		super(maxinmemory);
		this.xSize = xSize;
		this.ySize = ySize;
		this.zSize = zSize;
	}

	protected int getIndex(Object o) {
		if (!(o instanceof Point3i)) {
			return -1;
		}

		Point3i p = (Point3i) o;
		// Coordinates and sizes are passed in z, y, x order.
		int index = IrasArray.getIndex(p.z, p.y, p.x, zSize, ySize, xSize);
		return index;
	}

	// ======================= Main Method for Testing =====================
	public static void main(String[] args) {
		try {
			IrasTimer.instance().start("WRITE");
			IrasTimer.instance().stop("WRITE");
			System.out.println(IrasTimer.instance().output());
		}
		catch (Exception e) {
		}
	}
}
