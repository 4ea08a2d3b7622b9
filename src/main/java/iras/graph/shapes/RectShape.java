/*
 * Draws a square marker of side 2*size centred on the point, in the shape's colour, filled or
 * outlined according to the filled flag.
 */
package iras.graph.shapes;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.vecmath.Point2d;

//=============================================================================
public
class RectShape
extends GraphShape
implements Serializable
{
	//-------------------------------------------------------------------------
	public void draw( Graphics g, Point2d p )
	{
		Rectangle r;

		r = getRectangle( p );
		if( r == null )
			return;

		g.setColor( getColor() );
		// drawRect outlines an area one pixel wider and taller than fillRect covers for the same
		// arguments.
		if( filled )
			g.fillRect( r.x, r.y, r.width, r.height );
		else
			g.drawRect( r.x, r.y, r.width, r.height );
	}
}
