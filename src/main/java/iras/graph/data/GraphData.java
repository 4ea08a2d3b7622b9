package iras.graph.data;

import iras.error.ErrorHandler;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.graph.Graph;
import iras.graph.events.GraphDataChangedEvent;
import iras.graph.events.GraphDataChangedListener;
import iras.graph.events.GraphPointChangedEvent;
import iras.graph.events.GraphPointChangedListener;
import iras.graph.parameters.DataParameters;
import iras.graph.shapes.GraphShape;
import iras.mathparser.functions.AnalyticFunction;
import iras.misc.IrasArray;
import iras.misc.NumberUtils;
import iras.misc.Range;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

/**
 * A DataObject is a list of GraphPoints that combine to form a dispalayable
 * data object.
 */
public class GraphData extends ArrayList<GraphPoint> implements Comparator,
		Serializable, GraphPointChangedListener,
		ParametersChangedListener {

	/**
	 * Fixed so that saved data stays readable.
	 */
	private static final long serialVersionUID = -5278684771097764046L;

	/** The variable used to represent if this Object is selected */
	private boolean selected = true;

	/** DataParameter parameters for this Object */
	protected DataParameters parameters = new DataParameters();

	/** The event to be fired when the data changes */
	protected GraphDataChangedEvent changedEvent = new GraphDataChangedEvent();

	/** Constructs a new DataObject */
	public GraphData() {
		super();
		parameters.addChangedListener(this);
	}
	
	/**
	 * This constructor registers as a parameters listener, so later parameter changes fire an
	 * update.
	 */
	public GraphData(String filename) {
		super();
		parameters.addChangedListener(this);
		load(filename);
	}
	
	public void dispose() {
		parameters.removeAllListeners();
		changedEvent.removeAllListeners();
		clear();
	}

	/** Add a listener to notify when data changes */
	public void addDataChangedListener(GraphDataChangedListener l) {
		changedEvent.addEventListener(l);
	}

	/** Remove a listener to notify when data changes */
	public void removeDataChangedListener(GraphDataChangedListener l) {
		changedEvent.removeEventListener(l);
	}

	/**
	 * Copies a GraphData into this GraphData.
	 * 
	 * @param data
	 *            the data to copy
	 */
	public void copy(GraphData data) {
		int index = 0;
		clear();

		if (data == null)
			return;

		for (index = 0; index < data.size(); index++) {
			GraphPoint nPoint = data.get(index);
			GraphPoint tPoint = new GraphPoint(nPoint);
			add(tPoint);
		}
		getParameters().copy(data.getParameters());
	}

	public void addAll(GraphData data) {
		try {
			for (int i = 0; i < data.size(); i++) {
				GraphPoint p = new GraphPoint(data.get(i));
				// Copies each point before adding it so the source set keeps its own points; NaN
				// points are skipped. Each point is inserted at its sorted place, as add does.
				if (p != null && isValid(p)) {
					int index = Collections.binarySearch(this, p, this);
					super.add(index >= 0 ? index : -(1 + index), p);
					p.addChangedListener(this);
				}
			}
		} catch (Exception e) {
		}
		update();
	}

	@Override
	public boolean add(GraphPoint p) {
		if (p != null && isValid(p)) {
			// Add the point
			int index = 0;
			// Keeps the list sorted by x. compare never returns 0 for points within 1e-30 of each
			// other, so equal x values go in before the existing match.
			int retVal = Collections.binarySearch(this, p, this);
			if (retVal >= 0)
				index = retVal;
			else
				index = -(1 + retVal);
			super.add(index, p);
			changedEvent.fireEvent(this);
			p.addChangedListener(this);
			return true;
		}
		return false;
	}
	
	public void clear(){
		while(size() > 0){
			// Each point is disposed so it drops its listeners, including this set.
			GraphPoint p = get(0);
			p.dispose();
			remove(0);
		}
		changedEvent.fireEvent(this);
	}
	
	public boolean remove(GraphPoint p){
		p.dispose();
		super.remove(p);
		changedEvent.fireEvent(this);
		return true;
	}

	public DataParameters getParameters() {
		return parameters;
	}

	public void setParameters(DataParameters param) {
		parameters.removeChangedListener(this);
		parameters = param;
		parameters.addChangedListener(this);
	}

	/**
	 * Get the range of the set of data represented in this DataObject.
	 */
	public Range getRange() {
		// An empty set gives a default Range rather than infinite bounds.
		if (size() <= 0)
			return new Range();

		GraphPoint min = new GraphPoint(Double.POSITIVE_INFINITY,
				Double.POSITIVE_INFINITY);
		GraphPoint max = new GraphPoint(Double.NEGATIVE_INFINITY,
				Double.NEGATIVE_INFINITY);
		for (int i = 0; i < size(); i++) {
			GraphPoint p = get(i);
			if (!isValid(p) || !p.isVisible())
				continue;
			min.x = Math.min(min.x, p.x);
			max.x = Math.max(max.x, p.x);
			min.y = Math.min(min.y, p.y);
			max.y = Math.max(max.y, p.y);
		}

		// The range is reported after the axis scale functions are applied, so it matches what is
		// drawn.
		scale(min);
		scale(max);

		Range range = new Range();
		range.set(min.x, max.x, min.y, max.y);
		
		min.dispose();
		max.dispose();
		return range;
	}

	public void sort() {
		Collections.sort(this, this);
	}

	private boolean isValid(GraphPoint p) {
		if (Double.isNaN(p.x) || Double.isNaN(p.y))
			return false;
		return true;
	}

	public double mean(int axisType) {
		int num = 0;
		double sum = 0;
		for (int i = 0; i < size(); i++) {
			GraphPoint p = get(i);
			if (!isValid(p))
				continue;
			// axisType 0 averages x; any other value averages y.
			if (axisType == Graph.XAXIS)
				sum += p.x;
			else
				sum += p.y;
			num++;
		}
		if (num == 0)
			return 0;
		return sum / (double) num;
	}

	/**
	 * Draw the DataObject onto the scene.
	 * 
	 * @param g
	 *            The Graphics object to draw on
	 */
	public void draw(Graph graph, Graphics g) {
		if(!getParameters().visible)
			return;
		
		getParameters().pointShape.setSize(getParameters().pointSize);
		
		if (getParameters().autoYScale) {
			getParameters().yScale = new AnalyticFunction("x");

			Range dRange = getRange();
			Range gRange = graph.getRange();
			double b = gRange.yMax();
			double a = gRange.yMin();
			// Maps the data y range onto the graph y range by a linear function; for example data
			// 0..10 drawn into graph 100..200 gives s = 10 and y 5 maps to 150. A flat data range
			// has no extent to stretch, so it is drawn across the middle of the graph y range.
			double s = 0;
			if (dRange.yMax() > dRange.yMin())
				s = (b - a) / (dRange.yMax() - dRange.yMin());
			else
				a = (a + b) / 2;
			String f = s + "*(x-(" + dRange.yMin() + ")) + " + a;
			getParameters().yScale = new AnalyticFunction(f);
		}

		// Type 0: scatter plot, 1: connected plot, 2: both
		if (getParameters().type == DataParameters.SCATTER) {
			drawScatterPlot(graph, g);
		} else if (getParameters().type == DataParameters.CONNECTED) {
			drawConnectedPlot(graph, g);
		} else if (getParameters().type == DataParameters.SCATTERCONNECTED) {
			// The connected line is drawn first so the points sit on top of it.
			drawConnectedPlot(graph, g);
			drawScatterPlot(graph, g);
		}
	}

	/**
	 * Draw the data in scatter plot/data point form.
	 */
	protected void drawScatterPlot(Graph graph, Graphics g) {
		try{Point2d pixel;
		parameters.pointShape.setSize(parameters.pointSize);
		ArrayList<GraphPoint> points = getDrawablePoints();
		// Draw the points
		for (int i = 0; i < points.size(); i++) {
			GraphPoint point = points.get(i);
			//Determine the shape
			GraphShape shape = null;
			if (point.getParameters().shape != null)
				shape = point.getParameters().shape;
			else
				shape = parameters.pointShape;
			//Set the color
			if (point.isSelected() && isSelected())
				shape.setColor(parameters.selectedColor);
			else
				shape.setColor(parameters.color);
			// Scale the point
			pixel = graph.valueToPixel(point);
			// If the point is in the correct range
			if (pixel != null) {
				// Set the color
				Color c = shape.getColor();
				// Each point's alpha, from 0 to 1, is scaled to the 0..255 alpha channel.
				Color nc = new Color(c.getRed(), c.getGreen(), 
						c.getBlue(), (int)(point.getParameters().alpha*255));
				shape.setColor(nc);
				//Draw the point
				shape.draw(g, pixel);
				if (parameters.showError) {
					point.drawErrorBars(g, graph);
				}
				//Add the label (if any)
				String label = point.getParameters().label;
				int size = getParameters().pointSize;
				// Labels are placed 5 pixels above the top of the point shape.
				g.drawString(label, (int) pixel.x, (int) pixel.y - size - 5);
			}
		}
		}catch(Exception e){
		}
	}

	protected void drawConnectedPlot(Graph graph, Graphics g) {
		parameters.lineShape.reset();
		GraphPoint point2;
		boolean oldSelected = false;
		ArrayList<GraphPoint> points = getDrawablePoints();
		// Run through points
			for (int i = 0; i < points.size(); i++) {
				point2 = points.get(i);
				// Determine pixel location
				Point2d pixel2 = graph.valueToPixel(point2);
				// Draw lines between incremental points
				if (pixel2 != null) {
					// A segment takes the selected colour only when both of its ends and this set
					// are selected.
					if (point2.isSelected() && isSelected() && oldSelected)
						parameters.lineShape.setColor(parameters.selectedColor);
					else
						parameters.lineShape.setColor(parameters.color);

					parameters.lineShape.setStroke(parameters.lineWidth);
					parameters.lineShape.draw(g, pixel2);
					oldSelected = point2.isSelected();
				}
			}
	}

	public ArrayList<GraphPoint> getDrawablePoints() {
		ArrayList<GraphPoint> list = new ArrayList<GraphPoint>();

		for (int i = 0; i < size(); i++) {
			// Works on copies so that scaling, convolving and binning never change the stored
			// values.
			GraphPoint point = new GraphPoint(get(i));
			if (isValid(point) && point.isVisible()) {
				scale(point);
				if (Double.isInfinite(point.y) || Double.isInfinite(point.x)
						|| Double.isNaN(point.y) || Double.isNaN(point.x))
					continue;
				list.add(point);
			}
		}
		//Convolve with a Guassian
		convolve(list, parameters.convolveWidth);
		//Bin data
		bin(list, parameters.binWidth);
		return list;
	}

	/**
	 * Use the plot parameters to transform the x and y values of the specified
	 * point to the correct x and y values. The result is put in the specified
	 * point object
	 * 
	 * @param p
	 *            The point to transform.
	 */
	public void scale(GraphPoint p) {
		p.x = parameters.xScale.getY(p.x);
		p.y = parameters.yScale.getY(p.y);
	}

	/**
	 * Set the selection value of this DataObject
	 * 
	 * @param value
	 *            The new selection value
	 */
	public void setSelected(boolean value) {
		selected = value;
	}

	/**
	 * Returns the selection value of this DataObject
	 * 
	 * @return True if the object is selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Find all points in the box with x-corner min and max. Since data should
	 * be sorted first, findPoints finds the correct minx and maxx using their
	 * search algorithm
	 * 
	 */
	public ArrayList<GraphPoint> findPoints(Point2d min, Point2d max) {
		ArrayList<GraphPoint> fList = new ArrayList<GraphPoint>();

		// Binary search for start point
		sort();
		int startIndex;
		int retVal = Collections.binarySearch(this, min, this);
		if (retVal >= 0)
			startIndex = retVal;
		else
			startIndex = -(1 + retVal);

		// Binary search for end point
		int endIndex;
		retVal = Collections.binarySearch(this, max, this);
		if (retVal >= 0)
			endIndex = retVal;
		else
			endIndex = -(1 + retVal);

		// Run through the points
		for (int i = startIndex; i < endIndex; i++) {
			GraphPoint p = get(i);
			//Check the y value of the point
			if (min.y <= p.y && p.y <= max.y)
				fList.add(p);
		}
		return fList;
	}

	/** Find the point with the specified x value. */
	public GraphPoint find(double x) {
		for (int i = 0; i < size(); i++) {
			GraphPoint p = get(i);
			if (p.x == x)
				return p;
		}
		return null;
	}

	/** Returns the list of selected points in this DataObject */
	public ArrayList<GraphPoint> getSelectedPoints() {
		ArrayList<GraphPoint> sList = new ArrayList<GraphPoint>();
		for (int i = 0; i < size(); i++) {
			if (isValid(get(i)) && get(i).isSelected())
				sList.add(get(i));
		}
		return sList;
	}

	public int compare(Object o1, Object o2) {
		try {
			Point2d p1 = (Point2d) o1;
			Point2d p2 = (Point2d) o2;

			// Points closer than 1e-30 in x are never treated as equal, so binarySearch gives an
			// insertion point and not a match.
			if (Math.abs(p1.x - p2.x) < 1e-30)
				return -1;
			if (p1.x > p2.x)
				return 1;
			if (p1.x < p2.x)
				return -1;
			// Otherwise, points are equal
			return 0;
		} catch (Exception e) {
			return 0;
		}
	}

	/** Set the name of this Object */
	public void setName(String n) {
		parameters.name = n;
	}

	/** Returns the name of this Object */
	public String getName() {
		return parameters.name;
	}

	/** Returns the name of this Object */
	public String toString() {
		return getName();
	}
	
	public void load(String filename) {
		try {
			clear();
			File file = new File(filename);
			if (!file.exists()){
				return;
			}
			// Parse the file
			BufferedReader inFile = new BufferedReader(new FileReader(file));
			String line = inFile.readLine();
	
			while (line != null) {
				StringTokenizer st = new StringTokenizer(line);
				if (st.countTokens() < 2) {
					line = inFile.readLine();
					continue;
				}
	
				Point2d p = new Point2d();
				p.x = NumberUtils.getDoubleValue(st.nextToken());
				p.y = NumberUtils.getDoubleValue(st.nextToken());
				add(new GraphPoint(p));
				line = inFile.readLine();
			}
			inFile.close();
			setName(file.getName());
		} catch (Exception e) {
			ErrorHandler.display(e);
		}
	}

	public void graphPointChanged(GraphPointChangedEvent evt) {
	}

	public void update() {
		changedEvent.fireEvent(this);
	}

	public void parametersChanged(ParametersChangedEvent evt) {
		update();
	}
	
	public boolean equals(Object o){
		return o == this;
	}

	public void applySelection() {
		//Unselect everything
		for (int i = 0; i < size(); i++) {
			get(i).setSelected(false);
		}
		for (int i = 0; i < parameters.selection.size(); i++) {
			Range selection = parameters.selection.get(i);
			selectPoints(selection);
		}
	}

	private void selectPoints(Range range) {
		for (int j = 0; j < size(); j++) {
			GraphPoint point = get(j);
			if (range.inRange(new Point3d(point.x, point
					.y, 0), true, true, false))
				point.setSelected(true);
		}
	}
	
	/**
	 * Bin the data into columns of width "bWidth"
	 * 
	 * @param list
	 * @param bWidth 
	 */
	public void bin(ArrayList<GraphPoint> list, double bWidth){
		if(bWidth <= 0)
			return;
		Range range = getRange();
		double minX = range.xMin();
		double maxX = range.xMax();
		
		// For example an x range of 0..10 with width 3 gives 4 bins starting at 0, 3, 6 and 9.
		int bins = (int)Math.ceil((maxX - minX)/bWidth);
		if(bins <= 0)
			return;
		class BinPoint{
			private double x = 0;
			private double value = 0;
			public int num = 0; 
			
			public BinPoint(double x){
				this.x = x;
			}
			
			public void add(GraphPoint np){
				value += np.y;
				num++;
			}
			
			public GraphPoint createAverage(){
				if(num == 0)
					return null;
				return new GraphPoint(x, value / (double)num);
			}
		}
		BinPoint[] nPoints = new BinPoint[bins];
		// Bins are filled from the passed list, which is replaced by the bin averages after this.
		for(int i = 0; i < list.size(); i++){
			GraphPoint p = list.get(i);
			// The bin for the largest x can come out equal to bins, and that point is then left
			// out by the check below.
			int xBin = (int)Math.floor((p.x-minX) / bWidth);
			if(xBin >= 0 && xBin < nPoints.length){
				if(nPoints[xBin] == null)
					nPoints[xBin] = new BinPoint(xBin * bWidth + minX);
				BinPoint nP = nPoints[xBin]; 
				nP.add(p);
			}
		}
		list.clear();
		for(int i = 0; i < nPoints.length; i++){
			BinPoint nP = nPoints[i];
			if(nP == null)
				continue;
			GraphPoint p = nP.createAverage(); 
			if (p != null){
				list.add(p);
			}
		}
	}
	
	/**
     * Convolve the data with a gaussian function with specified FWHM. 
     * @param list
     * @param fwhm
     */
    public void convolve(ArrayList<GraphPoint> list, double fwhm){
    	if(fwhm <= 0)
    		return;
		//Put data into arrays
    	double[] xArray = new double[list.size()];
		double[] yArray = new double[list.size()];
		int size = list.size();
		for(int i = 0; i < size; i++){
			GraphPoint p = list.get(i);
			xArray[i] = p.x;
			yArray[i] = p.y;
		}
		//Convolve
		double[] cArray = IrasArray.convolve(xArray, yArray, fwhm);
		//Put back into list
		for(int i = 0; i < size; i++){
			GraphPoint p = list.get(i);
			p.x = xArray[i];
			p.y = cArray[i];
		}
    }
}
