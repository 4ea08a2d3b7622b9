/*
 * Draws one axis of a chart, horizontal or vertical as chosen at construction: tick marks, numeric
 * tick labels, the axis title and optional dashed grid lines. The public paint picks the axis's
 * data range and the plot area, then the private paint runs those four steps in turn. Each step
 * asks getTickValues for the same tick positions, spread over the range with optional nice-number
 * rounding and log scaling, and ConversionCalculator turns each value into a pixel.
 */
package iras.chart.painters;

import iras.chart.Chart;
import iras.chart.ConversionCalculator;
import iras.chart.parameters.ChartParameters;
import iras.chart.strokes.DashStroke;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

public class AxisPainter extends Painter {
	
	private static final long serialVersionUID = 1L;
	
	public static int HORIZONTAL_TYPE = 0;
	public static int VERTICAL_TYPE = 1;
	
	/**
	 * Either HORIZONTAL_TYPE or VERTICAL_TYPE; any other value draws no ticks, labels, title or
	 * grid.
	 */
	private int type;
	
	public AxisPainter(int type){
		this.type=type;
		initialize();
	}
	
	private void initialize(){
		
	}
	
	public void dispose(){
		super.dispose();
	}
	
	public void paint(Graphics2D g, Chart plot, Rectangle parentBounds) {

		// A horizontal axis uses the x parts of the chart's min and max, a vertical axis the y
		// parts.
		Point2D min = plot.getParameters().getMin();
		Point2D max = plot.getParameters().getMax();
		
		double minV,maxV;
		if (type==HORIZONTAL_TYPE){
			minV = min.getX();
			maxV = max.getX();
		}else{
			minV = min.getY();
			maxV = max.getY();
		}
		
		Rectangle areaBounds = getAreaBounds(plot, parentBounds);
		
		paint(g, plot, areaBounds, minV, maxV, type);
	}
	
	private boolean isLog(int type, Chart chart){
		if (type == HORIZONTAL_TYPE) return chart.getParameters().isxAxisLOG();
		else if (type == VERTICAL_TYPE) return chart.getParameters().isyAxisLOG();
		return false;
	}
	
	private void paint(Graphics2D g, Chart plot, Rectangle areaBounds, double min, double max, int type){
	
		if (plot==null) return;
		
		paintTicks(g, plot, areaBounds, min, max, type);
		paintLabels(g, plot, areaBounds, min, max, type);
		paintAxisLabels(g, plot, areaBounds, type);
		paintGrid(g, plot, areaBounds, min, max, type);
	}
	
	/**
	 * Each tick value gets two marks on opposite edges: a horizontal axis marks at the minimum and
	 * maximum y, a vertical axis at the minimum and maximum x. The stroke is restored in finally;
	 * the color stays as set.
	 */
	private void paintTicks(Graphics2D g, Chart plot, Rectangle areaBounds,
			double min, double max, int type) {

		Stroke oldStroke = g.getStroke();
		try{
			g.setColor(plot.getParameters().getLineColor());
			BasicStroke stroke = new BasicStroke(plot.getParameters().getTickWidth());
			g.setStroke(stroke);

			ArrayList<Double> tickValues;
			tickValues = getTickValues(plot, min, max, type);

			int tickLength = plot.getParameters().getTickLength(); 
			for (int i=0; i<tickValues.size(); i++){
				double v = tickValues.get(i);
				if (type==HORIZONTAL_TYPE){
					double minY = plot.getParameters().getMin().getY();
					double maxY = plot.getParameters().getMax().getY();
					
					Point pixel = ConversionCalculator.valueToPixel(v, minY, plot, areaBounds);
					paintVerticalTick(g, pixel.x, pixel.y, tickLength);
					pixel = ConversionCalculator.valueToPixel(v, maxY, plot, areaBounds);
					paintVerticalTick(g, pixel.x, pixel.y, tickLength);
				} else if (type==VERTICAL_TYPE){
					double minX = plot.getParameters().getMin().getX();
					double maxX = plot.getParameters().getMax().getX();
					
					Point pixel = ConversionCalculator.valueToPixel(minX, v, plot, areaBounds);
					paintHorizontalTick(g, pixel.x, pixel.y, tickLength);
					pixel = ConversionCalculator.valueToPixel(maxX, v, plot, areaBounds);
					paintHorizontalTick(g, pixel.x, pixel.y, tickLength);
				}
			}
		} finally{
			g.setStroke(oldStroke);
		}
	}
	
	/**
	 * The mark is centered on the point, reaching half the tick length each way; length 6 at y=100
	 * spans 97 to 103.
	 */
	private void paintVerticalTick(Graphics2D g, int x, int y, int length){
		Line2D.Double line = new Line2D.Double();
		line.setLine(x, y-length/2.0, x, y + length/2.0);
		g.draw(line);
	}
	
	private void paintHorizontalTick(Graphics2D g, int x, int y, int length){
		Line2D.Double line = new Line2D.Double();
		line.setLine(x-length/2.0, y, x + length/2.0, y);
		g.draw(line);
	}

	/**
	 * Labels sit only beside the minimum-y edge for a horizontal axis and the minimum-x edge for a
	 * vertical one, with text from the chart's label format.
	 */
	private void paintLabels(Graphics2D g, Chart plot, Rectangle areaBounds,
			double min, double max, int type) {
		
		Font oldFont = g.getFont();
		
		try{
			g.setColor(plot.getParameters().getLabelColor());
			g.setFont(new Font(plot.getParameters().getLabelFont(), Font.PLAIN, plot.getParameters().getLabelSize()));
			
			ArrayList<Double> tickValues;
			tickValues = getTickValues(plot, min, max, type);
			
			for (int i=0; i<tickValues.size(); i++){
				double v = tickValues.get(i);
				
				String label = plot.getParameters().getLabelFormat().format(v);
				if (type==HORIZONTAL_TYPE){
					double minY = plot.getParameters().getMin().getY();
					Point pixel = ConversionCalculator.valueToPixel(v, minY, plot, areaBounds);
					paintHorizontalLabel(g, plot, pixel.x, pixel.y, label);
				} else if (type==VERTICAL_TYPE){
					double minX = plot.getParameters().getMin().getX();
					Point pixel = ConversionCalculator.valueToPixel(minX, v, plot, areaBounds);
					paintVerticalLabel(g, plot, pixel.x, pixel.y, label);
				}
			}
		} finally{
			g.setFont(oldFont);
		}
	}
	
	/**
	 * Centers the text under the point: shifted left by half its width, with the baseline one
	 * ascent plus two tick lengths further down the screen.
	 */
	private void paintHorizontalLabel(Graphics2D g, Chart plot, int x, int y, String label){
		FontMetrics metrics = g.getFontMetrics();
		int xOffset = metrics.stringWidth(label)/2;
		int yOffset = metrics.getAscent() + plot.getParameters().getTickLength()*2;
		g.drawString(label, x - xOffset, y + yOffset);
	}
	
	/**
	 * Right-aligns the text two tick lengths left of the point and drops the baseline half an
	 * ascent so it sits roughly centered on it.
	 */
	private void paintVerticalLabel(Graphics2D g, Chart plot, int x, int y, String label){
		FontMetrics metrics = g.getFontMetrics();
		int xOffset = metrics.stringWidth(label) + plot.getParameters().getTickLength()*2;
		int yOffset = metrics.getAscent()/2;
		
		g.drawString(label, x - xOffset, y + yOffset);
	}
	
	private void paintAxisLabels(Graphics2D g, Chart plot, Rectangle areaBounds, int type){
		Font oldFont = g.getFont();
		try{
			g.setColor(plot.getParameters().getLabelColor());
			g.setFont(new Font(plot.getParameters().getLabelFont(), Font.PLAIN, plot.getParameters().getLabelSize()));
			
			if (type == HORIZONTAL_TYPE) paintHorizontalAxisLabels(g, plot, areaBounds);
			else if (type == VERTICAL_TYPE) paintVerticalAxisLabels(g, plot, areaBounds);
			
		} finally{
			g.setFont(oldFont);
		}
	}
	
	/**
	 * The title is turned a quarter turn: counterclockwise on the left so it reads upward,
	 * clockwise on the right so it reads downward. On the left it sits midway between x=0 and the
	 * area's left edge; on the right that half margin is added past the right edge. The anchor is
	 * offset by half the text width so the text centers on the area's vertical middle. The
	 * transform is restored in finally because translate and rotate change it.
	 */
	private void paintVerticalAxisLabels(Graphics2D g, Chart plot, Rectangle areaBounds){
		AffineTransform oldTransform = g.getTransform();
		try{
			String label = plot.getParameters().getyAxisLabel();
			boolean rightLabel = plot.getParameters().getyAxisLabelLocation().equalsIgnoreCase("Right");
			FontMetrics metrics = g.getFontMetrics();
			int yL = areaBounds.y + areaBounds.height/2 + metrics.getAscent()/2 + metrics.stringWidth(label)/2;
			int xL = areaBounds.x/2;
			
			if (rightLabel){
				yL = areaBounds.y + areaBounds.height/2 + metrics.getAscent()/2 - metrics.stringWidth(label)/2;
				xL += areaBounds.x + areaBounds.width;
			}
			
			double theta = -Math.PI/2;
			if (rightLabel){
				theta = -1*theta;
			}
			
			g.translate(xL, yL);
			g.rotate(theta);
			g.drawString(label, 0, 0);
			
		} finally{
			g.setTransform(oldTransform);
		}
	}
	
	/**
	 * Centered on the area's horizontal middle; at "Top" the baseline is at half the area's y
	 * offset, otherwise it lies below the bottom edge by that half offset plus one ascent.
	 */
	private void paintHorizontalAxisLabels(Graphics2D g, Chart plot, Rectangle areaBounds){
		FontMetrics metrics = g.getFontMetrics();
		String label = plot.getParameters().getxAxisLabel();
		boolean topLabel = plot.getParameters().getxAxisLabelLocation().equalsIgnoreCase("Top");
		int xL = areaBounds.x + areaBounds.width/2;
		xL = xL - metrics.stringWidth(label)/2;
		int yL = areaBounds.y/2;
		if (!topLabel) yL += areaBounds.y + areaBounds.height + metrics.getAscent();
		
		g.drawString(label, xL, yL);
	}
	
	/**
	 * Runs only when the grid is shown, with a dashed stroke of the tick width. Vertical lines
	 * start at the pixel of the maximum y and run areaBounds.height pixels down the screen;
	 * horizontal lines start at the minimum x and run areaBounds.width pixels right, so they span
	 * the area when those values map to its top and left edges.
	 */
	private void paintGrid(Graphics2D g, Chart plot, Rectangle areaBounds,
			double min, double max, int type) {

		if (!plot.getParameters().isShowGrid()) return;
		
		Stroke oldStroke = g.getStroke();
		try{
			g.setColor(plot.getParameters().getLineColor());
			Stroke stroke = new DashStroke().newInstance(plot.getParameters().getTickWidth());
			g.setStroke(stroke);
			
			ArrayList<Double> tickValues;
			tickValues = getTickValues(plot, min, max, type);

			for (int i=0; i<tickValues.size(); i++){
				double v = tickValues.get(i);
				if (type==HORIZONTAL_TYPE){
					double maxY = plot.getParameters().getMax().getY();
					Point pixel = ConversionCalculator.valueToPixel(v, maxY, plot, areaBounds);
					paintVerticalGrid(g, pixel.x, pixel.y, areaBounds.height);
				} else if (type==VERTICAL_TYPE){
					double minX = plot.getParameters().getMin().getX();
					Point pixel = ConversionCalculator.valueToPixel(minX, v, plot, areaBounds);
					paintHorizontalGrid(g, pixel.x, pixel.y, areaBounds.width);
				}
			}
		} finally{
			g.setStroke(oldStroke);
		}
	}
	
	private void paintVerticalGrid(Graphics2D g, int x, int y, int length){
		Line2D.Double line = new Line2D.Double();
		line.setLine(x, y, x, y + length);
		g.draw(line);
	}
	
	private void paintHorizontalGrid(Graphics2D g, int x, int y, int length){
		Line2D.Double line = new Line2D.Double();
		line.setLine(x, y, x+length, y);
		g.draw(line);
	}
	
	/**
	 * With nice numbers the span is rounded up by nicenum, split into numTicks-1 parts and rounded
	 * to a nice step; without them the raw span is split evenly. Ticks start at the step multiple
	 * at or below min, and only those inside [min, max] are kept. Log axes work on base-10
	 * exponents and raise each tick back with 10^x. Any exception gives null, not an empty list.
	 */
	private ArrayList<Double> getTickValues(Chart p, double min, double max, int type){
		
		boolean log = isLog(type, p);
		
		ArrayList<Double> array = new ArrayList<Double>();
		
		try{
			ChartParameters param = p.getParameters();
	
			if (log){
				min = Math.log10(min);
				max = Math.log10(max);
			}
			
			double range;			
			if (param.isNiceNumbers()) range = nicenum(max-min, false);
			else range = max-min;
			
			double d;
			if (param.isNiceNumbers()) d = nicenum(range/(param.getNumTicks()-1), true);
			else d = range/(param.getNumTicks()-1);
			
			double graphMin = Math.floor(min/d)*d;
			double graphMax = Math.ceil(max/d)*d;
			// The extra half step guards against rounding so graphMax is still reached. Example:
			// min 0, max 7.3, 5 ticks: span rounds to 10, step to 2, graphMax 8, dSize 4.5, size
			// 5, giving 0, 2, 4, 6, 8, and 8 is dropped as above max.
			double dSize = (graphMax+0.5*d-graphMin)/d;
			int size = (int) Math.ceil(dSize);
			
			for (int i=0; i<size; i++){
				double x=graphMin + i*d;
				if (!(x<=max && x>=min)) continue;
				double v = x;
				if (log){
					v = Math.pow(10, x);
				}
				array.add(v);
			}
		}catch(Exception e){
			return null;
		}
		
		return array;
	}
	
	/**
	 * Rounds num to 1, 2, 5 or 10 times its power of ten. With round set it picks by cut-offs 1.5,
	 * 4 and 7 on the leading factor; otherwise it takes the smallest one not below num. Example:
	 * 0.034 has exponent -2 and factor 3.4, giving 0.02 when rounding and 0.05 when not.
	 */
	private double nicenum(double num, boolean round){
		int exp;
		double f;
		double nf;
		
		exp = (int) Math.floor(Math.log10(num));
		f = num/Math.pow(10.0, exp);
		if (round){
			if (f<1.5) nf = 1.0;
			else if (f<=4.0) nf = 2.0;
			else if (f<=7.0) nf = 5.0;
			else nf = 10.0;
		} else {
			if (f<1.0) nf=1.0;
			else if (f<=2.0) nf = 2.0;
			else if (f<=5.0) nf = 5.0;
			else nf = 10.0;
		}
		
		return nf*Math.pow(10.0, exp);
	}

	
}
