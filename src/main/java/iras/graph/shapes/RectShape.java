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

		// Draws an outline only, whatever filled says; a null point makes getRectangle return null
		// and this line throw.
		g.drawRect( r.x, r.y, r.width, r.height );
	}
}
