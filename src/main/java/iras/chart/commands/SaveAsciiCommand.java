package iras.chart.commands;

import iras.chart.Chart;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;

import java.awt.geom.Point2D;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;

/**
 * Saves the chart with its data sets to an ASCII file.
 * <br><br>
 * The file format is:
 * <ul>
 * <li> [line] xLabel <\t> yLabel </li>
 * <li> [line] name </li>
 * <li> [data block] X <\t> Y </li>
 * <li> [line] name </li>
 * <li> [data block] X <\t> Y </li>
 * <li> [line] name </li>
 * <li> [data block] X <\t> Y </li>
 * </ul>
 */
public class SaveAsciiCommand extends ChartCommand {
	private static final long serialVersionUID = 1L;

	public SaveAsciiCommand() {
		this.initialize();
	}
	
	private void initialize() { }
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	/**
	 * Only visible point data sets are written. A failure is printed, as when saving an image.
	 */
	public void execute(Chart plot, String filename) {
		if (plot == null)
			return;
		
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(filename));
			
			this.writeHeader(plot, out);
			
			ArrayList<ChartData> dList = plot.getData();
			for (int i=0; i<dList.size(); i++) {
				ChartData data = dList.get(i);
				
				// isVisible is checked before the type, so every data set needs non-null
				// parameters.
				if (data.getParameters().isVisible() && 
					data instanceof PointData) 
					this.writeData((PointData) data, out);
			}
			
			// An exception before this line leaves the writer open and the file possibly
			// incomplete.
			out.close();
		}
		catch (Exception e) {
			System.out.println(e);
		}
	}
	
	/**
	 * Writes one data set without the axes header.
	 */
	public void execute(ChartData data, String filename) {
		if (! (data instanceof PointData))
			return;
		
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(filename));
			this.writeData((PointData) data, out);
			out.close();
		}
		catch (Exception e) {
			System.out.println(e);
		}
	}
	
	private void writeHeader(Chart plot, BufferedWriter writer) {
		try {
			writer.write("# Axes: [ " + plot.getParameters().getxAxisLabel() + " ]" + 
					" \t [ " + plot.getParameters().getyAxisLabel() + " ]");
			writer.newLine();
			writer.write("#");
			writer.newLine();
		}
		catch (Exception e) {
		}
	}
	
	private void writeData(PointData data, BufferedWriter writer) {
		try {
			writer.write("# Data: " + data.getParameters().getName());
			writer.newLine();
			
			ArrayList<Point2D> points = data.getDrawablePoints();
			for (int i=0; i<points.size(); i++) {
				this.writePoint(points.get(i), writer);
			}
		}
		catch (Exception e) {
		}
	}
	
	private void writePoint(Point2D point, BufferedWriter writer) {
		try {
			// The empty string first makes the sum string concatenation, not double addition.
			writer.write("" + point.getX() + "\t" + point.getY());
			writer.newLine();
		}
		catch (Exception e) {
		}
	}
}
