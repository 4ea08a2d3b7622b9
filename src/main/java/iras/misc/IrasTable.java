/*
 * Stores one double per equal-width bin over min to max, looks bins up by x and reports each bin's
 * centre.
 */
package iras.misc;

public class IrasTable {

	private double[] array;
	private double min = 0;
	private double dx = 0;

	public IrasTable(double min, double max, int length) {
		this.min = min;
		// With min 0, max 10 and length 5, dx is 2. An x of 3.9 falls in bin floor(1.95)=1, whose
		// centre getX(1) is 3, while an x of 10 gives index 5 and is rejected.
		dx = (max-min)/length;
		array = new double[length];
	}

	public int getLength() {
		return array.length;
	}

	private boolean isValid(int index) {
		return (0 <= index && index < getLength());
	}

	public int getIndex(double x) throws Exception {
		int index = (int) Math.floor((x-min)/dx);

		if (!isValid(index))
			throw new Exception("Index does not exist in table");

		return index;
	}

	public double getX(int index) {
		double value = dx*index + min + dx/2;
		return value;
	}

	public double getY(double x) throws Exception {
		int index = getIndex(x);
		double y = array[index];
		return y;
	}

	public double getY(int index) throws Exception {

		if (!isValid(index))
			throw new Exception("Index does not exist in table");

		double y = array[index];
		return y;
	}

	/**
	 * An out-of-range x is dropped silently, because the exception from getIndex is caught here.
	 */
	public void setY(double x, double y) {
		try {
			int index = getIndex(x);
			setY(index, y);
		} catch (Exception e) {
		}
	}

	public void setY(int index, double y) {
		if (!isValid(index)) return;
		array[index] = y;
	}

}
