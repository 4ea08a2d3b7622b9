/*
 * Hands painting to the current chart tool, giving it the plot area computed from the chart's
 * margins; with no tool set it draws nothing.
 */
package iras.chart.painters;

import iras.chart.Chart;
import iras.chart.tools.ChartTool;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ToolPainter extends Painter {

	private static final long serialVersionUID = 1L;
	
	public static int HORIZONTAL_TYPE = 0;
	public static int VERTICAL_TYPE = 1;
	
	private ChartTool tool;
	
	public ToolPainter(){
		initialize();
	}
	
	private void initialize(){
		
	}
	
	public void dispose(){
		super.dispose();
	}
	
	public void setTool(ChartTool tool){
		this.tool=tool;
	}
	
	@Override
	public void paint(Graphics2D g, Chart plot, Rectangle parentBounds) {
		if (tool==null) return;
		tool.paint(g, getAreaBounds(plot, parentBounds));
	}
}
