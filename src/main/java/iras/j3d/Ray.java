package iras.j3d;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Ray
{
    /**
     * Origin and direction are copied in by the setters but returned by reference, so changing a
     * returned value changes the ray.
     */
    private Point3d origin = new Point3d();
    /**
     * The default direction is +z.
     */
    private Vector3d direction = new Vector3d(0,0,1);

    /**
     * Constructor, empty
     */
    public Ray()
    {
    }

    /**
     * Constructor
     * @param origin Point3d: Origin
     * @param dir Vector3d: Line Direction
     */
    public Ray(Point3d origin, Vector3d dir)
    {
        setOrigin(origin);
        setDirection(dir);
    }

    /**
     * Sets Origin
     * @param origin Point: new origin
     */
    public void setOrigin(Point3d origin)
    {
        this.origin.set(origin);
    }

    /**
     * Sets direction
     * @param v Vector
     */
    public void setDirection(Vector3d v)
    {
        direction.set(v);
    }

    /**
     * Returns the origin of the ray
     * @return origin Point
     */
    public Point3d getOrigin()
    {
        return origin;
    }

    /**
     * Returns the direction of the ray
     * @return direction of Ray
     */
    public Vector3d getDirection()
    {
        return direction;
    }

    @Override
    public String toString()
    {
        return origin+" - "+direction;
    }
}
