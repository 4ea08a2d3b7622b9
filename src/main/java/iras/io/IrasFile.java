package iras.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * File helpers: reading columns of numbers from a text table, and paths
 * relative to the working directory.
 */
public class IrasFile {

	private IrasFile() {
	}

	/**
	 * Reads the given columns of a text table. Empty lines and lines starting
	 * with the comment string are skipped. Columns are counted from 0; a
	 * negative column gives 0 in every row. A blank separator (space or tab)
	 * splits on any run of white space; another separator splits on itself.
	 *
	 * @return one array a row, holding the values of the columns in the order
	 *         given, or null when no file name is given
	 * @throws Exception when the file cannot be read, a row is too short or a
	 *             value is not a number
	 */
	public static ArrayList<double[]> loadColumnData(String filename, int[] columns, String separator,
			String comment) throws Exception {
		if (filename == null || filename.isEmpty())
			return null;
		// A null, empty or all-blank separator means white space.
		boolean blank = separator == null || separator.trim().isEmpty();
		// The separator is quoted, so one such as "." or "|" splits literally.
		Pattern split = Pattern.compile(blank ? "\\s+" : Pattern.quote(separator));
		ArrayList<double[]> data = new ArrayList<double[]>();
		BufferedReader in = new BufferedReader(new FileReader(filename));
		try {
			int number = 0;
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				// Skipped lines count too, so the error names the line of the file.
				number++;
				String t = line.trim();
				if (t.isEmpty() || (comment != null && !comment.isEmpty() && t.startsWith(comment)))
					continue;
				// White space splits the trimmed line, so leading blanks add no empty first field.
				// Other separators split the raw line, so empty fields keep their places; trailing
				// empty fields are dropped.
				String[] fields = split.split(blank ? t : line);
				double[] row = new double[columns.length];
				for (int i = 0; i < columns.length; i++) {
					int c = columns[i];
					// The row keeps 0.0 here.
					if (c < 0)
						continue;
					if (c >= fields.length)
						throw new Exception("Line " + number + " of " + filename + " has no column " + c);
					row[i] = Double.parseDouble(fields[c].trim());
				}
				data.add(row);
			}
		} finally {
			in.close();
		}
		return data;
	}

	/**
	 * @return the path relative to the working directory when the file lies
	 *         under it, else the path unchanged
	 */
	public static String getRelativePath(String path) {
		if (path == null || path.isEmpty())
			return path;
		try {
			File base = new File(System.getProperty("user.dir")).getCanonicalFile();
			File file = new File(path).getCanonicalFile();
			// The separator is appended so a sibling such as "/data2" does not match base "/data",
			// and the base itself comes back unchanged.
			String b = base.getPath() + File.separator;
			if (file.getPath().startsWith(b))
				return file.getPath().substring(b.length());
		} catch (Exception e) {
		}
		return path;
	}
}
