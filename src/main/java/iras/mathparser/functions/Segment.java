package iras.mathparser.functions;

import java.io.Serializable;

import javax.vecmath.Point2d;

/**
 * The <code>Segment</code> class provides basic methods of a function segment.
 * 
 */

public class Segment implements Serializable{
	protected Point2d p1=new Point2d(0,0),p2=new Point2d(0,0);
	
	/**
	 * @param p1
	 * @param p2
	 */
	public Segment(final Point2d p1,final Point2d p2){
		// The endpoints are ordered so that p1.x is at most p2.x; with equal x the second argument
		// becomes p1.
		if (p1.x<p2.x){
			this.p1.set(p1);
			this.p2.set(p2);
		}else{
			this.p1.set(p2);
			this.p2.set(p1);
		}
	}

	/**
	 * @param x
	 * @return The function point according to the horizontal coordinates BUT only if the horizontal coordinates are between the <code>p1</code> and <code>p2</code> of this segment.
	 * Returns 0 otherwise.
	 */
	public double getY(double x){	
		if ((p1.x<=x) && (x<=p2.x)){
			double y = interpolate(p1,p2,x);
			return y;
		}
		// Outside the interval the result is 0, not an extrapolated value.
		return 0;
	}
	

	private double interpolate(Point2d p1,Point2d p2,double x){
		double y=0;
		// A vertical segment, where both x values are equal, gives a slope of infinity or NaN.
		double m = (p2.y - p1.y)/(p2.x - p1.x);
		y=m*(x-p1.x) + p1.y;
		return y;
	}
	
	/**
	 * @param s
	 * @return <code>true</code> if the segment <code>s</code> and this segment intersect.
	 * <code>false</code> otherwise.
	 */
	public boolean intersects(Segment s){
		final double x1=s.p1.x;
		final double x2=s.p2.x;

		// The endpoints of s are tested against the half-open interval [p1.x, p2.x). If s
		// fully covers this segment, the result is also true.
		if (p1.x<=x1 && x1<p2.x){ return true;}
		if (p1.x<=x2 && x2<p2.x){ return true;}
		if (x1<p1.x && p2.x<=x2){ return true;}
		return false;
	}
	
	/**
	 * @param p
	 * @return <code>true</code> if the point <code>p</code> is on the horizontal interval of this segment.
	 */
	public boolean intersects(Point2d p){
		if (p1.x<=p.x && p.x<=p2.x){ return true;}
		return false;
	}
	
}
