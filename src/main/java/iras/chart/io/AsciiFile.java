/*
 * Holds the settings for reading a delimited text data file: its name, column separator, comment
 * prefix and the column indexes for x, y and their error values. The constructor fills in
 * defaults, and detectSeparator guesses the separator from the file's contents.
 */
package iras.chart.io;

import iras.io.IrasFileReader;

import java.io.Serializable;

public class AsciiFile implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public static final String TAB_STRING = "\t";
	
	private String filename;
	private String separator;	
	private String comment;
	private int xColumn;
	private int yColumn;
	private int xErrorColumn;
	private int yErrorColumn;
	
	public AsciiFile(){
		initialize();
	}
	
	/**
	 * Defaults: empty file name, "#" comments, tab separator, x in column 0, y in column 1, and -1
	 * for both error columns.
	 */
	private void initialize(){
		setFilename("");
		setComment("#");
		setSeparator(TAB_STRING);
		setxColumn(0);
		setyColumn(1);
		setxErrorColumn(-1);
		setyErrorColumn(-1);
	}
	
	/**
	 * Looks at the first line not starting with "#" and returns a tab if that line holds one, else
	 * a single space; an empty or all-comment file, or any exception while reading, also gives a
	 * space. The "#" test is fixed and does not use the comment field.
	 */
	public static String detectSeparator(String filename){
		
		IrasFileReader reader=null;
		try{
			reader = new IrasFileReader();
			reader.open(filename);
			String buffer;
			while (true){
				buffer = reader.nextLine();
				if (buffer==null) break;
				if (buffer.startsWith("#")) continue;
				if (buffer.contains(TAB_STRING)){
					return TAB_STRING;
				} else {
					return " ";
				}
			}
			return " ";
		}catch(Exception e){
			return " ";
		}finally{
			reader.close();
		}
		
	}
	
	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public int getxColumn() {
		return xColumn;
	}

	public void setxColumn(int xColumn) {
		this.xColumn = xColumn;
	}

	public int getyColumn() {
		return yColumn;
	}

	public void setyColumn(int yColumn) {
		this.yColumn = yColumn;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getxErrorColumn() {
		return xErrorColumn;
	}

	public void setxErrorColumn(int xErrorColumn) {
		this.xErrorColumn = xErrorColumn;
	}

	public int getyErrorColumn() {
		return yErrorColumn;
	}

	public void setyErrorColumn(int yErrorColumn) {
		this.yErrorColumn = yErrorColumn;
	}

	
	
}
