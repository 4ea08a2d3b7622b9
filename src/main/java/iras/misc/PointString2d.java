package iras.misc;

/**Point description in two-dimensional space where the
* X and Y values are stored as strings
*
*/
public class PointString2d
{
 	/**
 	 * Both coordinates start as empty strings, so the no-argument constructor yields a point whose
 	 * getters never return null.
 	 */
 	private String xString = new String("");
	private String yString = new String("");
		
	/**Constructor for the PointString2d object */
	public PointString2d(){}
	
	/**
	 * Constructor for the PointString2d object 
	 * @param x x-value for point
	 * @param y y-value for point
	 */
	public PointString2d(String x, String y)
	{
		// Stores the given references as they are, so a null argument makes getX or getY return
		// null instead of the empty default.
		xString = x;
		yString = y;
	}	
	/**
	 * Method to set x-value for point
	 * @param x x-value
	 */
	public void setX(String x) {xString = x;}
	
	/**
	 * Method to set y-value for point
	 * @param y y-value
	 */
	public void setY(String y){yString = y;}
	
	/**
	 * Method to get x-value for point
	 * @return x-value
	 */	
	public String getX() {return xString;}
	/**
	 * Method to get y-value for point
	 * @return y-value
	 */
	public String getY(){return yString;}
	
}
