/*
 * Paints a whole chart onto a graphics context back to front: backgrounds, data series, plot
 * border, both axes and then the title. The plot area comes from Painter.getAreaBounds, and each
 * data series is handed to whatever DataPainter.getPainter picks for it, clipped to that area.
 */
package iras.chart.painters;

import iras.chart.Chart;
import iras.chart.data.ChartData;
import iras.chart.painters.data.DataPainter;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.ArrayList;

public class ChartPainter extends Painter {

	private static final long serialVersionUID = 1L;

	private AxisPainter xAxisPainter;
	private AxisPainter yAxisPainter;
	
	public ChartPainter(){
		initialize();
	}
	
	private void initialize(){
		xAxisPainter = new AxisPainter(AxisPainter.HORIZONTAL_TYPE);
		yAxisPainter = new AxisPainter(AxisPainter.VERTICAL_TYPE);
	}
	
	public void dispose(){
		super.dispose();
	}

	@Override
	public void paint(Graphics2D g, Chart plot, Rectangle parentBounds) {
		if (plot==null) return;
		// Antialiasing is switched on for the context itself, so it stays on after this call.
		g.addRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));
		
		Rectangle areaBounds = getAreaBounds(plot, parentBounds);
		
		paintBackground(g, plot, parentBounds);
		paintAreaBackground(g, plot, parentBounds);
		paintData(g, plot, areaBounds);
		// The border is drawn after the data so series clipped at the edge do not cover it, and
		// the axes come later still so their ticks and grid sit on top.
		paintAreaBorder(g, plot, parentBounds);
		xAxisPainter.paint(g, plot, parentBounds);
		yAxisPainter.paint(g, plot, parentBounds);
		paintTitle(g, plot, areaBounds);
	}
	
	public void paintData(Graphics2D g, Chart plot, Rectangle areaBounds){
		if (plot==null) return;
	
		// The caller's clip is saved and restored in finally; series with no matching painter are
		// skipped.
		Shape oldClip = g.getClip();
		try{
			
			g.setClip(areaBounds);
			
			ArrayList<ChartData> dataList = plot.getData();
			for (int i=0; i<dataList.size(); i++){
				
				
				ChartData data = dataList.get(i);
				
				DataPainter painter = DataPainter.getPainter(data);
				if (painter==null) continue;
				
				painter.paint(g, plot, data, areaBounds);
			}
			
		} finally{
			g.setClip(oldClip);
		}
	}

	
	private void paintBackground(Graphics2D g, Chart plot, Rectangle bounds) {
		g.setColor(plot.getParameters().getBackgroundColor());
		g.fill(bounds);
	}
	
	private void paintAreaBackground(Graphics2D g, Chart plot, Rectangle bounds) {
		g.setColor(plot.getParameters().getAreaBackgroundColor());
		Rectangle areaBounds = getAreaBounds(plot, bounds);
		g.fill(areaBounds);
	}
	
	private void paintAreaBorder(Graphics2D g, Chart plot, Rectangle bounds){
		g.setColor(plot.getParameters().getLineColor());
		Stroke oldStroke = g.getStroke();
		BasicStroke stroke = new BasicStroke(plot.getParameters().getTickWidth());
		g.setStroke(stroke);
		Rectangle areaBounds = getAreaBounds(plot, bounds);		
		g.draw(areaBounds);
		g.setStroke(oldStroke);
	}
	
	/**
	 * Uses the chart's name as the title, centered over the plot area with its baseline at half
	 * the top margin from the margin settings as stored, even in fixed-size mode.
	 */
	private void paintTitle(Graphics2D g, Chart plot, Rectangle areaBounds) {
		
		if (!plot.getParameters().isShowTitle()) return;
		
		Font oldFont = g.getFont();
		
		try{
			
			g.setColor(plot.getParameters().getLabelColor());
			g.setFont(new Font(plot.getParameters().getLabelFont(), Font.PLAIN, plot.getParameters().getLabelSize()));
			
			FontMetrics metrics = g.getFontMetrics();
			String label = plot.getParameters().getName();
			int xOffset = metrics.stringWidth(label) / 2;

			int xc = (int) (areaBounds.x + areaBounds.width / 2.0);

			Insets insets = plot.getParameters().getMargines();
			
			g.drawString(label, xc-xOffset, insets.top/2);

		} finally {
			g.setFont(oldFont);
		}
	}
	
}
