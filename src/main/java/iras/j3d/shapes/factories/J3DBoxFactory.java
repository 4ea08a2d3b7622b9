package iras.j3d.shapes.factories;

import iras.j3d.shapes.geometry.J3DGeometry;

import java.util.ArrayList;

import javax.vecmath.Point3d;

/**
 * Used to construct a pre-defined box object.
 * 
 */
public class J3DBoxFactory extends J3DShapeFactory {
    // serialization ID for this class
    private static final long serialVersionUID = 1L;

    /**
     * Constructs the box factory.
     */
    public J3DBoxFactory() {
        super();

        initialize();
    }

    /**
     * Initializes this class.
     */
    private void initialize() {
    }

    /**
     * Disposes all resources used by this class.
     */
    public void dispose() {
        super.dispose();
    }

    /**
     * Constructs a default box shape.
     * 
     * @param geo The geometry to construct.
     * @param xSize The x length of the box shape.
     * @param ySize The y length of the box shape.
     * @param zSize The z length of the box shape.  
     * @param divs The number of times the box face will be subdivided.  
     */
    public void construct(J3DGeometry geo, double xSize, double ySize, double zSize, int divs) {
        // Only xSize is passed for all four x edge lengths and every angle is zero, giving a plain
        // rectangular box centred on the origin.
        ArrayList<Point3d> points = construct(xSize, xSize, xSize, xSize, ySize, ySize, zSize, 0, 0, 0, 0);
        // Each level turns every quad into four, so the 6 faces become 6 * 4^divs quads; divs = 2
        // gives 96 quads and 384 points.
        subDivide(divs, points);
        geo.setCoordinates(points);
    }

    /**
     * Constructs a default box shape given the parameters.
     * 
     * @param xmu X length of the upper edge of the minus z plane.
     * @param xmd X length of the lower edge of the minus z plane.
     * @param xpu X length of the upper edge of the plus z plane.
     * @param xpd X length of the lower edge of the plus z plane.
     * @param ym Y length, of the minus z plane.
     * @param yp Y length, of the plus z plane.
     * @param z Z length.
     * @param inclXZ Inclination of the x-z plane, in degrees.
     * @param inclYZ Inclination of the y-z plane, in degrees.
     * @param declYm Declination of the minus z plane, in degrees.
     * @param declYp Declination of the plus z plane, in degrees.
     * @return The quad corner points of the box.
     */
    private ArrayList<Point3d> construct(double xmu, double xmd, double xpu, double xpd, double ym, double yp,
            double z, double inclXZ, double inclYZ, double declYm, double declYp) {
        // local variables used in constructing this object
        double delX = z / 2 * Math.tan(Math.toRadians(inclXZ));
        // Tilt shifts the plus z end by +delY and the minus z end by -delY, so the centre stays at
        // the origin; z = 2 at 45 degrees gives delY = 1.
        double delY = z / 2 * Math.tan(Math.toRadians(inclYZ));
        double delZm = ym / 2 * Math.tan(Math.toRadians(declYm));
        // Declination moves a plane's top edge by +delZp and its bottom edge by -delZp, shearing
        // that end in x.
        double delZp = yp / 2 * Math.tan(Math.toRadians(declYp));

        // t00 is the top left point of the minus z plane
        Point3d t00 = new Point3d(-xmu / 2 - delX + delZm, ym / 2 - delY, -z / 2);
        // t01 is the top right point of the minus z plane
        Point3d t01 = new Point3d(+xmu / 2 - delX + delZm, ym / 2 - delY, -z / 2);
        // t10 is the lower right point of the minus z plane
        Point3d t10 = new Point3d(+xmd / 2 - delX - delZm, -ym / 2 - delY, -z / 2);
        // t11 is the lower left point of the minus z plane
        Point3d t11 = new Point3d(-xmd / 2 - delX - delZm, -ym / 2 - delY, -z / 2);
        // b00 is the top left point of the plus z plane
        Point3d b00 = new Point3d(-xpu / 2 + delX + delZp, yp / 2 + delY, z / 2);
        // b01 is the top right point of the plus z plane
        Point3d b01 = new Point3d(+xpu / 2 + delX + delZp, yp / 2 + delY, z / 2);
        // b10 is the lower right point of the plus z plane
        Point3d b10 = new Point3d(+xpd / 2 + delX - delZp, -yp / 2 + delY, z / 2);
        // b11 is the lower left point of the plus z plane
        Point3d b11 = new Point3d(-xpd / 2 + delX - delZp, -yp / 2 + delY, z / 2);

        // Define the shape using 4 sided polygons
        Point3d[] coordinates = { 
                // the four sides of the box
                t00, b00, b01, t01, 
                t01, b01, b10, t10,
                t10, b10, b11, t11,
                t11, b11, b00, t00,
                // the minus z and plus z ends of the box
                t00, t01, t10, t11,
                b11, b10, b01, b00
                };

        // convert the coordinates to the three dimensional geometry
        ArrayList<Point3d[]> points = new ArrayList<Point3d[]>();
        // All 24 points go in as one array and come out as a flat list in which every 4 points
        // form one quad.
        points.add(coordinates);
        return convert(points);
    }
}
