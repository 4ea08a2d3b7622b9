/*
 * Holds an ordered list of chart points, each with its own parameters (errors, label, selection
 * and control points), and offers editing, sorting, smoothing and binning over that list. Editing
 * methods change the list in place and check indices through isValidIndex; on a bad index they
 * return quietly, or return null, false or an empty string. Drawing goes through
 * getDrawablePoints, which works on copies, optionally normalizes y and then applies the parameter
 * scales, and getRange measures those same copies. The list is transient and is written and read
 * by hand, so savePoints can leave it out of the stream.
 */
package iras.chart.data;

import iras.chart.parameters.PointParameters;
import iras.misc.IrasArray;
import iras.misc.Range;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.vecmath.Point2d;

@SuppressWarnings("unchecked")
public class PointData extends ChartData
{
	private static final long serialVersionUID = 1L;
  	
	/**
	 * Created by initialize in each constructor and, after deserialization, by readObject.
	 */
	transient private ArrayList<ChartPoint> points = null;
	
	public final static Color selectedColor = Color.GREEN;
	public final static Color controlColor = Color.BLUE;
	
	/**
	 * When true, getDrawablePoints divides every y by the largest y before scaling.
	 */
	private boolean normalize = false;
	private boolean useControl = false;
	/**
	 * Read by writeObject and readObject to decide whether the point list goes into the stream.
	 */
	private boolean savePoints = true;
	
	public PointData()
	{
		initialize();
	}
	
	public PointData(String name)
	{
		super(name);
		initialize();
	}
	
	private void initialize()
	{
		points = new ArrayList<ChartPoint>();
	}
	
	public Range getRange()
	{
		// Bounds come from the drawable points, so they reflect normalization and scaling and
		// match what is drawn; an empty list gives null rather than an infinite range.
		if(size() <= 0) return null;
		
		double minX = Double.POSITIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY;
		double maxY = Double.NEGATIVE_INFINITY;
		
		ArrayList<Point2D> points = getDrawablePoints();
		
		for(int i = 0; i < points.size(); i++)
		{
			Point2D p = points.get(i);
			
			minX = Math.min(minX,p.getX());
			maxX = Math.max(maxX,p.getX());
			
			minY = Math.min(minY,p.getY());
			maxY = Math.max(maxY,p.getY());
		}
		
		return new Range(minX,maxX,minY,maxY);		
	}

	protected String getType()
	{
		return "Point";
	}
	
	/**
	 * Builds the copy through addPoint from x and y only, so per-point parameters such as errors
	 * and labels are not carried across; the chart parameters are copied separately.
	 */
	public PointData copy()
	{
		PointData data = new PointData();
		data.getParameters().copy(getParameters());
		
		for(int i = 0; i < points.size(); i++)
		{
			Point2D p = (Point2D) points.get(i);
			data.addPoint(p.getX(),p.getY());
		}
		
		return data;
	}
	
	/**
	 * Reorders the stored list in place.
	 */
	public void sort()
	{
		Collections.sort(points,new XComparator());
	}
	
    /**
     * Ascending x, then ascending y; returns 0 only when both coordinates are equal, so (1,5)
     * sorts before (1,7), which sorts before (2,0).
     */
    class XComparator implements Comparator
    {
		public int compare(Object o1, Object o2)
		{
			ChartPoint p1 = (ChartPoint)o1;
			ChartPoint p2 = (ChartPoint)o2;
			
			if(p1.x < p2.x) return -1;
			if(p1.x > p2.x) return 1;
			
			if(p1.y < p2.y) return -1;
			if(p1.y > p2.y) return 1;
			
			return 0;
		}
    }
    
	/**
	 * Replaces each y with the value IrasArray.convolve returns for that index, leaving x as it is
	 * and changing the list's own Point2D objects; a width of zero or less leaves the list
	 * untouched.
	 */
	public static void convolve(ArrayList<Point2D> list, double fwhm)
	{
		if(fwhm <= 0) return;
		
		double[] xArray = new double[list.size()];
		double[] yArray = new double[list.size()];
		
		int size = list.size();
		
		for(int i = 0; i < size; i++)
		{
			Point2D p = list.get(i);
			xArray[i] = p.getX();
			yArray[i] = p.getY();
		}
		
		double[] cArray = IrasArray.convolve(xArray,yArray,fwhm);
		
		for(int i = 0; i < size; i++)
		{
			Point2D p = list.get(i);
			p.setLocation(xArray[i], cArray[i]);
		}
	}
	
	/**
	 * getPoint hands out copies, so the static convolve works on those; the stored list is then
	 * cleared and rebuilt with addPoint, which makes new ChartPoints, so per-point parameters set
	 * earlier do not survive, and clear fires a changed event.
	 */
	public void convolve(double fwhm)
	{
		ArrayList<Point2D> nPoints = new ArrayList<Point2D>();
		for(int i = 0; i < size(); i++)
		{
			Point2D p = getPoint(i);
			nPoints.add(p);
		}
		
		convolve(nPoints,fwhm);
		
		clear();
		for(int i = 0; i < nPoints.size(); i++)
		{
			Point2D p = nPoints.get(i);
			addPoint(p.getX(),p.getY());
		}
	}
	
	/**
	 * Replaces the points with one averaged point per bin, placed at the bin's start; a bin with
	 * no points gives no point. With x from 0 to 10 and numBins 5, dx is 2, so bins start at 0, 2,
	 * 4, 6, 8 and 10. Each bin is half-open [bMin, bMax), so a point is counted in only one bin.
	 * The bins span the stored x values, not the drawable ones. Returns with no change when the
	 * data is empty or has zero width.
	 */
	public void bin(int numBins)
	{
		if(size() <= 0) return;
		
		double xMax = Double.NEGATIVE_INFINITY;
		double xMin = Double.POSITIVE_INFINITY;
		for(int i = 0; i < size(); i++)
		{
			xMax = Math.max(xMax,points.get(i).getX());
			xMin = Math.min(xMin,points.get(i).getX());
		}
		// Equal bounds would give a dx of zero, and the x loop below would then never advance.
		if(xMax <= xMin) return;
		
		double dx = (xMax - xMin)/numBins;
		
		ArrayList<Point2D> nPoints = new ArrayList<Point2D>();
		// Each bin rescans every point, so the cost grows as bins times points.
		for(double x = xMin; x <= xMax; x += dx)
		{
			double bMin = x;
			double bMax = (x + dx);
			
			double y = 0;
			int num = 0;
			for(int i = 0; i < size(); i++)
			{
				Point2D p = getPoint(i);
				if(bMin <= p.getX() && p.getX() < bMax)
				{
					y += p.getY();
					num++;
				}
			}
			
			if(num == 0) continue;
			// Average y of the points in the bin, e.g. ys 1 and 3 give 2.
			y /= num;
			
			nPoints.add(new Point2D.Double(x,y));
		}
		
		clear();
		for(int i = 0; i < nPoints.size(); i++)
		{
			Point2D p = nPoints.get(i);
			addPoint(p.getX(),p.getY());
		}
	}
	
	public boolean isNormalize()
	{
		return normalize;
	}

	public void setNormalize(boolean normalize)
	{
		this.normalize = normalize;
	}

	public boolean isUseControl()
	{
		return useControl;
	}
	
	public void setUseControl(boolean value)
	{
		useControl = value;
	}
	
	/**
	 * Overwrites both control points held in the point's parameters.
	 */
	public void setControlPoints(int index, Point2d c1, Point2d c2)
	{
		PointParameters param = getPointParameters(index);
		param.setC1(c1);
		param.setC2(c2);
	}
	
	/**
	 * Copies the stored control points into the caller's c1 and c2; with a null argument or an
	 * out-of-range index nothing is written.
	 */
	public void getControlPoints(int index, Point2d c1, Point2d c2)
	{
		PointParameters param = getPointParameters(index);
		if(c1 == null || c2 == null || param == null) return;
		
		c1.set(param.getC1());
		c2.set(param.getC2());
	}
	
	private void writeObject(ObjectOutputStream os) throws IOException
	{
		// Writes the serializable fields first, so savePoints sits in the stream ahead of the
		// optional list.
		os.defaultWriteObject();
		if(isSavePoints()) os.writeObject(points);
	}
	
	private void readObject(ObjectInputStream is)
	throws IOException, ClassNotFoundException
	{
		// Must run first because it restores savePoints, which decides whether a list follows;
		// when none was written, a fresh empty list replaces the transient null.
		is.defaultReadObject();
		if(isSavePoints()) points = (ArrayList<ChartPoint>)is.readObject();
		else points = new ArrayList<ChartPoint>();
	}

	public boolean isSavePoints()
	{
		return savePoints;
	}

	public void setSavePoints(boolean savePoints)
	{
		this.savePoints = savePoints;
	}
	
	public int size()
	{
		return points.size();
	}

	/**
	 * Moves the point, shifting its control points with it, and then sets both errors.
	 */
	public void setPoint(int index, double x, double errX, double y, double errY)
	{
		if(!isValidIndex(index)) return;
		
		setPoint(index,x,y);
		ChartPoint p = points.get(index);
		p.getParameters().setxError(errX);
		p.getParameters().setyError(errY);
	}
	
	public void setPoint(int index, double x, double y)
	{
		if(!isValidIndex(index)) return;
		
		ChartPoint p = points.get(index);
		// The same offset is added to both control points, so a point moved from (1,1) to (3,2)
		// drags its control points by (2,1) and keeps the curve shape around it.
		double dx = x - p.getX();
		double dy = y - p.getY();
		
		p.setLocation(x,y);
		
		Point2d c1 = new Point2d();
		Point2d c2 = new Point2d();
		this.getControlPoints(index,c1,c2);
		c1.set(c1.getX() + dx,c1.getY() + dy);
		c2.set(c2.getX() + dx,c2.getY() + dy);
		this.setControlPoints(index,c1,c2);		
	}
	
	/**
	 * Exact double comparison; returns the first match or -1.
	 */
	public int indexOf(double x, double y)
	{
		for(int i = 0; i < points.size(); i++)
		{
			ChartPoint p = points.get(i);

			if(p.x == x && p.y == y)
				return i;
		}
		
		return -1;
	}
	
	public ChartPoint addPoint(double x, double y)
	{
		ChartPoint p = new ChartPoint(x,y);
		points.add(p);
		
		return p;
	}
	
	public ChartPoint addPoint(double x, double y, double xerr, double yerr)
	{
		ChartPoint p = addPoint(x,y);
		p.getParameters().setxError(xerr);
		p.getParameters().setyError(yerr);
		
		return p;
	}
	
	/**
	 * First point whose x equals x exactly, or -1.
	 */
	public int findPoint(double x)
	{
		for(int i = 0; i < points.size(); i++)
		{
			ChartPoint p = points.get(i);

			if(p.getX() == x)
				return i;
		}
		
		return -1;
	}
	
	/**
	 * A negative index appends at the end; otherwise List.add puts the point there and shifts
	 * later points up.
	 */
	public ChartPoint insertPoint(double x, double y, int index)
	{
		ChartPoint point = new ChartPoint(x,y);
		
		if(index < 0) points.add(point);
		else points.add(index,point);
		
		return point;
	}
	
	/**
	 * Stops at the first point whose x is not below the new x, so a list sorted by x stays sorted:
	 * with xs 1, 3, 5, inserting 3 goes to index 1 and inserting 6 goes to index 3, the end.
	 */
	public ChartPoint insertPoint(double x, double y)
	{
		int i;
		for(i = 0; i < points.size(); i++)
		{
			Point2D p = getPoint(i);
			if(!(x > p.getX())) break;
		}
		
		return insertPoint(x,y,i);
	}
	
	public void removePoint(int index)
	{
		if(!isValidIndex(index)) return;
		
		points.remove(index);
	}
	
	public void removePoints(int[] indices)
	{
		// All points are collected before any removal, so earlier removals do not shift the
		// indices still being read.
		ArrayList<ChartPoint> rPoints = new ArrayList<ChartPoint>();
		for(int i = 0; i < indices.length; i++)
		{
			rPoints.add(points.get(indices[i]));
		}
		
		for(int i = 0; i < rPoints.size(); i++)
		{
			points.remove(rPoints.get(i));
		}
	}
	
	/**
	 * Returns a new Point2D, so changing it does not move the stored point.
	 */
	public Point2D getPoint(int index)
	{
		if(!isValidIndex(index)) return null;
		
		ChartPoint p = points.get(index);
		
		Point2D.Double v = new Point2D.Double(p.x,p.y);
		
		return v;
	}
	
	public Point2D getError(int index)
	{
		if(!isValidIndex(index)) return null;
		
		ChartPoint p = points.get(index);
		
		Point2D.Double v = new Point2D.Double(p.getParameters().getxError(),p.getParameters().getyError());
		
		return v;
	}
	
	public void setError(int index, double xerr, double yerr)
	{
		if(!isValidIndex(index)) return;
		
		ChartPoint p = points.get(index);
		
		p.getParameters().setxError(xerr);
		p.getParameters().setyError(yerr);
	}
	
	/**
	 * Maps each x and y through the chart parameters' x and y scale objects, in place on the given
	 * copies.
	 */
	private void scale(ArrayList<Point2D> points)
	{
		for(int i = 0; i < points.size(); i++)
		{
			Point2D p = points.get(i);
			double x = p.getX();
			double y = p.getY();
			
			p.setLocation(getParameters().getxScale().getY(x),getParameters().getyScale().getY(y));
		}
	}

	/**
	 * Copies each stored point, so normalizing and scaling do not alter the stored data;
	 * normalization runs before scaling.
	 */
	public ArrayList<Point2D> getDrawablePoints()
	{
		ArrayList<Point2D> list = new ArrayList<Point2D>();
		
		for(int i = 0; i < points.size(); i++)
		{
			Point2D p = (Point2D)points.get(i);
			Point2D nP = new Point2D.Double(p.getX(),p.getY());
			
			list.add(nP);
		}
		
		if(isNormalize()) normalize(list);
		
		scale(list);
		
		return list;
	}
	
	private void normalize(ArrayList<Point2D> points)
	{
		double mean = 0;
		double max = Double.NEGATIVE_INFINITY;
		
		if(points == null || points.isEmpty()) return;
		
		for(int i = 0; i < points.size(); i++)
		{
			Point2D p = points.get(i);
			mean += p.getY();
		}
		
		mean /= points.size();
		
		double s = 0;
		for(int i = 0; i < points.size(); i++)
		{
			Point2D p = points.get(i);
			double value = p.getY() - mean;
			
			s += (value*value);
		}
		
		s = Math.sqrt(s/points.size());
		
		for(int i = 0; i < points.size(); i++)
		{
			Point2D p = points.get(i);
			double x = p.getX();
			double y = p.getY();
			
			max = Math.max(y,max);
			
			p.setLocation(x,y);
		}
		
		// Divides each y by the largest y, e.g. ys 2 and 4 become 0.5 and 1.
		for(int i = 0; i < points.size(); i++)
		{
			Point2D p = points.get(i);
			double x = p.getX();
			double y = p.getY()/max;
			
			p.setLocation(x,y);
		}
	}

	/**
	 * Fires a changed event, unlike the other editing methods in this class.
	 */
	public void clear()
	{
		points.clear();
		fireChangedEvent();
	}	
	
	public void selectPoint(int index, boolean value)
	{
		if(!isValidIndex(index)) return;
		
		points.get(index).getParameters().setSelected(value);
	}
	
	protected boolean isValidIndex(int index)
	{
		if(index >= 0 && index < points.size()) return true;
		else return false;
	}

	public boolean isPointSelected(int index)
	{
		if(!isValidIndex(index)) return false;
		
		ChartPoint p = points.get(index);
		
		return p.getParameters().isSelected();
	}
	
	public void setLabel(int index, String label)
	{
		if(!isValidIndex(index)) return;
		
		ChartPoint p = points.get(index);
		
		p.getParameters().setLabel(label);
	}
	
	public PointParameters getPointParameters(int index)
	{
		if(!isValidIndex(index)) return null;
		
		ChartPoint p = points.get(index);
		
		return p.getParameters();
	}
	
	public String getLabel(int index)
	{
		// Returns an empty string rather than null for a bad index.
		if(!isValidIndex(index)) return "";
		
		ChartPoint p = points.get(index);
		
		return p.getParameters().getLabel();
	}
}
