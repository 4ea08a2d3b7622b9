/*
 * Builds a new point data set from a source set and an operand set, with the operation chosen by
 * name. For the arithmetic operations, getFunction turns the operand into a function that is
 * evaluated at each source x, so the result keeps the source x values. Bin and Align instead use
 * the operand's sorted x positions as the output x values, and they need the operand to be point
 * data. Each operation clears the target first and writes its result there.
 */
package iras.chart.calculators;

import iras.chart.data.AnalyticFunctionData;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;
import iras.chart.data.PointFunctionData;
import iras.error.ErrorHandler;
import iras.mathparser.functions.Function;
import iras.mathparser.functions.PointFunction;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.vecmath.Point2d;

/**
 * Calculates and creates a data set of the sum,
 * difference, product, quotient, or projected points 
 * of another two data sets. The calculation types
 * are listed by getOperations().
 */
public class DataCalculator {

	public static final String SCALE_OPERATION    = "Scale";
	public static final String DIVIDE_OPERATION   = "Divide";
	public static final String ADD_OPERATION      = "Add";
	public static final String SUBTRACT_OPERATION = "Subtract";
	public static final String BIN_OPERATION      = "Bin";
	public static final String ALIGN_OPERATION    = "Align";
	
	public static ArrayList<String> getOperations() {
		ArrayList<String> types = new ArrayList<String>();
		types.add(SCALE_OPERATION);
		types.add(DIVIDE_OPERATION);
		types.add(ADD_OPERATION);
		types.add(SUBTRACT_OPERATION);
		types.add(BIN_OPERATION);
		types.add(ALIGN_OPERATION);
		
		return types;
	}
	
	public static void calculate(
			PointData source, 
			ChartData operand, 
			PointData target, 
			String operation) { 
		
		// Each name is tested in turn. A name not listed by getOperations leaves the target
		// untouched, not even cleared.
		if (operation.equals(SCALE_OPERATION))
			scale(source, operand, target);
		
		if (operation.equals(ADD_OPERATION))
			add(source, operand, target);
		
		if (operation.equals(DIVIDE_OPERATION))
			divide(source, operand, target);
		
		if (operation.equals(SUBTRACT_OPERATION))
			subtract(source, operand, target);
		
		if (operation.equals(BIN_OPERATION))
			bin(source, operand, target);
		
		if (operation.equals(ALIGN_OPERATION))
			align(source, operand, target);
	}
	
	/**
	 * Projects the points from A onto B, then
	 * adds their values
	 */
	private static void add(PointData source, ChartData operand, PointData target) {
		target.clear();
		Function bFunction = getFunction(operand);
		
		for (int i=0; i<source.size(); i++) {
			Point2D p = source.getPoint(i);
			// Example: a source point (2, 5), with the operand's function giving 3 at x=2, yields
			// (2, 8).
			double value = p.getY() + bFunction.getY(p.getX());
			target.addPoint(p.getX(), value);
		}
	}
	
	/**
	 * Projects the points from A onto B, then
	 * subtracts their values
	 */
	private static void subtract(PointData source, ChartData operand, PointData target) {
		target.clear();
		Function bFunction = getFunction(operand);
		
		for (int i=0; i<source.size(); i++) {
			Point2D p = source.getPoint(i);
			double value = p.getY() - bFunction.getY(p.getX());
			target.addPoint(p.getX(), value);
		}
	}
	
	/**
	 * Projects the points from A onto B, then
	 * scales their values
	 */
	private static void scale(PointData source, ChartData operand, PointData target) {
		target.clear();
		Function bFunction = getFunction(operand);
		
		for (int i=0; i<source.size(); i++) {
			Point2D p = source.getPoint(i);
			double value = p.getY() * bFunction.getY(p.getX());
			target.addPoint(p.getX(), value);
		}
	}
	
	/**
	 * Projects the points from A onto B, then
	 * divides their values
	 */
	private static void divide(PointData source, ChartData operand, PointData target) {
		target.clear();
		Function bFunction = getFunction(operand);
		
		for (int i=0; i<source.size(); i++) {
			Point2D p = source.getPoint(i);
			double v = bFunction.getY(p.getX());
			// Points where the operand is zero are dropped, so the target can hold fewer points
			// than the source.
			if (v == 0)
				continue;
			
			double value = p.getY()/v;
			target.addPoint(p.getX(), value);
		}
	}
	
	/**
	 * Sums source y values into bins whose edges are the operand's x values, and writes each sum
	 * at the bin's upper edge. Both sets are sorted in place first. Example: edges 0, 1, 3 and
	 * source points at x 0, 1, 2 with y 2, 4, 1 give (1, 6) and (3, 1), so n edges give n-1
	 * points.
	 */
	private static void bin(PointData source, ChartData operand, PointData target) {
		target.clear();
		
		if (!(operand instanceof PointData)) {
			ErrorHandler.writeError(new Exception("Data set B must be of point type for BIN operation"));
			return;
		}
		
		PointData pB = (PointData) operand;
		pB.sort();
		source.sort();
		
		ArrayList<Point2D> bPoints = pB.getDrawablePoints();
		ArrayList<Point2D> aPoints = source.getDrawablePoints();
		
		if (bPoints.isEmpty())
			return;
		
		double bMin = bPoints.get(0).getX();
		for (int i=1; i<bPoints.size(); i++) {
			Point2D bPoint = bPoints.get(i);
			double bMax = bPoint.getX();
			
			double cY = 0;
			for (int j=0; j<aPoints.size(); j++) {
				Point2D aPoint = aPoints.get(j);
				double aX = aPoint.getX();
				// The upper end is inclusive and the lower end only for the first bin, so a source
				// point lying exactly on an inner edge is counted in one bin.
				if (((bMin < aX) || (i == 1 && bMin == aX)) && (aX <= bMax)) {
					cY += aPoint.getY();
				}
			}
			
			target.addPoint(bMax, cY);
			bMin = bMax;
		}
	}
	
	/**
	 * Resamples the source at each x of the operand by reading the source's function there, so the
	 * target has one point per operand point.
	 */
	private static void align(PointData source, ChartData operand, PointData target) {
		target.clear();
		
		if (!(operand instanceof PointData)) {
			ErrorHandler.writeError(new Exception("Data set B must be of point type for ALIGN operation"));
			return;
		}
		
		PointData pB = (PointData) operand;
		pB.sort();
		// Sorting the source before getFunction makes the points handed to the PointFunction
		// ascend in x.
		source.sort();
		Function function = getFunction(source);
		
		ArrayList<Point2D> bPoints = pB.getDrawablePoints();
		
		if (bPoints.isEmpty())
			return;
		
		for (int i=0; i<bPoints.size(); i++) {
			Point2D bPoint = bPoints.get(i);
			double x = bPoint.getX();
			double y = function.getY(x);
			target.addPoint(x, y);
		}
	}
	
	/**
	 * Function data sets give their own function. Point data are copied point by point into a new
	 * PointFunction. Any other type gives null.
	 */
	private static Function getFunction(ChartData data) {
		if (data instanceof AnalyticFunctionData)
			return ((AnalyticFunctionData) data).getFunction();
		
		if (data instanceof PointFunctionData)
			return ((PointFunctionData) data).getFunction();
		
		if (data instanceof PointData) {
			PointData pData = (PointData) data;
			
			PointFunction pFunction = new PointFunction();
			ArrayList<Point2D> points = pData.getDrawablePoints();
			
			for (int i=0; i<points.size(); i++) {
				Point2D p = points.get(i);
				pFunction.addPoint(new Point2d(p.getX(), p.getY()));
			}
			
			return pFunction;
		}
		
		return null;
	}
}
