/*
 * Converts between a comma-separated x,y,z string and its three numbers, reporting failures
 * through ErrorHandler and returning null.
 */
package iras.misc;

import iras.error.ErrorHandler;

import javax.vecmath.Tuple3d;

public class IrasTuple3d {


	public static double[] parse(String s) {

		String[] strings = s.split(",");

		// Any count other than three, such as "1,2", is rejected before any number is parsed.
		if (strings.length != 3) {
			ErrorHandler.writeError("Incorrect number of values in tuple3d parsing");
			return null;
		}


		try {
			double[] nums = new double[strings.length];
			for (int i = 0; i < nums.length; i++) {
				nums[i] = NumberUtils.getDoubleValue(strings[i]);
			}
			return nums;
		} catch (Exception e) {
			ErrorHandler.writeError(e);
		}

		return null;
	}

	public static String extract(Tuple3d t) {
		String values = ""+t.x+","+t.y+","+t.z;
		return values;
	}
}
