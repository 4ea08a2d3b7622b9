/*
 * Scales points from a source box to a destination box, axis by axis, and returns the point
 * unchanged when either range is not valid.
 */
package iras.misc;

import java.io.Serializable;

import javax.vecmath.Point3d;

public class Mapping implements Serializable {

	private Range sRange = new Range();
	private Range dRange = new Range();

	public Mapping() {
	}

	public Mapping(Range sourceRange, Range destinationRange) {
		setSourceRange(sourceRange);
		setDestinationRange(destinationRange);
	}

	public void setSourceRange(Range r) {
		sRange.set(r);
	}

	public void setDestinationRange(Range r) {
		dRange.set(r);
	}

	public Point3d map(Point3d p) {
		return map(p.x, p.y, p.z);
	}

	public Point3d map(double x, double y, double z) {
		Point3d p = new Point3d();
		if (dRange.isValid() && sRange.isValid()) {

			// Each coordinate is divided by the source width and is not shifted by the source
			// minimum. With source width 10 and destination 20 to 120, x 5 maps to 70, and an axis
			// with zero source extent stays 0.
			if (sRange.getWidth() > 0)
				p.x = (x/sRange.getWidth())*dRange.getWidth() + dRange.xMin();

			if (sRange.getHeight() > 0)
				p.y = (y/sRange.getHeight())*dRange.getHeight() + dRange.yMin();

			if (sRange.getDepth() > 0)
				p.z = (z/sRange.getDepth())*dRange.getDepth() + dRange.zMin();

			return p;
		}

		p.set(x, y, z);
		return p;
	}

}
