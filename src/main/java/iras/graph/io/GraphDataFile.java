package iras.graph.io;

import iras.error.ErrorHandler;
import iras.graph.data.GraphData;
import iras.graph.data.GraphPoint;
import iras.io.IrasFile;
import iras.io.IrasFileReader;
import iras.parameters.Parameters;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class that contains GraphDataFileParamaters as well as
 * methods for importing GraphPoint's into GraphData
 */
public class GraphDataFile implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Parameters for importing data to GraphData
	 */
	private GraphDataFileParameters param = new GraphDataFileParameters();
	
	/**
	 * Null Constructor
	 */
	public GraphDataFile()
	{
		
	}
	
	/**
	 * Construct a new GraphDataFile instance using a filename
	 * @param filename Filename used to extract GraphData points
	 */
	public GraphDataFile(String filename)
	{
		param.filename = filename;
	}
	
	/**
	 * Retrieve the parameters for importing data
	 * @return the parameters for importing data
	 */
	public GraphDataFileParameters getParameters()
	{
		return param;
	}
	
	/**
	 * Try to import data from the original file into grapData
	 * 
	 * @param graphData GraphData to add GraphPoint's to
	 */
	public void importData(GraphData graphData)
	{		
		// A null target returns at once, so no file is read and nothing is reported.
		if (graphData == null) 
		{ 
			return; 
		}
		
		String filename = param.filename;
		
		try
		{			
			// Only two columns are requested, so each returned row holds x at index 0 and y at
			// index 1.
			int[] columns = new int[2];
			columns[0] = param.xColumn; 
			columns[1] = param.yColumn; 
			
			String separator = " ";
			
			// An unrecognised dividerType falls through with the single-space separator set above.
			if (param.dividerType == GraphDataFileParameters.TAB)
			{
				separator = "\t";
			}
			else if (param.dividerType == GraphDataFileParameters.SPACE)
			{
				separator = " ";
			}
			else if (param.dividerType == GraphDataFileParameters.OTHER)
			{
				separator = param.separator;
			}
			
			// Lines starting with "#" are passed as comments to skip; with OTHER and the default
			// separator "#", the separator equals that comment marker.
			ArrayList<double[]> data = IrasFile.loadColumnData(filename, columns, separator, "#");
			
			// A null result leaves the existing points in graphData untouched.
			if (data == null) { return; }
			
			// Old points are cleared only after loading succeeded, so a failed read keeps the
			// previous data.
			graphData.clear();

			for (int i = 0; i < data.size(); i++)
			{
				double[] d = data.get(i);
				// Only y is scaled; with yscale 2.0 a row (3, 5) becomes the point (3, 10).
				GraphPoint p = new GraphPoint(d[0], d[1] * param.yscale);
				graphData.add(p);
			}
		}
		catch (Exception e)
		{
			// Any failure, including a short row, is shown to the user rather than thrown; points
			// added before it stay in graphData.
			ErrorHandler.display(e);
		}
	}
	
	/**
	 * Class that contains information for importing
	 * delimited text files to a GraphData instance
	 */
	public class GraphDataFileParameters extends Parameters
	{			
		private static final long serialVersionUID = 1L;

		/**
		 * Denotes data is space separated
		 */
		public static final int SPACE = 0;
		
		/**
		 * Denotes data is tab separated
		 */
		public static final int TAB = 1;
		
		/**
		 * Denotes data is separated using non standard character
		 */
		public static final int OTHER = 2;
		
		/**
		 * Type of divider 
		 */
		public int dividerType = SPACE;
		
		/**
		 * X column number to read
		 */
		public int xColumn = 0;
		
		/**
		 * Y column number to read
		 */
		public int yColumn = 1;
		
		/**
		 * Filename to read
		 */
		public String filename = "";
		
		/**
		 * Separator used when dividerType is OTHER
		 */
		public String separator = "#";
		
		/**
		 * Scale all y values by this much
		 */
		public double yscale = 1.0;

		/**
		 * Null Constructor
		 */
		public GraphDataFileParameters()
		{
			setDefault();
		}

		// See Parameters for details
		public void setDefault()
		{			
			dividerType = SPACE;
			xColumn = 0;
			yColumn = 1;
			filename = "";
			separator = "#";
			yscale = 1.0;
			update();
		}

		// See Parameters for details
		public void copy(Parameters p)
		{
			if ((p instanceof GraphDataFileParameters) == false) { return; }

			try
			{
				GraphDataFileParameters c = (GraphDataFileParameters) p;	
				dividerType = c.dividerType;
				xColumn = c.xColumn;
				yColumn = c.yColumn;
				// A null filename here throws; the empty catch then skips the remaining fields,
				// but update() still runs.
				filename = new String(c.filename);
				separator = c.separator;
				yscale = c.yscale;
			}
			catch (Exception e)
			{

			}

			update();
		}
		
		// See Parameter interface for details
		public Object readResolve() throws ObjectStreamException
		{
			super.readResolve();
			
			// a non-positive scale is reset to the default
			if (yscale <= 0) { yscale = 1; }
			
			return this;
		}
	}

	/**
	 * This method returns the delimiting charater used to
	 * separate columns of values.  If no charater other than a
	 * space is used it will return a " "
	 * 
	 * @return Charater used to delimit data cofumns
	 */
	public String detectSeparator()
	{
		IrasFileReader reader = null;
		
		try
		{
			reader = new IrasFileReader();
			reader.open(param.filename);
			String buffer = reader.nextLine();
			
			// Only the first line is inspected, and only tab versus space is told apart; a null
			// first line throws and falls to the catch.
			if (buffer.contains("\t"))
			{
				return "\t";
			}
			else
			{
				return " ";
			}			
		}
		catch (Exception e)
		{
			
		}
		finally
		{
			// If the IrasFileReader constructor itself threw, reader is still null here.
			reader.close();
		}
		
		return " "; // default
	}
		
}
