package iras.astronomy;

import iras.misc.IrasRandom;
import iras.misc.IrasVector3d;
import iras.units.SI;
import iras.units.coordinatesystem.CoordinateSystemUnits;

import java.util.ArrayList;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 *
 * <p>This class represents a simple, one-body Keplerian orbit, with the helliocenter at the origin.</p>
 *
 */
public class KeplerOrbit
{
    ////////////////////////////////////////////////////////////////////////////
    //  Constants
    ////////////////////////////////////////////////////////////////////////////
    private static final long serialVersionUID = 1L;

    private static final Point3d origin = new Point3d(0,0,0);
    ////////////////////////////////////////////////////////////////////////////
    //  Parameters
    ////////////////////////////////////////////////////////////////////////////
    private double e = 0;
    private double a = 0;
    private double b = 0;
    private double M = 0;
    private double mu = 0;

    private double p = 0;
    private double v0 = 0;

    /**
     * Rotation about the z axis that moves the orbit's point at the start true anomaly to the initial point.
     */
    private Transform3D transform = new Transform3D();

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Creates a new instance of KeplerOrbit
     * @param M Central mass in kilograms
     * @param pos Position at start, in MKS
     * @param vel Velocity at start, in cartesian coordinates
     */
    public KeplerOrbit(double M, Point3d pos, Vector3d vel)
    {
        this.M = M;
        // initialize derives mu from the argument, not from the stored field.
        initialize(M, pos, vel);
    }

    /**
     * Creates a new instance of KeplerOrbit
     * @param M Central mass in kilograms
     * @param p Position at start, in MKS
     */
    public KeplerOrbit(double M, Point3d p)
    {
        this.M = M;
        initialize(M,p);
    }

    ////////////////////////////////////////////////////////////////////////////

    /**
     *  Initialization method, creates a circular orbit at specified point
     */
    private void initialize(double M, Point3d pos)
    {
        double r = pos.distance(origin);

        //a circular orbit is defined by its periapsis
        e = 0;
        a = r;
        b = r;
        mu = SI.G * M;

        // This is the circular speed sqrt(mu/r). For example, mu = 4 and r = 1 give v = 2.
        double v = Math.sqrt(mu/r);

        //velocity is tangential, ie in theta direction.
        Vector3d vCyl = new Vector3d(0,v,0);

        // The tangential velocity is converted to Cartesian so that the general initializer
        // derives every element from a position and velocity pair.
        Vector3d vCart =  CoordinateSystemUnits.convert(vCyl, CoordinateSystemUnits.convert(pos, CoordinateSystemUnits.CartesianUnits, CoordinateSystemUnits.CylindricalUnits), CoordinateSystemUnits.CylindricalUnits, CoordinateSystemUnits.CartesianUnits);
        initialize(M,pos,vCart);
    }

    /**
     *  Initialization method, creates a generic Kepler orbit at specified point and velocity in cartesian coordinates
     */
    private void initialize(double M, Point3d pos, Vector3d vel)
    {
        double r0 = pos.distance(origin);
        //convert to cylindrical coordinates at the start position
        Vector3d vCyl = CoordinateSystemUnits.convert(vel, pos, CoordinateSystemUnits.CartesianUnits, CoordinateSystemUnits.CylindricalUnits);

        double vT = vCyl.y;
        double vR = vCyl.x;

        mu = SI.G * M;
        // p is the semi-latus rectum, h^2/mu, where h = r0 * vT is the specific angular momentum.
        // For example, r0 = 1, vT = 1 and mu = 1 give p = 1.
        p = Math.pow(r0 * vT,2)/(mu);
        // v0 is the circular speed at distance p. Dividing vT and vR by it makes the eccentricity
        // formula dimensionless.
        v0 = Math.sqrt(mu/p);
        // Eccentricity is computed from the velocity components scaled by v0. For a circular
        // start, vT = v0 and vR = 0, so e = 0.
        e = Math.sqrt(Math.pow((vT/v0) - 1,2) + Math.pow((vR/v0),2));
        a = p/(1 - e*e);
        b = a*Math.sqrt(1 - e*e);

        getPeriapsisDistance();

        getApapsisDistance();

        //now create rotation transform.  Orbit starts at its true anomaly, so the transform is from
        //that point to the initial point.
        Vector3d pVector = new Vector3d(pos);
        Vector3d nVector = new Vector3d(0,0,1);

        //theta now can be properly signed
        double zRot = IrasVector3d.signedAngle(pVector, new Vector3d(1,0,0), nVector);
        // True anomaly of the start point, from vR = v0 e sin(nu) and vT = v0 (1 + e cos(nu)).
        // A circular orbit (e only rounding noise) keeps its theta = 0 point at the start.
        double nu = (e < 1e-12) ? 0 : Math.atan2(vR/v0, vT/v0 - 1);
        // Rotate so the start true anomaly point of the unrotated orbit lands on the direction of
        // the start position. Only a z rotation is used, so the orbit always lies in the xy plane.
        transform.rotZ(-zRot - nu);
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     *  Dispose of the KeplerOrbit
     */
    public void dispose()
    {
        //no-op
    }

    /**
     *  Generate <tt>num</tt> random points on the orbit
     */
    public ArrayList<OrbitalPoint> getRandomPoints(int num)
    {
        IrasRandom random = new IrasRandom();
        ArrayList<OrbitalPoint> points = new ArrayList<OrbitalPoint>();

        Transform3D transform = new Transform3D();

        for(int i = 0; i < num; i++)
        {
            // phi is uniform in angle, not in time, so the points are not weighted by how long the
            // body spends near each part of the orbit.
            double phi = random.nextDouble() * 2.0 * Math.PI;

            OrbitalPoint p = getPoint(phi);

            transform.transform(p);

            //transform velocity too...
            transform.transform(p.getVelocity());

            points.add(p);
        }

        return points;
    }

    /**
     *  Get distance from central body as a function of angle from periapsis
     */
    public double getR(double phi)
    {
        // This is the conic equation measured from periapsis. At phi = 0 it gives a(1 - e), and
        // with e = 0 it gives r = a at every angle.
        double r = a*(1 - e*e)/(1 + e*Math.cos(phi));

        return r;
    }

    /**
     *  Get position of particle as a function of angle from periapsis
     */
    public Point3d getPosition(double phi)
    {
        Point3d p = new Point3d();
        double r = getR(phi);

        p.x = r * Math.cos(phi);
        p.y = r * Math.sin(phi);

        //transform to final orientation
        transform.transform(p);

        return p;
    }

    /**
     *  Get 3D point of particle as a function of angle from periapsis
     */
    public OrbitalPoint getPoint(double phi)
    {
        Point3d p = getPosition(phi);
        Vector3d vel = getVelocity(phi);

        OrbitalPoint op = new OrbitalPoint();
        op.set(p);
        op.setVelocity(vel);

        return op;
    }

    /**
     * Compute velocity at point phi of orbit
     */
    public Vector3d getVelocity(double phi)
    {
        // These are the perifocal velocity components scaled by sqrt(mu/p). At phi = 0 the
        // velocity is purely along y, with magnitude sqrt(mu/p)(1 + e).
        double vx = -Math.sqrt( mu / p ) * Math.sin(phi);
        double vy = Math.sqrt( mu / p ) * (getE() + Math.cos(phi));

        Vector3d vel = new Vector3d(vx,vy,0);

        // The same rotation as in getPosition is applied, so the velocity stays aligned with the
        // rotated position.
        this.transform.transform(vel);
        return vel;
    }


    /**
     *  Return the (x,y,z) coordinates of the Periapsis
     */
    public Point3d getPeriapsis()
    {
        // Periapsis is phi = 0 in this parametrization.
        Point3d p = getPoint(0);
        return p;
    }

    /**
     *  Return the low distance from the central body
     */
    public double getPeriapsisDistance()
    {
        Point3d p = getPeriapsis();
        return p.distance(KeplerOrbit.origin);
    }

    /**
     *  Return the (x,y,z) coordinates of the Apapsis
     */
    public Point3d getApapsis()
    {
        // Apapsis is phi = pi, half a turn from periapsis.
        Point3d p = getPoint(Math.PI);
        return p;
    }

    /**
     *  Return the far distance from the central body
     */
    public double getApapsisDistance()
    {
        Point3d p = getApapsis();
        return p.distance(KeplerOrbit.origin);
    }

    public double getE()
    {
        return e;
    }

    /**
     * The setters change only the stored field. p, mu and the transform are not recomputed, so
     * later positions and velocities mix the new value with the old ones.
     */
    public void setE(double e)
    {
        this.e = e;
    }

    public double getA()
    {
        return a;
    }

    public void setA(double a)
    {
        this.a = a;
    }

    public double getB()
    {
        return b;
    }

    public void setB(double b)
    {
        this.b = b;
    }

    public double getM()
    {
        return M;
    }

    public void setM(double M)
    {
        this.M = M;
    }

}
