package iras.graph.parameters;

import iras.graph.shapes.CircleShape;
import iras.graph.shapes.GraphShape;
import iras.graph.shapes.LineShape;
import iras.mathparser.functions.AnalyticFunction;
import iras.misc.Range;
import iras.parameters.Parameters;

import java.awt.Color;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class holds all the information to
 * display Data on a Graph.
 *
 */
public class DataParameters extends Parameters implements Serializable
{
	private static final long serialVersionUID = -4882482889660378620L;

	/**
	 * Draw points as individual points that are not joined
	 */
	public static final int SCATTER = 0;
	
	/**
	 * Draw points as individual points connected by a line
	 */
	public static final int CONNECTED = 1;
	
	/**
	 * Display combined representation of SCATTER and CONNECTED
	 */
	public static final int SCATTERCONNECTED = 2;
	
	/**
	 * Normal points are drawn at this color
	 */
	public Color color = Color.RED;
	
	/**
	 * Selected points are drawn at this color
	 */
	public Color selectedColor = Color.GREEN;
	
	/**
	 * The point size used when drawing this data.
	 * (In pixels)
	 */
	public int pointSize = 5;
	
	/**
	 * The width of the line used when drawing a line (In pixels)
	 */
	public int lineWidth = 1;
	
	/**
	 * Type of display 
	 */
	public int type = SCATTER;
	
	/**
	 * Shape of line used for draw lines
	 */
	public LineShape lineShape = new LineShape();
	
	/**
	 * If set to false then this data is not plotted.
	 */	
	public boolean visible = true;
	
	/**
	 * Shape of point used
	 */
	public GraphShape pointShape = new CircleShape();
	
	/**
	 * Scaling function for all points in x direction
	 */
	public AnalyticFunction xScale = new AnalyticFunction("x");
	
	/**
	 * Scaling function for all points in y direction
	 */
	public AnalyticFunction yScale = new AnalyticFunction("x");
	
	/**
	 * set to true if this data is the primary
	 * graph associated with current GraphParameter
	 * instance
	 */
	public boolean primary = false;
	
	/**
	 * name used for storage of this object
	 */
	public String name = "";
	
	/**
	 * Holds list of currently selected points
	 * the index values refer to the index in the 
	 * GraphData associated with this instance
	 */
	public ArrayList<Range> selection = new ArrayList<Range>();
    
    /**
     *  show error bars 
     */
    public boolean showError = false;

    /**
     * If set to true, then the range will be scales so
     * that all data points can be seen in y direction.
     */
    public boolean autoYScale = false;
    
    /**
     * Size of bin used to make histogram
     */
    public double binWidth = 0;
    
    /**
     * Width of convolution kernel
     */
    public double convolveWidth = 0;
    
    /**
     * Default Constructor
     */
    public DataParameters()
    {
    	// setDefault overrides the field initialisers: pointSize becomes 4 and type CONNECTED.
    	setDefault();
    }
    
    /**
     * Retrieve a a list of choices for the type member variable.
     * @return list of choices for the type member variable.
     */
    public static String[] getTypes()
    {
    	// Indices follow the type constants, so types[type] gives the label for a type value.
    	String[] types = new String[3];
    	types[SCATTER] = "Scatter";
    	types[CONNECTED] = "Connected";
    	types[SCATTERCONNECTED] = "Combined";
    	return types;
    }
    
    /**
     * Sets the type by its label from getTypes, ignoring case; an unknown label leaves it as is.
     */
    public void setType(String label)
    {
    	String[] types = getTypes();
    	for (int i = 0; i < types.length; i++)
    		if (types[i].equalsIgnoreCase(label)) type = i;
    }
    
    // See Parameters for details
    @Override
    public void setDefault()
    {
    	color = Color.RED;
    	selectedColor = Color.GREEN;
    	pointSize = 4;
    	type = CONNECTED;
    	pointShape = new CircleShape();
    	lineWidth = 1;
    	lineShape = new LineShape();
    	visible = true;
    	primary = false;
    	autoYScale = false;
    	binWidth = 0;
    	convolveWidth = 0;
    	
    	// initialize the fit scales
    	try
    	{
    		xScale.setFunctionString("x");
    		yScale.setFunctionString("x");
    	}
    	// if strings are bad, we ignore them.
    	// Note: The format used above is ok and will never cause
    	// an error.
    	catch (Exception e)
    	{
    		
    	}
    	
    	// Clears the list in place, so any holder of the same list sees it emptied.
    	selection.clear();
    	update();
    }
        
    // See Parameters for details
    @Override
    public void copy(Parameters p)
    {
    	if ( (p instanceof DataParameters) == false){ return; }
    	DataParameters c = (DataParameters) p;
    	// The colour, shapes and other object fields are shared with the source, not copied.
    	color = c.color;
    	pointSize = c.pointSize;
    	// selectedColor, primary, name and showError are not copied.
    	type = c.type;
    	pointShape = c.pointShape;
    	lineWidth = c.lineWidth;
    	lineShape = c.lineShape;
    	visible = c.visible;
    	autoYScale = c.autoYScale;
    	binWidth = c.binWidth;
    	convolveWidth = c.convolveWidth;
    	    	
    	// copy the fit scales
    	try
    	{
    		// Copying the function strings keeps this instance's own AnalyticFunction objects.
    		xScale.setFunctionString(c.xScale.getFunctionString());
    		yScale.setFunctionString(c.yScale.getFunctionString());
    	}
    	// if strings are bad, we ignore them.
    	catch (Exception e)
    	{
    		
    	}
    	
    	// Ranges are copied one by one so later edits to the source selection do not reach this
    	// one.
    	selection.clear();
    	for (int i = 0; i < c.selection.size(); i++)
    	{
    		selection.add(new Range(c.selection.get(i)));
    	}
    }
    
    // See Parameter interface for details
    @Override
	protected Object readResolve() throws ObjectStreamException
	{
    	super.readResolve();
      	
    	// Only xScale is tested; when it is null both scales are rebuilt, but a null yScale alone
    	// is left as is.
    	if (xScale == null)
    	{
    		xScale = new AnalyticFunction("x");
    		yScale = new AnalyticFunction("x");
    	}
    	
    	if (name == null)
    	{
    		name = "";
    	}
    	
    	// Older serialised forms may lack these fields, so they are restored to empty values after
    	// reading.
    	if (selection == null)
    	{
    		selection = new ArrayList<Range>();
    	}
    	
		return this;
	}
}
