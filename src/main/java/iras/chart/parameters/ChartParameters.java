package iras.chart.parameters;

import iras.graph.parameters.GraphParameters;
import iras.misc.ScientificFormat;
import iras.parameters.Parameters;

import java.awt.Color;
import java.awt.Insets;
import java.awt.geom.Point2D;
import java.io.Serializable;

import javax.vecmath.Point2d;

/**
 * The display settings of a Chart. They are the settings of a Graph (range, locks, log axes,
 * ticks, grid, colours, font, margins; the title is the chart's name and preferredSize its fixed
 * size) read through getters, plus the axis labels, the crosshairs and whether the title shows.
 */
public class ChartParameters extends GraphParameters implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String xAxisLabel;
	public String yAxisLabel;
	public boolean showTitle;
	public boolean showCrosshairs;
	public Color crosshairsColor;

	public ChartParameters()
	{
		super();
	}

	// See Parameters for details
	public void setDefault()
	{
		// The chart's own fields are set before delegating to the graph defaults.
		xAxisLabel = "X";
		yAxisLabel = "Y";
		showTitle = true;
		showCrosshairs = false;
		crosshairsColor = Color.GRAY;
		super.setDefault();
	}

	// See Parameters for details
	public void copy(Parameters p)
	{
		// From a Parameters that is not a ChartParameters, only the graph settings are copied.
		// Labels, crosshairs and showTitle keep their values.
		if (p instanceof ChartParameters)
		{
			ChartParameters c = (ChartParameters) p;
			xAxisLabel = c.xAxisLabel;
			yAxisLabel = c.yAxisLabel;
			showTitle = c.showTitle;
			showCrosshairs = c.showCrosshairs;
			crosshairsColor = c.crosshairsColor;
		}
		super.copy(p);
	}

	/** A copy of the lower left corner of the range. */
	public Point2D getMin()
	{
		Point2d p = getMinPoint();
		return new Point2D.Double(p.x, p.y);
	}

	/** A copy of the upper right corner of the range. */
	public Point2D getMax()
	{
		Point2d p = getMaxPoint();
		return new Point2D.Double(p.x, p.y);
	}

	/** Sets the range; a locked axis keeps its limits. */
	public void setRange(double xMin, double yMin, double xMax, double yMax)
	{
		setMinPoint(new Point2d(xMin, yMin));
		setMaxPoint(new Point2d(xMax, yMax));
	}

	/**
	 * The chart name is the title field, so setName also changes the title shown.
	 */
	public String getName() { return title; }
	public void setName(String name) { title = name; }
	public boolean isShowTitle() { return showTitle; }

	public boolean isxAxisLOG() { return xLog; }
	public void setxAxisLOG(boolean value) { xLog = value; }
	public boolean isyAxisLOG() { return yLog; }
	public void setyAxisLOG(boolean value) { yLog = value; }
	public boolean isLockX() { return xLock; }
	public void setLockX(boolean value) { xLock = value; }
	public boolean isLockY() { return yLock; }
	public void setLockY(boolean value) { yLock = value; }

	public String getxAxisLabel() { return xAxisLabel; }
	public void setxAxisLabel(String label) { xAxisLabel = label; }
	public String getyAxisLabel() { return yAxisLabel; }
	public void setyAxisLabel(String label) { yAxisLabel = label; }

	/** "Top" or "Bottom". */
	public String getxAxisLabelLocation() { return xLabelLocation == TOP ? "Top" : "Bottom"; }
	public void setxAxisLabelLocation(String location)
	{
		// Anything but "Top" in any case, null included, gives BOTTOM.
		xLabelLocation = "Top".equalsIgnoreCase(location) ? TOP : BOTTOM;
	}

	/** "Left" or "Right". */
	public String getyAxisLabelLocation() { return yLabelLocation == RIGHT ? "Right" : "Left"; }
	public void setyAxisLabelLocation(String location)
	{
		// Anything but "Right" in any case, null included, gives LEFT.
		yLabelLocation = "Right".equalsIgnoreCase(location) ? RIGHT : LEFT;
	}

	public int getNumTicks() { return numTickmarks; }
	public void setNumTicks(int num) { numTickmarks = num; }
	public boolean isNiceNumbers() { return niceNumbers; }
	public void setNiceNumbers(boolean value) { niceNumbers = value; }
	public int getTickLength() { return tickLength; }
	public void setTickLength(int length) { tickLength = length; }
	public int getTickWidth() { return tickWidth; }
	public void setTickWidth(int width) { tickWidth = width; }
	public boolean isShowGrid() { return showGrid; }
	public void setShowGrid(boolean value) { showGrid = value; }

	/** Colour of the ticks, the grid and the border of the plot area. */
	public Color getLineColor() { return tickColor; }
	public Color getLabelColor() { return labelColor; }
	public String getLabelFont() { return fontName; }
	public int getLabelSize() { return labelSize; }
	public ScientificFormat getLabelFormat() { return sFormat; }

	/** Colour around the plot area. */
	public Color getBackgroundColor() { return panelBackground; }
	public void setBackgroundColor(Color c) { panelBackground = c; }
	/** Colour of the plot area. */
	public Color getAreaBackgroundColor() { return backgoundColor; }

	/**
	 * This is the stored Insets itself, so changing it changes the margins.
	 */
	public Insets getMargines() { return margines; }

	/** A plot area of fixed size is set by a preferred size with both sides non-zero. */
	public boolean isFixed() { return preferredSize.width != 0 && preferredSize.height != 0; }
	public int getFixedWidth() { return preferredSize.width; }
	public int getFixedHeight() { return preferredSize.height; }

	public boolean isShowCrosshairs() { return showCrosshairs; }
	public Color getCrosshairsColor() { return crosshairsColor; }
}
