/*
 * Draws a polyline one segment per call: each draw connects the point from the previous call to
 * the new one. Calls must therefore come in path order, and reset must be called before starting a
 * separate line. Size and fill from GraphShape are not used; only colour and stroke apply.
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
class LineShape
extends GraphShape
implements Serializable
{
	/**
	 * Last point passed to draw; null means the next draw starts a new line.
	 */
	private Point2d		oldPoint = null;
	/**
	 * Transient, so it is null after deserialization or after setStroke(null); draw then creates a
	 * default stroke.
	 */
	protected transient	BasicStroke stroke = new BasicStroke();

	//-------------------------------------------------------------------------
	public LineShape()
	{
		super();
	}

	//-------------------------------------------------------------------------
	public void draw(Graphics g, Point2d p)
	{
		Line2D.Double	line;

		// The first point after a reset draws a zero-length segment at p.
		if( oldPoint == null )
			oldPoint = p;

		line = new Line2D.Double(oldPoint.x,oldPoint.y,p.x,p.y);
		if( stroke == null )
			stroke = new BasicStroke();

		// g must be a Graphics2D, since the stroke and the line are applied through a cast.
		g.setColor( this.getColor() );
		((Graphics2D) g).setStroke(stroke);
		((Graphics2D) g).draw( line );

		oldPoint = p;
	}

	//-------------------------------------------------------------------------
	public void reset()
	{
		oldPoint = null;
	}

	//-------------------------------------------------------------------------
	public void setStroke( float width, float[] dashPattern, float dashPhase )
	{
		// Uses square caps and mitred joins with a miter limit of 10, plus the given dash pattern
		// and phase.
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
