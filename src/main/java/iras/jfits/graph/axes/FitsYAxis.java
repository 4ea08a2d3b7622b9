package iras.jfits.graph.axes;

import iras.graph.axes.YAxis;
import iras.jfits.graph.FitsGraph;

/**
 * Y axis of a FitsGraph: the graph's y values are world latitudes in degrees, labelled as
 * degrees, minutes and seconds.
 */
public class FitsYAxis extends YAxis {

	private static final long serialVersionUID = 1L;

	public FitsYAxis(FitsGraph graph) {
		super(graph);
		setName("Latitude");
	}

	@Override
	public String getLabel(double value) {
		return toSexagesimal(value);
	}

	/**
	 * Degrees as [-]d:mm:ss, seconds rounded: 10.5125 gives "10:30:45".
	 */
	public static String toSexagesimal(double degrees) {
		// Rounds to whole seconds after dropping the sign: 10.5125 * 3600 = 37845, which is
		// 10:30:45.
		long seconds = Math.round(Math.abs(degrees) * 3600);
		// A value that rounds to zero gets no sign: -0.0001 gives "0:00:00".
		String sign = degrees < 0 && seconds > 0 ? "-" : "";
		// Degrees are not padded and may run past two digits, such as 180.
		return String.format("%s%d:%02d:%02d", sign, seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}
}
