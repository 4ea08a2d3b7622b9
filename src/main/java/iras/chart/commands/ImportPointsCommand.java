/*
 * Loads points from a column-based text file into a point data set, and guesses a file's column
 * separator from its first line.
 */
package iras.chart.commands;

import iras.chart.data.PointData;
import iras.chart.io.AsciiFile;
import iras.io.IrasFile;
import iras.io.IrasFileReader;

import java.io.Serializable;
import java.util.ArrayList;

public class ImportPointsCommand implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public void execute(PointData pointData, AsciiFile file) {
		if (pointData == null || file.getFilename().isEmpty())
			return;
		
		try {
			// The column order x, y, x error, y error matches the order of each row's values
			// passed to addPoint.
			int[] columns = new int[4];
			columns[0] = file.getxColumn();
			columns[1] = file.getyColumn();
			columns[2] = file.getxErrorColumn();
			columns[3] = file.getyErrorColumn();
			
			ArrayList<double[]> data = IrasFile.loadColumnData(
					file.getFilename(), 
					columns, 
					file.getSeparator(), 
					file.getComment());
			
			if (data == null)
				return;
			
			for (int i=0; i<data.size(); i++) {
				double[] d = data.get(i);
				pointData.addPoint(d[0], d[1], d[2], d[3]);
			}
			
			// One change event is fired after all rows are added, not one per point.
			pointData.fireChangedEvent();
		}
		catch (Exception e) {
			// Load errors are only printed. The whole file is read before any point is added, so a
			// failed load adds none.
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * Returns a tab if the file's first line contains one, and a space otherwise. An exception
	 * while reading also gives a space.
	 */
	public String detectSeparator(String filename) {
		IrasFileReader reader = null;
		
		try {
			reader = new IrasFileReader();
			reader.open(filename);
			
			String buffer = reader.nextLine();
			if (buffer.contains("\t"))
				return "\t";
		}
		catch (Exception e) {
			return " ";
		}
		finally {
			reader.close();
		}
		
		return " ";
	}
}
