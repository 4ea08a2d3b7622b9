package iras.astronomy;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A point on an orbit together with the velocity there.
 */
public class OrbitalPoint extends Point3d
{
    private static final long serialVersionUID = 1L;

    private Vector3d velocity = new Vector3d();

    /**
     * Returns the stored vector itself, so transforming it in place moves this point's velocity.
     */
    public Vector3d getVelocity()
    {
        return velocity;
    }

    public void setVelocity(Vector3d velocity)
    {
        // Stores the given vector itself, not a copy, so later changes made by the caller show up
        // in this point.
        this.velocity = velocity;
    }
}
