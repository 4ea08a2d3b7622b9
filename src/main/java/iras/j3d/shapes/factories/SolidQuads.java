package iras.j3d.shapes.factories;

import java.util.ArrayList;
import java.util.Arrays;

import javax.media.j3d.GeometryArray;
import javax.vecmath.Point3d;

import org.freehep.j3d.Solid;

/**
 * Reads the quads of a solid for the factories that build curved shapes.
 */
class SolidQuads {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private SolidQuads() {
    }

    /**
     * Reads the quads of a solid, four corners each.
     * 
     * @param solid The solid to read.
     * @param curvedOnly Keeps only quads whose corners are all at one distance from the origin,
     *            such as a sphere's surfaces without its cut faces.
     * @return The corner points, every 4 forming one quad.
     */
    static ArrayList<Point3d> quads(Solid solid, boolean curvedOnly) {
        // The cast requires the solid's geometry to be a GeometryArray, laid out four vertices per
        // quad.
        GeometryArray array = (GeometryArray) solid.getGeometry();
        ArrayList<Point3d> pList = new ArrayList<Point3d>();
        Point3d origin = new Point3d();
        // A trailing group of fewer than four vertices is skipped.
        for (int i = 0; i + 3 < array.getVertexCount(); i += 4) {
            Point3d[] quad = new Point3d[4];
            boolean keep = true;
            for (int j = 0; j < 4; j++) {
                quad[j] = new Point3d();
                array.getCoordinate(i + j, quad[j]);
                double r0 = quad[0].distance(origin);
                // The tolerance is relative above radius 1: at r0 = 100 it is 1e-4, below 1 it is
                // 1e-6.
                if (Math.abs(quad[j].distance(origin) - r0) > 1e-6 * Math.max(1, r0)) keep = false;
            }
            // With curvedOnly false, every quad is kept.
            if (keep || !curvedOnly) pList.addAll(Arrays.asList(quad));
        }
        return pList;
    }
}
