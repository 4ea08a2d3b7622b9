package iras.jfits.graph.axes;

import iras.graph.axes.XAxis;
import iras.jfits.graph.FitsGraph;

/**
 * X axis of a FitsGraph: the graph's x values are world longitudes in degrees, labelled as
 * degrees, minutes and seconds.
 */
public class FitsXAxis extends XAxis {

	private static final long serialVersionUID = 1L;

	public FitsXAxis(FitsGraph graph) {
		super(graph);
		// Values are world longitudes in degrees.
		setName("Longitude");
	}

	@Override
	public String getLabel(double value) {
		// Uses the Y axis formatter, so both axes label alike.
		return FitsYAxis.toSexagesimal(value);
	}
}
