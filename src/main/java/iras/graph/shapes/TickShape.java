/*
 * Draws a vertical tick mark of fixed pixel length starting at the given point, with its own
 * stroke. Size and fill from GraphShape are not used.
 */
package iras.graph.shapes;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.io.Serializable;

import javax.vecmath.Point2d;

//=============================================================================
public
class TickShape
extends GraphShape
implements Serializable
{
	/**
	 * Transient, so a deserialized tick draws with a default one-pixel stroke instead of the width
	 * given at construction.
	 */
	protected transient	BasicStroke stroke = new BasicStroke();
	protected int length = 1;

	//-------------------------------------------------------------------------
	public TickShape( int length, int width )
	{
		super();
		this.length = length;
		setStroke( width );
	}

	//-------------------------------------------------------------------------
	public void draw( Graphics g, Point2d p )
	{
		Line2D.Double line;

		if( stroke == null )
			stroke = new BasicStroke();

		g.setColor( this.getColor() );
		Graphics2D g2d = (Graphics2D)g;

		// Pixel y grows downward in AWT, so a positive length extends the tick below p and a
		// negative length draws it above.
		line = new Line2D.Double( p.x, p.y, p.x, p.y+length );

		g2d.setStroke( stroke );
		g2d.draw( line );
	}

	//-------------------------------------------------------------------------
	public void setStroke( float width, float[] dashPattern, float dashPhase )
	{
		// Uses square caps and mitred joins with a miter limit of 10, plus the given dash pattern
		// and phase, as LineShape does.
		stroke = new BasicStroke( width,BasicStroke.CAP_SQUARE,
												BasicStroke.JOIN_MITER,10.0f,
												dashPattern,dashPhase);

	}

	//-------------------------------------------------------------------------
	public void setStroke( float width )
	{
		stroke = new BasicStroke( width );

	}

	//-------------------------------------------------------------------------
	public void setStroke( BasicStroke stroke )
	{
		this.stroke = stroke;
	}
}
