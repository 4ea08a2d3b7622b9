package iras.graph.parameters;

import iras.mathparser.functions.AnalyticFunction;
import iras.misc.ScientificFormat;
import iras.parameters.Parameters;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.text.DecimalFormat;

import javax.vecmath.Point2d;

/**
 * This class holds all the information 
 * used to display a Graph.
 *
 */
public class GraphParameters extends Parameters implements Serializable
{
	private static final long serialVersionUID = 479209071128211981L;
	
	/**
	 * Value used to denote the top side of Graph
	 */
	public static final int TOP = 0;
	
	/**
	 * Value used to denote the bottom side of Graph
	 */
	public static final int BOTTOM = 1;
	
	/**
	 * Value used to denote the left side of Graph
	 */
	public static final int LEFT = 0;
	
	/**
	 * Value used to denote the right side of Graph
	 */
	public static final int RIGHT = 1;
	
	/**
	 * Smallest x-y point at at lower left corner of graph.
	 */
	private Point2d minPoint = new Point2d();

	/**
	 * Largest x-y point at at upper right corner of graph.
	 */
	private Point2d maxPoint = new Point2d();
	
	/**
	 * if set to true, then you cannot change the x range.
	 */
	public boolean xLock = false;
	
	/**
	 * if set to true, then you cannot change the y range.
	 */
	public boolean yLock = false;
	
	/**
	 * If set to true the x axis is scaled by
	 * the log base 10 value.
	 */
	public boolean xLog = false;
	
    /**
     * If set to true the y axis is scaled by
     * the log base 10 value.
     */
	public boolean yLog = false;
	
	/**
	 * If set to true draw the grid.
	 */
	public boolean showGrid = true;

	/**
	 * Parameter for resizing the margins around 
	 * the graph area used for drawing labels and axes.
	 */
	public Insets margines = new Insets(2, 2, 2, 2);
	
    /**
     * Default name of font to use for drawing labels and axes.
     */
	public String fontName = "Arial";
	
	/**
	 * Default number of tickmarks to draw on each axis.
	 */
	public int numTickmarks = 10;
	
	/**
	 * Default length, in pixels, of major tickmarks.
	 */
	public int tickLength = 10;
	
	/**
	 * Width of the major ticks, in pixels
	 */
	public int tickWidth = 1;
	
	/**
	 * How often labels are actually drawn for each tickmark.
	 */
	public int dLabel = 1;
	
	/**
	 * Draws the minor tickmarks along axes.
	 */
	public boolean minorTicks = false;
	
	/**
	 * gets a rounded value for tick labels that is 
	 * a multiple of the difference between the range 
	 * divided by the number of tickmarks.  
	 * By default it is divided by 10 to make the intervals
	 * easy to read.
	 */
	public boolean niceNumbers = true;
	    
    /**
     * Formatting used for displaying numbers on axes.
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    
    /**
     * Scientific format used for very large and small
     * numbers.
     */
    public ScientificFormat sFormat = new ScientificFormat("0.00");
	
	/**
	 * Font size in points for drawing labels
	 */
	public int labelSize = 12;
	
	/**
	 * Draws the x-y values associated with each 
	 * major tickmark on Graph
	 */
	public boolean drawPrimaryLabels = true;
	
	/**
	 * If a second axis is drawn, draw the x-y
	 * values associated with the second axis.
	 */
	public boolean drawSecondaryLabels = false;
	
	/**
	 * Draws the axis names associated with x-y axes.
	 */
	public boolean drawAxisNames = true;
	
	/**
	 * Background color of graph data area
	 */
	public Color backgoundColor = Color.WHITE;
	
	/**
	 * Background color of panel the Graph is located on
	 */
	public Color panelBackground = Color.WHITE;
	
	/**
	 * Color of Text Labels
	 */
	public Color labelColor = Color.BLACK;
	
	/**
	 * the color used when drawing tick marks on the plot
	 */
	public Color tickColor = Color.BLACK;
	
	/**
	 * additional space around min,max values for auto-scaling
	 */
	public int tickBuffer = 10;
	
	/**
	 * Denotes if the axes are drawn inside the data box
	 */
	public boolean internalAxes = false;
	
	/**
	 * If set to true, a rectangle is drawn around the data area
	 */
	public boolean drawBorder = true;
	
	/**
	 * indicates if the tickmarks are drawn
	 */
	public boolean drawTicks = true;
	
	/**
	 * Title for Graph
	 */
	public String title = "";
	
	/**
	 * 1 if bottom, 0 if top
	 */
	public int xLabelLocation = BOTTOM;
	
	/**
	 * 0 if left, 1 if right
	 */
	public int yLabelLocation = LEFT;
	
	/**
	 * X Parameters are scaled by this function
	 */
	public AnalyticFunction xScale = new AnalyticFunction("x");
	
	/**
	 * Y Parameters are scaled by this function
	 */
	public AnalyticFunction yScale = new AnalyticFunction("x");
	
	/**
	 * Saves the size of the graph from last frame
	 * drawn.
	 */
	public Dimension preferredSize = new Dimension(0,0);
		
	/**
	 * Default Constructor
	 */
	public GraphParameters()
	{
		setDefault();
	}
	
	// See Parameters for details
	public void setDefault()
	{
		// Fresh point objects replace the old ones, so locks do not block resetting the range
		// here.
		minPoint = new Point2d(-10, -10);
		maxPoint = new Point2d(10, 10);		
		showGrid = true;		
		// Defaults to 100-pixel margins, not the 2 pixels of the field initialiser.
		margines = new Insets(100, 100, 100, 100);
		numTickmarks = 10;	
		tickLength = 5;	
		format = new DecimalFormat("0.00");
		sFormat = new ScientificFormat("0.00");
		labelSize = 16;
		drawPrimaryLabels = true;	
		drawSecondaryLabels = false;
		drawAxisNames = true;		
		backgoundColor = new Color(245, 245, 249);	
		drawBorder = true;		
		tickWidth = 1;		
		minorTicks = false;
		tickColor = Color.BLACK;
		labelColor = Color.BLACK;		
		internalAxes = false;		
		drawTicks = true;		
		fontName = "Arial";		
		title = "";
		xLabelLocation = BOTTOM;
		yLabelLocation = LEFT;
		xLock = false;
		yLock = false;	
		dLabel = 1;	
		preferredSize = new Dimension();
		niceNumbers = true;
		tickBuffer = 10;
		panelBackground = Color.WHITE;
		xLog = false;
		yLog = false;
		try
		{
			xScale.setFunctionString("x");
			yScale.setFunctionString("x");
		}
		catch (Exception e)
		{
			
		}
		update();
	}
	    
	// See Parameters for details		
    @Override
	public void copy(Parameters p)
	{
		if ( (p instanceof GraphParameters) == false){ return; }
		
		try
		{
			GraphParameters c = (GraphParameters) p;
			// The setters honour xLock and yLock, so a locked axis keeps its current range when
			// copying.
			if (c.minPoint != null) { setMinPoint(c.minPoint); }
			if (c.maxPoint != null) { setMaxPoint(c.maxPoint); }
			showGrid = c.showGrid;
			// Margins, the number formats and the colours are shared with the source, not copied.
			if (c.margines != null) { margines = c.margines; }
			numTickmarks = c.numTickmarks;
			tickLength = c.tickLength;
			if (c.format != null) { format = c.format; }
			labelSize = c.labelSize;
			drawPrimaryLabels = c.drawPrimaryLabels;
			drawSecondaryLabels = c.drawSecondaryLabels;
			drawAxisNames = c.drawAxisNames;
			backgoundColor = c.backgoundColor;
			drawBorder = c.drawBorder;
			tickWidth = c.tickWidth;
			minorTicks = c.minorTicks;
			tickColor = c.tickColor;
			labelColor = c.labelColor;
			internalAxes = c.internalAxes;
			drawTicks = c.drawTicks;			
			// A null fontName or title throws here, and the empty catch then skips every field
			// after it.
			fontName = new String(c.fontName);
			title = new String(c.title);
			xLabelLocation = c.xLabelLocation;
			yLabelLocation = c.yLabelLocation;
			xLock = c.xLock;
			yLock = c.yLock;
			sFormat = c.sFormat;
			dLabel = c.dLabel;
			// dLabel is kept at 1 or more; a zero or negative value is reset to 1.
			if (dLabel <= 0) { dLabel = 1; }
			niceNumbers = c.niceNumbers;
			tickBuffer = c.tickBuffer;
			panelBackground = c.panelBackground;
			// setSize copies into this Dimension rather than sharing the source's object.
			preferredSize.setSize(c.preferredSize);
			xScale.setFunctionString(c.xScale.getFunctionString());
			yScale.setFunctionString(c.yScale.getFunctionString());
			xLog = c.xLog;
			yLog = c.yLog;
		}
		catch (Exception e)
		{

		}
		
		// Listeners are notified even if the copy stopped partway.
		update();
	}

	/**
	 * Verifies that the parameters are reasonable
	 * and fixes any errors that can be found.
	 */
	public void verify()
	{
		// Only negative margins are fixed; large ones are left as they are.
		if (this.margines.left < 0){ this.margines.left = 0; }
		if (this.margines.right < 0){ this.margines.right = 0; }
		if (this.margines.top < 0){ this.margines.top = 0; }
		if (this.margines.bottom < 0){ this.margines.bottom = 0; }
	}
	
	/**
	 * Sets the Minimum Point to new value
	 * @param min minimum value for Graph to be set to
	 */
	public void setMinPoint(Point2d min)
	{
		
		// The current values are the fallback, so a locked axis keeps its old minimum.
		double yMin = minPoint.y;
		double xMin = minPoint.x;
		
		if (!xLock) { xMin = min.x; }
		if (!yLock) { yMin = min.y; }		
		// NaN coordinates are replaced by 0, which keeps the range numeric.
		if (Double.isNaN(yMin)) { yMin = 0; }
		if (Double.isNaN(xMin)) { xMin = 0; }
		
		// Writes into the existing point, so the caller's Point2d is never kept.
		minPoint.set(xMin, yMin);
	}
	
	/**
	 * Retrieve smallest x-y point at lower left corner
	 * of graph
	 * 
	 * @return Point with smallest x-y values of Graph
	 */
	public Point2d getMinPoint()
	{
		// A copy is returned so callers cannot change the range without going through the setters.
		return new Point2d(minPoint);
	}
	
	/**
	 * Sets the Maximum Point of the Graph
	 * @param max new Point to set to maximum x-y values
	 */
	public void setMaxPoint(Point2d max)
	{
		double yMax = maxPoint.y;
		double xMax = maxPoint.x;
		
		if (!xLock) { xMax = max.x; }
		if (!yLock) { yMax = max.y; }		
		if (Double.isNaN(xMax)) { xMax = 0; }
		if (Double.isNaN(yMax)) { yMax = 0; }
		
		maxPoint.set(xMax, yMax);
	}
	
	/**
	 * Retrieve point with largest x-y values
	 * @return Point with largest x-y values
	 */
	public Point2d getMaxPoint()
	{
		return new Point2d(maxPoint);
	}
	
	/**
	 * A quality control function that makes sure the 
	 * Graph range is sane and error free.
	 */
	@SuppressWarnings("unused")
	private void verifyRange()
	{
		double xMin;
		double xMax;
		
		// Equal values take the else branch, which has the same effect.
		if (minPoint.x < maxPoint.x)
		{
			xMin = minPoint.x;
			xMax = maxPoint.x;
		}
		else
		{
			xMin = maxPoint.x;
			xMax = minPoint.x;
		}
		
		double yMin;
		double yMax;
		
		if (minPoint.y < maxPoint.y)
		{
			yMin = minPoint.y;
			yMax = maxPoint.y;
		}
		else
		{
			yMin = maxPoint.y;
			yMax = minPoint.y;
		}
		
		minPoint.set(xMin, yMin);
		maxPoint.set(xMax, yMax);
	}
	
    // See Parameter interface for details
    @Override
	protected Object readResolve() throws ObjectStreamException
	{
    	super.readResolve();

    	// Any missing core field resets every setting, not just the null ones.
    	if (minPoint == null || maxPoint == null || format == null)
    	{
    		setDefault();
    	}
    	
    	if (sFormat == null)
    	{
    		// The scientific format is rebuilt from the decimal pattern, so both use the same
    		// digits.
    		sFormat = new ScientificFormat(format.toPattern());
    	}
    	
    	if (preferredSize == null)
    	{
    		preferredSize = new Dimension();
    	}

    	if (xScale == null)
    	{
    		xScale = new AnalyticFunction("x");
    	}
    	
    	if (yScale == null)
    	{
    		yScale = new AnalyticFunction("x");
    	}

		return this;
	}
}
