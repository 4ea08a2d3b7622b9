/*
 * Turns a mesh geometry into weighted grid cells on an IrasGrid, either filling the enclosed
 * volume or marking only the cells its faces pass through. meshToPoints first maps the geometry's
 * bounding range to grid indices; a geometry that spans one index step on every axis becomes a
 * single ContainedIntersectionPoint. Otherwise volume filling buckets faces into x/y columns,
 * casts a +z ray up each column, pairs the sorted hits as entry and exit, and fills the cells
 * between them, weighting the end cells by the part of the cell on the inside of the face plane.
 * Surface filling tests each face against every cell of its bounding box and weights each hit cell
 * by the face area inside it.
 */
package iras.j3d;

import iras.grid.IrasGrid;
import iras.j3d.shapes.J3DGeneric;
import iras.j3d.shapes.geometry.J3DFace;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.geometry.J3DPlane;
import iras.lookup.TableEntry;
import iras.misc.Dimension3d;
import iras.misc.Range;

import java.util.ArrayList;
import java.util.Collections;

import javax.media.j3d.GeometryArray;
import javax.vecmath.Point3d;
import javax.vecmath.Point3i;
import javax.vecmath.Vector3d;

public class PointGenerator {

    // Type of points to be generated
    public static final int VOLUME_TYPE = 0;
    public static final int SURFACE_TYPE = 1;

    public PointGenerator() {
        super();
    }

    /**
     * PointGenerator has no fields, so there is nothing to release here.
     */
    public void dispose() {
    }

    /**
     * Converts a J3DGeometry into grid points, either filling its volume or
     * covering its surface
     *
     * @param grid IrasGrid: IrasGrid of interest
     * @param geo J3DGeometry: Geometry of interest
     * @param fillType int: VOLUME_TYPE or SURFACE_TYPE
     */
    public ArrayList<IntersectionPoint> meshToPoints(IrasGrid grid, J3DGeometry geo, int fillType) {
        // A null geometry yields an empty list rather than an exception.
        ArrayList<IntersectionPoint> pList = new ArrayList<IntersectionPoint>();

        if (geo == null) {
            return pList;
        }

        grid.getRange();
        Point3i iMin = new Point3i(), iMax = new Point3i();
        Range geoRange = geo.getRange();

        // iMin and iMax come back ordered per axis, so every component of iDiff below is zero or
        // positive.
        getExtents(geoRange, grid, iMin, iMax);

        Point3i iDiff = new Point3i();
        iDiff.sub(iMax, iMin);
        // With ordered extents the product is 1 only when the geometry spans exactly one index
        // step on each of x, y and z; such a geometry becomes one point at iMax, sized from its
        // volume rather than from its faces.
        if ((iDiff.x * iDiff.y * iDiff.z) == 1) {
            ContainedIntersectionPoint p = new ContainedIntersectionPoint();
            p.setIndex(iMax);
            J3DGeneric shape = new J3DGeneric();
            shape.setGeometry(geo);
            Point3d d = new Point3d();
            Dimension3d dxyz = grid.getDxyz();
            d.x = dxyz.x;
            d.y = dxyz.y;
            d.z = dxyz.z;

            double gVolume = shape.getVolume();
            // The exponent is close to one third, so ds is roughly the edge of a cube with the
            // geometry's volume, e.g. a volume of 8 gives ds of about 2.
            double ds = Math.pow(gVolume, 0.3333333);
            double gArea = ds * ds;
            double cArea = d.x * d.y;
            // The area weight compares the cube's face with the cell's x/y face: ds of 2 gives
            // gArea 4, and cells with dx and dy of 2 give cArea 4, so w is 1.
            double w = gArea / cArea;
            p.setAreaWeight(w);
            p.setPathLength(ds);
            p.setWeight(1.0);
            pList.add(p);

            return pList;
        }

        ArrayList<J3DFace> faces = geo.getFaces();

        if (fillType == VOLUME_TYPE) {
            pList.addAll(getVolumePoints(faces, iMin, iMax, grid));
        } else {
            pList.addAll(getSurfacePoints(faces, grid, 1.0));
        }
        return pList;
    }

    /**
     * Computes "global" dimensions of this face
     *
     * @param min Point3d A supplied point that when returned will hold the
     * minimum point of the diagonal
     * @param max Point3d A supplied point that when returned will hold the
     * maximum point of the diagonal
     */
    private void getExtents(J3DFace face, Point3d min, Point3d max) {

        // Starting from opposite infinities lets the first vertex set both corners; a face with no
        // points leaves min above max.
        max.set(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        min.set(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
        for (int i = 0; i < face.getNumPoints(); i++) {
            Point3d p = face.getPoint(i);
            double x = p.x;
            double y = p.y;
            double z = p.z;
            max.x = Math.max(x, max.x);
            max.y = Math.max(y, max.y);
            max.z = Math.max(z, max.z);

            min.x = Math.min(x, min.x);
            min.y = Math.min(y, min.y);
            min.z = Math.min(z, min.z);
        }
    }

    /**
     * Computes the grid index extents of the given range
     *
     * @param min Point3i A supplied point that when returned will hold the
     * minimum grid index of the diagonal
     * @param max Point3i A supplied point that when returned will hold the
     * maximum grid index of the diagonal
     */
    private void getExtents(Range mRange, IrasGrid grid, Point3i min, Point3i max) {
        // With a null output point neither result is written.
        if (min == null || max == null) {
            return;
        }

        Point3i minIndex = grid.getIndex(mRange.getMin());
        Point3i maxIndex = grid.getIndex(mRange.getMax());
        min.set(minIndex);
        max.set(maxIndex);
        // Grid indices are reordered per axis so callers can loop from min to max whichever corner
        // mapped higher.
        int xMin = Math.min(min.x, max.x);
        int xMax = Math.max(min.x, max.x);
        int yMin = Math.min(min.y, max.y);
        int yMax = Math.max(min.y, max.y);
        int zMin = Math.min(min.z, max.z);
        int zMax = Math.max(min.z, max.z);
        min.set(xMin, yMin, zMin);
        max.set(xMax, yMax, zMax);

    }

    /**
     * returns List of all intersection point for the index at X and Y
     */
    private ArrayList<IntersectionPoint> intersections(int x, int y, ArrayList<J3DFace> faces, IrasGrid grid) {
        // The ray starts at the grid position of index z = -1, one layer below the first, so hits
        // in the bottom layer are still in front of it.
        Vector3d vec = new Vector3d(0, 0, 1);
        Point3i pI = new Point3i(x, y, -1);
        ArrayList<IntersectionPoint> iList = new ArrayList<IntersectionPoint>();

        Point3d point = grid.getPosition(pI.x, pI.y, pI.z);
        for (int i = 0; i < faces.size(); i++) {
            J3DFace face = faces.get(i);
            Point3d iPoint = face.intersection(point, vec);
            if (iPoint != null) {
                IntersectionPoint interPoint = new IntersectionPoint();
                Point3i index = grid.getIndex(iPoint);
                // pI is reused for every face, so a new Point3i is made from it before it is
                // stored.
                pI.set(index);
                interPoint.setIndex(new Point3i(pI));
                interPoint.setIntersectionPoint(iPoint);
                interPoint.setFace(face);
                iList.add(interPoint);
            }
        }
        return iList;
    }

    /**
     * Fills the cells inside the closed mesh, column by column, and returns one weighted point per
     * filled cell; interior cells weigh 1.0, while entry and exit cells are weighted by the part
     * of the cell on the inside of the crossing face's plane.
     */
    private ArrayList<IntersectionPoint> getVolumePoints(ArrayList<J3DFace> faces, Point3i iMin, Point3i iMax, IrasGrid grid) {
        Point3i index = new Point3i();
        Point3d point = new Point3d();
        ArrayList<IntersectionPoint> pList = new ArrayList<IntersectionPoint>();
        Range cellRange = new Range();
        Vector3d dir = new Vector3d(0, 0, 1);
        Range gridRange = grid.getRange();
        Point3d min = new Point3d(), max = new Point3d();
        Point3i minIndex = new Point3i(), maxIndex = new Point3i();
        Point3d d = new Point3d();
        Dimension3d dxyz = grid.getDxyz();
        d.set(dxyz);
        double cellVolume = d.x * d.y * d.z;

        // Bucket the faces by the x/y grid columns they cover
        ArrayList aList[][] = new ArrayList[grid.getSize()][grid.getSize()];
        // The bucket array uses grid.getSize() on both x and y, and each face is added to every
        // column its bounding box covers, so a column's list holds only faces that might cross its
        // ray.
        for (int i = 0; i < faces.size(); i++) {
            J3DFace f = faces.get(i);
            getExtents(f, min, max);

            minIndex.set(grid.getIndex(min));
            maxIndex.set(grid.getIndex(max));
            int minX = Math.min(minIndex.x, maxIndex.x);
            int minY = Math.min(minIndex.y, maxIndex.y);

            int maxX = Math.max(minIndex.x, maxIndex.x);
            int maxY = Math.max(minIndex.y, maxIndex.y);

            // Clamping keeps the column indices inside the bucket array when a face extends past
            // the grid.
            minX = Math.max(0, minX);
            minY = Math.max(0, minY);

            maxX = Math.min(maxX, grid.getSize() - 1);
            maxY = Math.min(maxY, grid.getSize() - 1);

            for (int x = minX; x <= maxX; x++) {
                for (int y = minY; y <= maxY; y++) {
                    if (aList[x][y] == null) {
                        aList[x][y] = new ArrayList();
                    }
                    aList[x][y].add(f);
                }
            }
        }

        // Only columns within the geometry's own index range are cast; columns with no bucketed
        // faces are skipped.
        int minX = Math.min(iMin.x, iMax.x);
        int minY = Math.min(iMin.y, iMax.y);

        int maxX = Math.max(iMin.x, iMax.x);
        int maxY = Math.max(iMin.y, iMax.y);

        minX = Math.max(0, minX);
        minY = Math.max(0, minY);

        maxX = Math.min(grid.getSize() - 1, maxX);
        maxY = Math.min(grid.getSize() - 1, maxY);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                ArrayList aList2 = aList[x][y];
                if (aList2 != null) {
                    ArrayList<IntersectionPoint> nList = intersections(x, y, aList2, grid);

                    if (nList.size() > 0) {
                        index.x = x;
                        index.y = y;

                        // Pair an unmatched intersection with a point at the lower z extent
                        if ((nList.size() % 2) != 0) {
                            IntersectionPoint sPoint = new IntersectionPoint();
                            // The added point has no face, so the cell it marks later receives a
                            // full cell volume as its partial volume.
                            Point3i nIndex = new Point3i(x, y, iMin.z);
                            Point3d pos = grid.getPosition(nIndex.x, nIndex.y, nIndex.z);
                            sPoint.setIntersectionPoint(pos);
                            sPoint.setIndex(nIndex);
                            nList.add(sPoint);
                        }

                        // Within one column x and y match, so compareTo orders the hits by z
                        // index, lowest first.
                        Collections.sort(nList);

                        // Sorted hits are taken as entry/exit pairs (0,1), (2,3) and so on, and
                        // every z index from entry to exit is filled.
                        for (int i = 0; i < nList.size() - 1; i += 2) {
                            IntersectionPoint p1 = nList.get(i);
                            IntersectionPoint p2 = nList.get(i + 1);
                            int z1 = p1.getIndex().z;
                            int z2 = p2.getIndex().z;
                            for (int z = z1; z <= z2; z++) {
                                index.z = z;
                                point = grid.getPosition(index.x, index.y, index.z);
                                IntersectionPoint iPoint = new IntersectionPoint();
                                // setIndex copies the values, so reusing index for the next z does
                                // not change points already added.
                                iPoint.setIndex(index);
                                iPoint.setIntersectionPoint(point);
                                iPoint.setSurface(false);

                                double v1 = 0;
                                double v2 = 0;
                                if (z == z1) {
                                    Point3i pIndex = p1.getIndex();
                                    cellRange = grid.getRange(pIndex.x, pIndex.y, pIndex.z);
                                    iPoint.setSurface(true);
                                    if (p1.getFace() == null) {
                                        v1 = cellVolume;
                                    } else {
                                        J3DPlane plane = p1.getFace().getPlane();
                                        Vector3d norm = plane.getNormal();
                                        // The entry plane is flipped when its normal points away
                                        // from +z by more than 90 degrees, so on entry it faces up
                                        // and on exit (below) it faces down before the partial
                                        // volume is measured.
                                        if (norm.angle(dir) > Math.toRadians(90)) {
                                            plane.flip();
                                        }
                                        v1 = Volumes.volume(cellRange, plane, 50);
                                    }
                                }

                                if (z == z2) {
                                    Point3i pIndex = p2.getIndex();
                                    cellRange = grid.getRange(pIndex.x, pIndex.y, pIndex.z);
                                    iPoint.setSurface(true);

                                    if (p2.getFace() == null) {
                                        v2 = cellVolume;
                                    } else {
                                        J3DPlane plane = p2.getFace().getPlane();
                                        Vector3d norm = plane.getNormal();
                                        if (norm.angle(dir) < Math.toRadians(90)) {
                                            plane.flip();
                                        }
                                        v2 = Volumes.volume(cellRange, plane, 50);
                                    }
                                }

                                // When entry and exit fall in one cell, the weight averages the
                                // two complements: with cellVolume 1, v1 0.3 and v2 0.4 the weight
                                // is (2 - 0.7) / 2 = 0.65.
                                if (z1 == z2) {
                                    iPoint.setIntersectionPoint(p1.getIntersectionPoint());
                                    iPoint.setWeight((2 * cellVolume - (v2 + v1)) / 2 / cellVolume);
                                    iPoint.setSurface(true);
                                } else if (z == z1) {
                                    iPoint.setWeight(v1 / cellVolume);
                                } else if (z == z2) {
                                    iPoint.setWeight(v2 / cellVolume);
                                } else {
                                    iPoint.setWeight(1.0);
                                }

                                // An infinite weight comes from dividing a nonzero volume by a
                                // zero cellVolume and is skipped; a 0/0 NaN fails the positive
                                // test below and is dropped too.
                                if (Double.isInfinite(iPoint.getWeight())) {
                                    continue;
                                }
                                if (iPoint.getWeight() > 0) {
                                    // Only cells whose position lies inside the grid's range are
                                    // kept.
                                    if (gridRange.inRange(iPoint.getIntersectionPoint())) {
                                        pList.add(iPoint);
                                    }
                                }
                            }
                        }
                        nList.clear();
                    }
                }
            }
        }
        aList = null;
        return pList;
    }

    /**
     * For each face, tests every cell in the face's clamped bounding box and adds a surface point
     * for each cell the face intersects; a cell crossed by several faces gets one point per face.
     */
    private ArrayList<IntersectionPoint> getSurfacePoints(ArrayList<J3DFace> faces, IrasGrid grid, double ds) {
        Point3i index = new Point3i();
        Point3d point = new Point3d();
        Dimension3d dxyz = grid.getDxyz();
        double cellVolume = dxyz.x * dxyz.y * dxyz.z;
        ArrayList<IntersectionPoint> pList = new ArrayList<IntersectionPoint>();
        Range cellRange = new Range();
        Point3i iMin = new Point3i(), iMax = new Point3i();
        Point3d gridMin = grid.getMin(), gridMax = grid.getMax();

        for (int i = 0; i < faces.size(); i++) {
            J3DFace face = faces.get(i);
            Point3d minP = new Point3d(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
            Point3d maxP = new Point3d(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
            for (int j = 0; j < face.getNumPoints(); j++) {
                Point3d p = face.getPoint(j);
                minP.x = Math.min(minP.x, p.x);
                maxP.x = Math.max(maxP.x, p.x);

                minP.y = Math.min(minP.y, p.y);
                maxP.y = Math.max(maxP.y, p.y);

                minP.z = Math.min(minP.z, p.z);
                maxP.z = Math.max(maxP.z, p.z);
            }

            // Clamping the face box to the grid bounds keeps the index search inside the grid.
            minP.x = Math.max(gridMin.x, minP.x);
            minP.y = Math.max(gridMin.y, minP.y);
            minP.z = Math.max(gridMin.z, minP.z);

            maxP.x = Math.min(gridMax.x, maxP.x);
            maxP.y = Math.min(gridMax.y, maxP.y);
            maxP.z = Math.min(gridMax.z, maxP.z);

            Range mRange = new Range(minP, maxP);
            getExtents(mRange, grid, iMin, iMax);
            // A face reaching the grid's upper boundary gets index size there, one past the last
            // cell, so the upper indices are clamped.
            iMax.x = Math.min(grid.getSize() - 1, iMax.x);
            iMax.y = Math.min(grid.getSize() - 1, iMax.y);
            iMax.z = Math.min(grid.getSize() - 1, iMax.z);

            for (int x = iMin.x; x <= iMax.x; x++) {
                for (int y = iMin.y; y <= iMax.y; y++) {
                    for (int z = iMin.z; z <= iMax.z; z++) {
                        index.set(x, y, z);
                        cellRange.set(grid.getRange(index.x, index.y, index.z));

                        boolean value = face.intersects(cellRange);
                        if (value) {
                            point = grid.getPosition(index.x, index.y, index.z);
                            // The weight is the face area found inside the cell divided by the
                            // cell volume.
                            double weight = Volumes.area(cellRange, face) / cellVolume;
                            IntersectionPoint iPoint = new IntersectionPoint();
                            iPoint.setFace(face);
                            iPoint.setIntersectionPoint(point);
                            iPoint.setIndex(index);
                            iPoint.setWeight(weight);
                            iPoint.setSurface(true);
                            pList.add(iPoint);
                        }
                    }
                }
            }
        }
        return pList;
    }

    /**
     * Stores a grid index, a position, the crossing face (null for added filler points), a weight
     * and a surface flag; instances sort by index so hits in one column line up by z.
     */
    public static class IntersectionPoint implements Comparable {

        private Point3i index = new Point3i();
        private Point3d intersectionPoint = new Point3d();
        private J3DFace face;
        private double weight = 0.0;
        private boolean surface = false;

        public void setWeight(double v) {
            weight = v;
        }

        public double getWeight() {
            return weight;
        }

        /**
         * Returns the stored object itself, so changing it changes this point's index and its sort
         * order.
         */
        public Point3i getIndex() {
            return (index);
        }

        /**
         * Copies the values into this point's own index, so callers may reuse the argument.
         */
        public void setIndex(Point3i index) {
            this.index.set(index);
        }

        public Point3d getIntersectionPoint() {
            return (intersectionPoint);
        }

        public void setIntersectionPoint(Point3d iPoint) {
            intersectionPoint.set(iPoint);
        }

        public J3DFace getFace() {
            return (face);
        }

        public void setFace(J3DFace face) {
            this.face = face;
        }

        @Override
        public int compareTo(Object o) {
            IntersectionPoint point = (IntersectionPoint) o;

            Point3i oIndex = point.getIndex();
            Point3i tIndex = getIndex();

            if (oIndex.x != tIndex.x) {
                return tIndex.x - oIndex.x;
            }
            if (oIndex.y != tIndex.y) {
                return tIndex.y - oIndex.y;
            }
            return tIndex.z - oIndex.z;
        }

        @Override
        public boolean equals(Object o) {
            IntersectionPoint point = (IntersectionPoint) o;
            return point.getIndex().equals(getIndex());
        }

        public boolean isSurface() {
            return (surface);
        }

        public void setSurface(boolean surface) {
            this.surface = surface;
        }
    }

    /**
     * An inner class, so it can only be created through a PointGenerator instance, as meshToPoints
     * does; it adds the path length and area weight of the single-cell case.
     */
    public class ContainedIntersectionPoint extends IntersectionPoint {

        private double ds = 0.0;
        private double da = 0.0;

        public void setPathLength(double d) {
            ds = d;
        }

        public double getPathLength() {
            return ds;
        }

        public void setAreaWeight(double d) {
            da = d;
        }

        public double getAreaWeight() {
            return da;
        }
    }

    /**
     * Pairs a GeometryArray with a list of float arrays for use as a TableEntry.
     */
    private class GeometryEntry extends TableEntry {

        private GeometryArray geo = null;
        private ArrayList<float[]> faces = null;

        public GeometryEntry(GeometryArray geo) {
            this.geo = geo;
        }

        public GeometryEntry() {
        }

        @Override
        public void dispose() {
            if (faces != null) {
                faces.clear();
            }
            geo = null;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof iras.j3d.PointGenerator.GeometryEntry)) {
                return false;
            }
            GeometryEntry entry = (GeometryEntry) o;

            if (getGeo() == entry.getGeo()) {
                return true;
            }
            return false;
        }

        public GeometryArray getGeo() {
            return (geo);
        }

        public void setGeo(GeometryArray geo) {
            this.geo = geo;
        }

        public ArrayList<float[]> getFaces() {
            return (faces);
        }

        public void setFaces(ArrayList<float[]> faces) {
            this.faces = faces;
        }
    }

}
