package iras.graph;

import iras.commands.UndoStack;
import iras.error.ErrorHandler;
import iras.events.ComponentPaintedEvent;
import iras.events.ComponentPaintedListener;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.graph.axes.Axis;
import iras.graph.axes.XAxis;
import iras.graph.axes.YAxis;
import iras.graph.data.GraphData;
import iras.graph.data.GraphPoint;
import iras.graph.data.PointFunctionData;
import iras.graph.events.GraphChangedEvent;
import iras.graph.events.GraphChangedListener;
import iras.graph.events.GraphDataChangedEvent;
import iras.graph.events.GraphDataChangedListener;
import iras.graph.parameters.GraphParameters;
import iras.imaging.buffered.ScreenImage;
import iras.mathparser.functions.PointFunction;
import iras.misc.Range;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.vecmath.Point2d;

/**
 * The basic graph class.
 */
public class Graph extends javax.swing.JPanel
  implements ParametersChangedListener, GraphDataChangedListener,
	     ComponentListener {
  public static final int XAXIS = 0, YAXIS = 1;
  // Graph parameters
  protected ArrayList<GraphData> dataList;
  protected GraphParameters parameters;
  protected Axis xAxis, yAxis;
  protected GraphChangedEvent changedEvent;
  protected ComponentPaintedEvent paintEvent;
  
  private UndoStack undoStack;
  
  private String name;
  
  /** Creates new form Graph */
  public Graph() {
    dataList = new ArrayList<GraphData>();
    parameters = new GraphParameters();
    xAxis = new XAxis(this);
    yAxis = new YAxis(this);
    changedEvent = new GraphChangedEvent();
    paintEvent = new ComponentPaintedEvent();
    undoStack = new UndoStack();
    name = new String();
    initComponents();

    // Registered after initComponents because parametersChanged lays out graphPanel, which must
    // already exist.
    parameters.addChangedListener(this);
    addComponentListener(this);
  }

  public void dispose() {
    // Listeners are dropped before removeAllData, so its removal events reach no one.
    parameters.removeAllListeners();
    changedEvent.removeAllListeners();
    paintEvent.removeAllListeners();
    removeAllData();
  }

  /** Set the graph name. */
  public void setName(String n) {
    name = n;
  }

  public String getName() {
    return name;
  }

  public UndoStack getUndoStack() {
    return undoStack;
  }
  
  public void addGraphChangedListener(GraphChangedListener l) {
    changedEvent.addEventListener(l);
  }
  public void removeGraphChangedListener(GraphChangedListener l) {
    changedEvent.removeEventListener(l);
  }

  public void addPaintListener(ComponentPaintedListener l) {
    paintEvent.addEventListener(l);
  }
  public void removePaintListener(ComponentPaintedListener l) {
    paintEvent.removeEventListener(l);
  }

  /**
   * Renders the whole component into an offscreen ARGB image. Order matters: backgrounds first,
   * then the custom layer, axes and title, then the data clipped to the graph panel, so data
   * always covers the axes and any image underlay.
   */
  private BufferedImage paint() {
    BufferedImage image =
      new BufferedImage(getWidth(), getHeight(),
			BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = (Graphics2D) image.getGraphics();
    super.paintComponent(g2d);
    g2d.addRenderingHints(new
      RenderingHints(RenderingHints.KEY_ANTIALIASING,
		     RenderingHints.VALUE_ANTIALIAS_ON));
    g2d.setFont(g2d.getFont().deriveFont((float) parameters.labelSize));

    Rectangle bounds = getBounds();
    // getBounds is in parent coordinates; the origin is zeroed because the image has its own
    // origin at 0,0.
    bounds.x = 0;bounds.y = 0;
    g2d.setColor(parameters.panelBackground);
    g2d.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
    bounds = graphPanel.getBounds();
    g2d.setColor(parameters.backgoundColor);
    g2d.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);

    drawCustom(g2d);     
    drawAxes(g2d);
    drawTitle(g2d);

    Rectangle cBounds = getGraphPanel().getBounds();
    g2d.clipRect(cBounds.x, cBounds.y, cBounds.width, cBounds.height);

    // Paint each GraphData attached to this graph.
    // In the drawing code, it is assumed that data visibility has already
    // been checked. 
    for(int i=dataList.size()-1;i>=0;--i)
      dataList.get(i).draw(this, g2d);
    
    // Paint listeners draw after the data and still inside the graph panel clip.
    paintEvent.fireEvent(this, g2d);
    g2d.dispose();
    return image;
  }

  public void paintComponent(Graphics g) {
    // The frame is built and copied while holding this graph's monitor.
    synchronized(this) {
      BufferedImage image = paint();
      g.drawImage(image, 0, 0, this); 
    }
  }
  
  /** Set the x axis */
  public void setXAxis(Axis axis) {
    xAxis = axis;
  }
  /** Set the y axis */
  public void setYAxis(Axis axis) {
    yAxis = axis;
  }
  /** Get the x axis */
  public Axis getXAxis() { return xAxis; }
  /** Get the y axis */
  public Axis getYAxis() { return yAxis; }

  /** Set the primary data. All others are turned off automatically */
  public void setPrimaryData(GraphData data) {
    for(int i=0;i<dataList.size();i++) {
      GraphData d = dataList.get(i);
      // Every item that is not equal to data is cleared. If data is not attached, none stays
      // primary.
      if(d.equals(data)) d.getParameters().primary = true;
      else d.getParameters().primary = false;
    }
  }

  /**
   * Get the primary data. If no data is primary, then the first data
   * in the list is returned. If there are no data in the list, null
   * is returned
   */
  public GraphData getPrimaryData() {
    if(dataList.size() <= 0) return null;
    for(int i=0;i<dataList.size();i++) {
      GraphData d = dataList.get(i);
      if(d.getParameters().primary) return d;
    }
    return dataList.get(0);
  }
  
  /** Get a list of the attached data */
  public ArrayList<GraphData> getData() { return dataList; }
  /**
   * Get a graphData with the specified name.
   */
  public GraphData getData(String name) {
    for(int i=0;i<dataList.size();i++) {
      // Case-insensitive; the first match wins.
      if(dataList.get(i).getName().equalsIgnoreCase(name))
	return dataList.get(i);
    }
    return null;
  }

  public GraphData getData(GraphPoint p) {
    for(int i=0;i<dataList.size();i++) {
      if(dataList.get(i).contains(p))
        return dataList.get(i);
    }
    return null;
  }
  
  /** Get a list of the selected data */
  public ArrayList<GraphData> getSelectedData() {
    ArrayList<GraphData> sList = new ArrayList<GraphData>();
    for(int i=0;i<dataList.size();i++)
      if(dataList.get(i).isSelected())
	sList.add(dataList.get(i));
    return sList;
  }
  /** Get a list of only the selected points */
  public ArrayList<GraphPoint> getSelectedPoints() {
    int i;
    ArrayList<GraphData> dList = getSelectedData();
    ArrayList<GraphPoint> pList = new ArrayList<GraphPoint>();
    for(i=0;i<dList.size();++i) {
      GraphData data = dList.get(i);
      pList.addAll(data.getSelectedPoints());
    }
    return pList;
    
  }

  /** Add a set of point to the data list */
  public void addData(GraphData data) {
    // If the same instance already exists in the data list
    // then simply return.
    if(dataList.contains(data)) return;
    dataList.add(data);
    data.addDataChangedListener(this);
    repaint();
      changedEvent.fireEvent(this,
			   GraphChangedEvent.DATAADDED, data);
  }
  /** Removes a set of points from the data list */
  public void removeData(GraphData data) {
    dataList.remove(data);
    repaint();
    // Fires even when the data was not attached.
    changedEvent.fireEvent(this,
			   GraphChangedEvent.DATAREMOVED, data);
  }
  /** Remove all data attached to this graph */
  public void removeAllData() {
    // Events are muted so listeners get a single DATAREMOVED with null data instead of one per
    // item. Listeners must accept null.
    changedEvent.setEnabled(false);
    while(!dataList.isEmpty()) removeData(dataList.get(0));
    changedEvent.setEnabled(true);
    repaint();
    changedEvent.fireEvent(this,
			   GraphChangedEvent.DATAREMOVED, null);    
  }


  /** Accepts parameter set and sets this graph representation parameters. */
  public void setParameters(GraphParameters p) {
    // Detach from the old set so its later changes no longer repaint this graph.
    parameters.removeChangedListener(this);
    parameters = p;
    parameters.addChangedListener(this);
    
    changedEvent.fireEvent(this,
			   GraphChangedEvent.PARAMETERSADDED, p);
    // Swapping the set fires no change of its own, so the layout is refreshed here directly.
    parametersChanged(new ParametersChangedEvent(parameters));
  }

  /** Get the backing GraphParameter set */
  public GraphParameters getParameters() {
    return parameters;
  }    

  /** Converts a graph point value into a point in pixels. */
  public Point2d valueToPixel(Point2d p) {
      // Returns null when either axis conversion throws, so callers must check.
      try {
      Point2d pixel = new Point2d();

      pixel.x = getXAxis().valueToPixel(p.x, true);
      pixel.y = getYAxis().valueToPixel(p.y, true);
      return pixel;
      }
      catch(Exception e) {
          return null;
      }
  }

  /** Converts a pixel point in the graph panel to a value */
  public Point2d pixelToValue(Point2d p) {
    Point2d value = new Point2d();

    // Pixel coordinates are truncated to int before conversion.
    value.x = getXAxis().pixelToValue((int)p.x);
    value.y = getYAxis().pixelToValue((int)p.y);
    
    return value;
  }

  public Point2d pixelPerValue() {
    Point2d value = new Point2d();
    double xPWidth, yPHeight;
    double xVWidth, yVHeight;

    // Panel Width and height
    xPWidth = graphPanel.getWidth();
    yPHeight = graphPanel.getHeight();
    // Minimum and maximum values
    Point2d min = parameters.getMinPoint();
    Point2d max = parameters.getMaxPoint();
    xVWidth = max.x-min.x;
    yVHeight = max.y-min.y;

    // For example, a 400 pixel wide panel over the range 0..200 gives 2 pixels per value. A
    // zero-width range gives infinity.
    value.x = xPWidth/xVWidth;
    value.y = yPHeight/yVHeight;

    return value;
  }

  /** This function returns a point indicating how many values are represented
   * by 1 pixel in the graph panel. To get the number of pixels per value
   * use pixelPerValue
   */
  public Point2d valuePerPixel() {
    Point2d value = pixelPerValue();
    // 2 pixels per value becomes 0.5 values per pixel.
    value.x = 1.0/value.x;
    value.y = 1.0/value.y;
    
    return value;
  }

  /**
   * Get the JPanel where the graph is actually drawn.
   */
  public JPanel getGraphPanel() {
    return graphPanel;
  }
  
  
  /**
   * Get the GraphPoint at a pixel location given by point.
   * If no GraphPoint is found at the location, return null
   */
  public GraphPoint getPoint(Point point) {
    Point2d minPixel = new Point2d();
    Point2d maxPixel = new Point2d();
    Point2d minValue = new Point2d();
    Point2d maxValue = new Point2d();
    GraphData data = null;
    ArrayList<GraphPoint> pList = null;
    int i;

    for(i=0;i<dataList.size();++i) {
      data = dataList.get(i);
      // minPixel takes the larger pixel y, so after conversion it is the lower value when values
      // grow upward on screen. The first data in list order with a hit wins, and so does its first
      // point.
      minPixel.set(point.x - data.getParameters().pointSize,
		   point.y + data.getParameters().pointSize);
      maxPixel.set(point.x + data.getParameters().pointSize,
		   point.y - data.getParameters().pointSize);
      minValue = pixelToValue(minPixel);
      maxValue = pixelToValue(maxPixel);
      pList = data.findPoints(minValue, maxValue);
      if(pList.size() > 0) return pList.get(0);
    }
    return null;
  }

  /**
   * Get the GraphPoint at an x value.
   * If no GraphPoint is found at the location, return null
   */
  public GraphPoint getPoint(double x) {
    Point2d minValue = new Point2d(x - 1E-9, 0);
    Point2d maxValue = new Point2d(x + 1E-9, 3E24);
    Point2d vpP = valuePerPixel();
    GraphData data = null;
    ArrayList<GraphPoint> pList = null;
    int i;
    double dX;

    for(i=0;i<dataList.size();++i) {
      data = dataList.get(i);
      dX = vpP.x * data.getParameters().pointSize;
      minValue.x = x-dX;
      maxValue.x = x+dX;
      minValue.y = Double.NEGATIVE_INFINITY;
      maxValue.y = Double.POSITIVE_INFINITY;
      pList = data.findPoints(minValue, maxValue);
      if(pList.size() > 0) return pList.get(0);
    }
    return null;
  }


  
  /**
   * Reset the range of this graph to include all the visible data. Only the
   * range is resized. The rescaling of the data points is performed at the
   * data level
   */
  public void resetRange() {
    GraphData data = null;
    int i;
    Point2d min = new Point2d(Double.POSITIVE_INFINITY,
			      Double.POSITIVE_INFINITY);
    Point2d max = new Point2d(Double.NEGATIVE_INFINITY,
			      Double.NEGATIVE_INFINITY);
    double xOffset, yOffset, ticks;
    Range dRange;

    
    // Null, hidden and autoYScale data are skipped. The infinite start values are replaced by the
    // first valid range.
    for(i=0;i<dataList.size();i++) {
      data = dataList.get(i);
      if(data == null || !data.getParameters().visible ||
         data.getParameters().autoYScale) continue;
      dRange = data.getRange();
      if(dRange.isValid()) {
	min.x = Math.min(min.x, dRange.xMin());
	min.y = Math.min(min.y, dRange.yMin());
	max.x = Math.max(max.x, dRange.xMax());
	max.y = Math.max(max.y, dRange.yMax());
      }
    }

    // number of ticks
    ticks = parameters.numTickmarks;
    // The data points are being scaled in the analytical function
    // Not here.
    min.x = getXAxis().scale(min.x);
    max.x = getXAxis().scale(max.x);
    min.y = getYAxis().scale(min.y);
    max.y = getYAxis().scale(max.y);
    
    // Padding is one tick spacing, so 0..100 with 10 ticks becomes -10..110.
    xOffset = (max.x-min.x)/ticks;
    yOffset = (max.y-min.y)/ticks;
    // If the range has single position support
    if(max.x == min.x) xOffset = Math.abs(max.x);
    if(max.y == min.y) yOffset = Math.abs(max.y);
    // be carefull here, if xOffset is infinite, then quit
    if(Double.isInfinite(xOffset)) return;
    // if the max and min are all 0
    if(xOffset == 0) xOffset = 10;
    if(yOffset == 0) yOffset = 10;

    // Add an offset for aesthetics
    min.x -= xOffset;
    min.y -= yOffset;
    max.x += xOffset;
    max.y += yOffset;
    
    parameters.setMinPoint(min);
    parameters.setMaxPoint(max);
    
    parameters.update();
    
  }

  /** Get the range of values in all the data contained in this graph.
      The X and Y scaling has already been done in these ranges. */
  public Range getRange() {
    Range range = new Range();
    Point2d min =
             new Point2d(java.lang.Double.POSITIVE_INFINITY,
                         java.lang.Double.POSITIVE_INFINITY);
    Point2d max =
             new Point2d(java.lang.Double.NEGATIVE_INFINITY,
                         java.lang.Double.NEGATIVE_INFINITY);
    int i;
    ArrayList<GraphData>dList = getData();
    GraphData d;
    Range dRange;

    // Unlike resetRange, hidden data counts here and no padding is added. With no valid range the
    // bounds start infinite.
    for(i=0;i<dList.size();++i) {
      d = dList.get(i);
      if(d.getParameters().autoYScale) continue;
      dRange = d.getRange();
      if(dRange.isValid()) {
        min.x = Math.min(min.x, dRange.xMin());
        min.y = Math.min(min.y, dRange.yMin());
        max.x = Math.max(max.x, dRange.xMax());
        max.y = Math.max(max.y, dRange.yMax());
      }
    }
    min.x = getXAxis().scale(min.x);
    max.x = getXAxis().scale(max.x);
    min.y = getYAxis().scale(min.y);
    max.y = getYAxis().scale(max.y);
    range.set(min, max);
    return range;
  }
  
  /**
   * Zoom the graph proportionaly by the specified factor.
   * A factor greater than 1 zooms in, a factor between 0 and 1 zooms out.
   * A factor that is not positive leaves the view unchanged.
   */
  public void zoom(double factor) {
    zoom(factor, factor);
  }

  /**
   * Zoom the graph by the specified factors.
   * A factor greater than 1 zooms in, a factor between 0 and 1 zooms out.
   * A factor that is not positive leaves that direction unchanged.
   * This function offers a little more flexibility in the sense that 
   * it lets the user specify a different scalling in x and y.
   */
  public void zoom(double xFactor, double yFactor) {
    Point2d cPoint = new Point2d();
    double height, width;
    Point2d min = parameters.getMinPoint();
    Point2d max = parameters.getMaxPoint();

    // The centre stays fixed; factor 2 on 0..100 gives 25..75.
    cPoint.x = (max.x+min.x)/2;
    cPoint.y = (max.y+min.y)/2;

    // Compute the graph width and height
    width = max.x-min.x;
    height = max.y-min.y;

    // get a new width and height (zooming)
    if(xFactor > 0) width /= xFactor;
    if(yFactor > 0) height /= yFactor;
    
    // Set the max and min points.
    max.x = cPoint.x + width/2;
    min.x = cPoint.x - width/2;
    max.y = cPoint.y + height/2;
    min.y = cPoint.y - height/2;

    parameters.setMinPoint(min);
    parameters.setMaxPoint(max);
    parameters.update();
    // Only zoom fires RANGEALTERED; resetRange fires no graph event itself.
    changedEvent.fireEvent(this,
			   GraphChangedEvent.RANGEALTERED, null);
  }

  public void save(String filename) {
    int i, j;
    GraphData data;
    GraphPoint p;
    ArrayList<GraphPoint> points;
    
    try {
      // Output is '#' header lines, then one tab-separated "x y" line per drawable point of each
      // visible data item. Errors are shown, not thrown.
      BufferedWriter out = new BufferedWriter(new FileWriter(filename));
      out.write("# Axes: [ " + getXAxis().getName() + " ] \t [ " +
                getYAxis().getName() + " ]");
      out.newLine();
      out.write("#");
      out.newLine();
      for(i=0;i<dataList.size();++i) {
        data = dataList.get(i);
        if(!data.getParameters().visible) continue;
        out.write("# Data: " + data.getName());
        out.newLine();
        points = data.getDrawablePoints();
        for(j=0;j<points.size();++j) {
          p = points.get(j);
          out.write("" + p.x + "\t" + p.y);
          out.newLine();
        }
      }
      out.close();
    }
    catch(Exception e) {
      ErrorHandler.display(e);
    }
  }

  public void load(String filename) {
    try {
      // Existing data is removed first, so a failed load leaves the graph empty.
      removeAllData();
      PointFunctionData data = new PointFunctionData();
      PointFunction function = new PointFunction();
      function.load(filename);
      data.setFunction(function);
      addData(data);
      resetRange();
    }
    catch(Exception e) {
      ErrorHandler.display(e);
    }
  }

  public void update(int code, Object o) {
    changedEvent.fireEvent(this, code, o);
  }

  public void saveImage(String filename) {
    Rectangle region = getBounds();
    // Translate the region coordinates for writing on the image
    region.x = 0;region.y = 0;
    BufferedImage image;
    try {
      image = new BufferedImage(region.width, region.height,
				BufferedImage.TYPE_INT_RGB);
      // The ARGB frame is painted onto an RGB image, so transparency is flattened.
      paintComponent(image.createGraphics());
      ScreenImage.writeImage(image, filename);
    }
    catch(Exception e) {
      ErrorHandler.display(e);
    }
  }


  // --------- Paint functions ------------------------
  protected void drawCustom(Graphics g) {
  }

  protected void drawAxes(Graphics g) {
    drawXAxis(g);
    drawYAxis(g);
  }

  protected void drawXAxis(Graphics g) {
    xAxis.draw(g);
  }

  protected void drawYAxis(Graphics g) {
    yAxis.draw(g);
  }

  protected void drawTitle(Graphics g) {
    g.setColor(parameters.labelColor);
    Rectangle cBounds = getBounds();
    cBounds.x = 0;cBounds.y = 0;
    g.clipRect(cBounds.x, cBounds.y, cBounds.width, cBounds.height);
    int width = getWidth();
    int sWidth = g.getFontMetrics().stringWidth(getParameters().title);

    int sHeight = g.getFontMetrics().getHeight();
    int x,y;
    
    // With a top margin of 40 and a font height of 14, the baseline is at 34. The title is centred
    // on the full width.
    y = getParameters().margines.top/2 + sHeight;
    x = width/2 - sWidth/2;
    
    g.drawString(getParameters().title, x,y);
  }

  protected void setDimensions() {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 1.0d;
    c.weighty = 1.0d;

    // Constraints are fixed when a component is added, so the panel is removed and re-added. A
    // preferred size with both sides non-zero gives a fixed-size panel with no border. Otherwise
    // the margins become a border and the panel fills the space.
    remove(graphPanel);
    if(parameters.preferredSize.width != 0 &&
      parameters.preferredSize.height != 0) {
      EmptyBorder border = new EmptyBorder(0,0,0,0);
      setBorder(border);
      graphPanel.setSize(parameters.preferredSize);
      graphPanel.setPreferredSize(parameters.preferredSize);
      graphPanel.setMinimumSize(parameters.preferredSize);
    }
    else {
      EmptyBorder border = new
        EmptyBorder(parameters.margines);
      setBorder(border);
      c.fill = GridBagConstraints.BOTH;
    }
    add(graphPanel, c);
    
  }

  /**
   * This function intercepts and manages a parameter change event
   * fired by this object's GraphParameter's object.
   */
  public void parametersChanged(ParametersChangedEvent evt) {
    // Verified before the layout uses the values.
    parameters.verify();

    setDimensions();
    validate();
    repaint();
  }

  // Handle a change in data as well...
  public void graphDataChanged(GraphDataChangedEvent evt) {
    repaint();
    // Data changes are passed on as DATAALTERED with the changed data.
    changedEvent.fireEvent(this, GraphChangedEvent.DATAALTERED,
			   evt.getData());
  }
  
  
  public void componentResized(ComponentEvent e) {}
  public void componentMoved(ComponentEvent e) {}
  public void componentShown(ComponentEvent e) {}
  public void componentHidden(ComponentEvent e) {}
  

  private void initComponents() {//GEN-BEGIN:initComponents
    graphPanel = new javax.swing.JPanel();

    setBackground(new java.awt.Color(255, 255, 255));
    setLayout(new java.awt.GridBagLayout());

    graphPanel.setMinimumSize(new java.awt.Dimension(0, 0));
    // Transparent so the offscreen frame painted by this graph shows through.
    graphPanel.setOpaque(false);
    graphPanel.setLayout(new java.awt.BorderLayout());

    java.awt.GridBagConstraints gridBagConstraints1;
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    add(graphPanel, gridBagConstraints1);

  }//GEN-END:initComponents

  // Variables declaration - do not modify//GEN-BEGIN:variables
  protected javax.swing.JPanel graphPanel;
  // End of variables declaration//GEN-END:variables

}
