/*
 * Mouse handler for a chart that keeps its current tool bound to the chart it serves and opens the
 * component's popup menu on right clicks; it starts with a GrabTool whose chart stays null until
 * setPlot is called.
 */
package iras.chart.mouse;

import iras.chart.Chart;
import iras.chart.tools.ChartTool;
import iras.chart.tools.GrabTool;
import iras.tools.ToolMouse;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class ChartMouse extends ToolMouse {

	private static final long serialVersionUID = 1L;
	
	private Chart plot;
	
	public ChartMouse(){
		super();
		plot=null;
		initialize();
	}
	
	private void initialize(){
		setTool(new GrabTool());
	}
	
	public void dispose(){ }
	
	/**
	 * Returns the previous tool; a null tool is stored, but nothing is bound to it.
	 */
	public ChartTool setTool(ChartTool tool){
		ChartTool oldTool = getTool();
		super.setTool(tool);
		if (tool==null) return oldTool;
		tool.setChart(plot);
		return oldTool;
	}
	
	public void setPlot(Chart plot){
		this.plot=plot;
		ChartTool t = getTool();
		if (t==null) return;
		t.setChart(plot);
	}
	
	public ChartTool getTool(){
		return (ChartTool)super.getTool();
	}
	
	/**
	 * The event source is cast to JComponent, and nothing is shown when it has no popup menu.
	 */
	public void rightMouseClicked(MouseEvent evt) {
		super.rightMouseClicked(evt);
		JComponent c = (JComponent) evt.getComponent();
		JPopupMenu menu = c.getComponentPopupMenu();
		if (menu == null) return;
		menu.show(c, evt.getPoint().x, evt.getPoint().y);
	}
	
}
