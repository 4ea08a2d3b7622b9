/*
 * Base for the chart painters, with the shared rule that turns the whole drawing bounds into the
 * plot area.
 */
package iras.chart.painters;

import iras.chart.Chart;
import iras.chart.parameters.ChartParameters;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Serializable;

public abstract class Painter implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public Painter(){
		
	}
	
	public void dispose(){
		
	}
	
	public abstract void paint(Graphics2D g, Chart p, Rectangle parentBounds);
	
	/**
	 * Subtracts the margins from the parent bounds, working on a new Insets so the chart's own
	 * margins are left unchanged. In fixed mode the margins instead center a rectangle of the
	 * fixed size: parent width 500 and fixed width 400 give 50 on each side. Negative sizes are
	 * clamped to zero, and a null chart gives an empty rectangle at the origin.
	 */
	public static Rectangle getAreaBounds(Chart p, Rectangle parentBounds){
		Rectangle bounds = new Rectangle();
		if (p==null) return bounds;
		
		ChartParameters param = p.getParameters();
		
		Insets margines = param.getMargines();
		margines = new Insets(margines.top, margines.left, margines.bottom, margines.right);
		
		if (param.isFixed()){
			margines.left = (parentBounds.width - param.getFixedWidth())/2;
			margines.right = (parentBounds.width - param.getFixedWidth())/2;
			margines.top = (parentBounds.height - param.getFixedHeight())/2;
			margines.bottom = (parentBounds.height - param.getFixedHeight())/2;
		}


		bounds.x = parentBounds.x + margines.left;
		bounds.y = parentBounds.y + margines.top;
		bounds.width = parentBounds.width - (margines.right + margines.left);
		bounds.height = parentBounds.height - (margines.bottom + margines.top);

		if (bounds.width<=0) bounds.width = 0;
		if (bounds.height<=0) bounds.height = 0;
		
		return bounds;
	}
	
}
