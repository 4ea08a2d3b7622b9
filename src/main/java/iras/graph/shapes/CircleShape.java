/*
 * Draws a graph marker as a circle, outlined or solid, in the shape's colour, fitted to the
 * rectangle the base class gives for a point.
 */
package iras.graph.shapes;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.vecmath.Point2d;

//=============================================================================
public
class CircleShape
extends GraphShape
implements Serializable
{
	//-------------------------------------------------------------------------
	public CircleShape()
	{
		super();
	}

	//-------------------------------------------------------------------------
	public CircleShape( boolean filled )
	{
		super( filled );
	}

	//-------------------------------------------------------------------------
	public void draw( Graphics g, Point2d p )
	{
		Rectangle r;

		// A null rectangle means nothing is drawn for this point, and the colour of g is left as
		// it was.
		r = getRectangle( p );
		if( r == null )
			return;

		g.setColor( getColor() );
		// The oval fills the rectangle's box, so a rectangle wider than it is high gives an
		// ellipse.
		if( filled )
			g.fillOval( r.x, r.y, r.width, r.height );
		else
			g.drawOval( r.x, r.y, r.width, r.height );
	}
}
