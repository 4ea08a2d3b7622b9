/*
 * Renders a chart into an RGB image of a given size and writes it to a file. The file name and
 * size are either read from a dialog or passed in directly.
 */
package iras.chart.commands;

import iras.chart.Chart;
import iras.chart.dialogs.SaveImageDialog;
import iras.chart.painters.ChartPainter;
import iras.imaging.buffered.ImageOp;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Chart command to export the chart as an image file to
 * disk. The user is requested to provide the file name
 * and image dimensions. 
 */
public class SaveImageCommand extends ChartCommand {
	private static final long serialVersionUID = 1L;

	public SaveImageCommand() {
		this.initialize();
	}
	
	private void initialize() { }
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	public void execute(Chart plot) {
		if (plot == null)
			return;
		
		SaveImageDialog dialog = new SaveImageDialog(null, true);
		dialog.setVisible(true);
		
		String filename = dialog.getFilename();
		// An empty file name ends the command before any image is drawn.
		if (filename.isEmpty())
			return;
		
		Dimension size = dialog.getDimensions();
		this.execute(plot, filename, size);
	}
	
	public void execute(Chart plot, String filename, Dimension size) {
		if (plot == null)
			return;
			
		BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		// The paint bounds cover the whole image, so the chart fills it at the requested size.
		Rectangle bounds = new Rectangle(0, 0, image.getWidth(), image.getHeight());
		
		ChartPainter painter = new ChartPainter();
		painter.paint(image.createGraphics(), plot, bounds);
		
		ImageOp.saveImage(filename, image);
	}
}
