/*
 * Base for markers drawn at a pixel-space point. Subclasses implement draw, while the base keeps
 * the half-size, the fill flag and the colour. getRectangle turns a centre point into a bounding
 * box. Instances are Serializable, as is PointParameters, which holds one.
 */
package iras.graph.shapes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.vecmath.Point2d;

//=============================================================================
public abstract
class GraphShape
implements Serializable
{

	/**
	 * Half the side of the box built by getRectangle, in pixels; the default 1 gives a 2 by 2 box.
	 */
	protected int size = 1;
	protected boolean filled = true;
	protected Color color = Color.BLACK;

	//-------------------------------------------------------------------------
	public GraphShape( boolean filled  )
	{
		this.filled = filled;
	}

	//-------------------------------------------------------------------------
	public GraphShape()	{}

	//-------------------------------------------------------------------------
	public Color getColor()
	{
		return color;
	}

	//-------------------------------------------------------------------------
	public void setColor( Color color )
	{
		this.color = color;
	}

	//-------------------------------------------------------------------------
	public abstract void draw( Graphics g, Point2d p );

	//-------------------------------------------------------------------------
	public void setSize( int size )
	{
		this.size = size;
	}

	//-------------------------------------------------------------------------
	public int getSize()
	{
		return size;
	}

	//-------------------------------------------------------------------------
	public void setFilled( boolean value )
	{
		filled = value;
	}

	//-------------------------------------------------------------------------
	public boolean isFilled()
	{
		return filled;
	}

	//-------------------------------------------------------------------------
	protected Rectangle getRectangle( Point2d p )
	{
		// Builds a square of side 2*size centred on p, and the int cast truncates coordinates
		// toward zero. With size 3 and p (10.7, 20.2) this gives x 7, y 17, width and height 6. A
		// null point yields null, which RectShape treats as nothing to draw.
		Rectangle r;
		if( p == null )
			return null;

		r = new Rectangle();
		r.x = (int) (p.x - size);
		r.y = (int) (p.y - size);
		r.width = 2 * size;
		r.height = 2 * size;

		return r;
	}
}
