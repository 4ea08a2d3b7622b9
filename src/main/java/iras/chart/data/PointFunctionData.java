/*
 * Keeps a PointFunction's point list and the chart's point list in step, in both directions. Edits
 * made through this class change the stored points via PointData, make the same change to the
 * function's point at the same index, and then call function.update. When the function reports a
 * change of its own, functionChanged rebuilds the chart points from it through synchData. The
 * update flag marks the time spent inside function.update, so a change event raised by that call
 * is not fed back into synchData.
 */
package iras.chart.data;

import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.FunctionPoint;
import iras.mathparser.functions.PointFunction;

import java.util.ArrayList;

import javax.vecmath.Point2d;

public class PointFunctionData extends PointData implements FunctionChangedListener
{
	private static final long serialVersionUID = 1L;

	private PointFunction function;
	/**
	 * True only while fireFunctionUpdateEvent is inside function.update.
	 */
	private boolean update = false;
	
	public PointFunctionData()
	{
		initialize();
	}
	
	public PointFunctionData(PointFunction f)
	{
		initialize();
		setFunction(f);
	}
	
	public PointFunctionData(String name, PointFunction f)
	{
		super(name);
		setFunction(f);
	}
	
	private void initialize()
	{	
	}
	
	/**
	 * PointData.setPoint calls this method with the shifted control points, so moving a point also
	 * passes the new control points to the function.
	 */
	public void setControlPoints(int index, Point2d c1, Point2d c2)
	{
		super.setControlPoints(index,c1,c2);
		
		ArrayList<FunctionPoint> points = function.getPoints();
		FunctionPoint fp = points.get(index);
		fp.setC1(c1);
		fp.setC2(c2);
		
		fireFunctionUpdateEvent();
	}
	
	protected String getType()
	{
		return "Point Function";
	}
	
	/**
	 * Moves the listener from the old function to the new one, then reloads the chart points;
	 * passing the function already set does nothing.
	 */
	public void setFunction(PointFunction function)
	{
		if(this.function == function) return;
		if(this.function != null) this.function.removeChangedListener(this);
		
		this.function = function;
		
		if(this.function != null) this.function.addChangedListener(this);
		
		synchData();
	}
	
	private void synchData()
	{
		// Uses the PointData versions of clear and addPoint, because the overrides here would
		// write back into the function being read.
		super.clear();
		
		if(function == null) return;
		
		ArrayList<FunctionPoint> points = function.getPoints();
		for(int i = 0; i < points.size(); i++)
		{
			FunctionPoint p = points.get(i);
			ChartPoint cP = super.addPoint(p.x,p.y);
			cP.getParameters().setC1(p.getC1());
			cP.getParameters().setC2(p.getC2());
		}

		fireChangedEvent();
	}
	
	private void fireFunctionUpdateEvent()
	{
		update = true;
		try
		{
			function.update();
		}
		finally
		{
			// The flag is reset even when update throws, so later changes to the function still
			// reach synchData.
			update = false;
		}
	}

	public boolean isUseControl()
	{
		return function.isUseControl();
	}
	
	public void setUseControl(boolean value)
	{
		function.setUseControl(value);
	}

	public void setPoint(int index, double x, double y)
	{
		if(!isValidIndex(index)) return;
		
		ArrayList<FunctionPoint> points = function.getPoints();
		FunctionPoint fp = points.get(index);
		fp.set(x,y);
		
		super.setPoint(index,x,y);
	}
	
	public ChartPoint addPoint(double x, double y)
	{
		ChartPoint p = super.addPoint(x,y);
		
		ArrayList<FunctionPoint> points = function.getPoints();
		points.add(new FunctionPoint(x,y));
		
		fireFunctionUpdateEvent();
		
		return p;
	}
	
	public ChartPoint insertPoint(double x, double y, int index)
	{
		ChartPoint p = super.insertPoint(x,y,index);
		
		// A negative index makes PointData append, so the actual position is looked up before the
		// point is inserted into the function's list.
		index = indexOf(p.x,p.y);
		ArrayList<FunctionPoint> points = function.getPoints();
		points.add(index,new FunctionPoint(x,y));
		
		fireFunctionUpdateEvent();
		
		return p;
	}
	
	public void removePoint(int index)
	{
		if(!isValidIndex(index)) return;
		
		super.removePoint(index);
		
		ArrayList<FunctionPoint> points = function.getPoints();
		points.remove(index);
		
		fireFunctionUpdateEvent();
	}
	
	public void removePoints(int[] indices)
	{
		super.removePoints(indices);
		
		ArrayList<FunctionPoint> points = function.getPoints();
		ArrayList<Point2d> rPoints = new ArrayList<Point2d>();
		for(int i = 0; i < indices.length; i++)
		{
			rPoints.add(points.get(indices[i]));
		}
		
		for(int i = 0; i < rPoints.size(); i++)
		{
			points.remove(rPoints.get(i));
		}
		
		fireFunctionUpdateEvent();
	}
	
	public void clear()
	{
		super.clear();
		
		ArrayList<FunctionPoint> points = function.getPoints();
		points.clear();
		
		fireFunctionUpdateEvent();
	}

	public void functionChanged(FunctionChangedEvent evt)
	{
		// Skips events raised by this object's own call to update.
		if(update) return;
		
		synchData();
	}

	public PointFunction getFunction()
	{
		return function;
	}
}
