package iras.chart.parameters;

import iras.chart.shapes.ChartShape;
import iras.chart.shapes.CircleShape;
import iras.chart.strokes.ChartStroke;
import iras.chart.strokes.SolidStroke;
import iras.mathparser.functions.AnalyticFunction;
import iras.parameters.Parameters;

import java.awt.Color;
import java.io.Serializable;

/**
 * The drawing settings of one chart data set. They are the settings of graph data (name, colour,
 * point size, line width, type, visibility, scale functions, error bars) read through getters,
 * with a chart marker shape and line stroke and the selected flag.
 */
public class DataParameters extends iras.graph.parameters.DataParameters implements Serializable
{
	private static final long serialVersionUID = 1L;

	public boolean selected;
	public ChartShape shape;
	public ChartStroke stroke;

	public DataParameters()
	{
		super();
	}

	// See Parameters for details; chart data shows its points joined by lines.
	public void setDefault()
	{
		// New chart data starts selected.
		selected = true;
		shape = new CircleShape();
		stroke = new SolidStroke();
		super.setDefault();
		// The type is set after super.setDefault so that SCATTERCONNECTED replaces the graph
		// default.
		type = SCATTERCONNECTED;
	}

	// See Parameters for details
	public void copy(Parameters p)
	{
		// From a Parameters that is not this class, only the graph settings are copied.
		if (p instanceof DataParameters)
		{
			DataParameters c = (DataParameters) p;
			// Shape and stroke are shared with the source, not duplicated.
			shape = c.shape;
			stroke = c.stroke;
			showError = c.showError;
			selectedColor = c.selectedColor;
		}
		super.copy(p);
	}

	public String getName() { return name; }
	public void setName(String n) { name = n; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean value) { visible = value; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean value) { selected = value; }
	public Color getColor() { return color; }
	public void setColor(Color c) { color = c; }
	public int getPointSize() { return pointSize; }
	public void setPointSize(int size) { pointSize = size; }
	public int getLineWidth() { return lineWidth; }
	public void setLineWidth(int width) { lineWidth = width; }
	/** SCATTER, CONNECTED or SCATTERCONNECTED. */
	public int getType() { return type; }
	public void setType(int t) { type = t; }
	public boolean isShowError() { return showError; }
	public void setShowError(boolean value) { showError = value; }
	public ChartShape getShape() { return shape; }
	public void setShape(ChartShape s) { shape = s; }
	public ChartStroke getStroke() { return stroke; }
	public void setStroke(ChartStroke s) { stroke = s; }
	public AnalyticFunction getxScale() { return xScale; }
	public AnalyticFunction getyScale() { return yScale; }
}
