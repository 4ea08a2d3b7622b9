package iras.misc;

/**
 * Number parsing and formatting helpers.
 */
public class NumberUtils
{
	/**
	 * The subtractive pairs sit in descending order, so the greedy loop needs no look-ahead. For
	 * example, 1994 gives M CM XC IV. There is no upper limit: 4000 gives MMMM.
	 */
	private static final int[] ROMAN_VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
	private static final String[] ROMAN_DIGITS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

	/**
	 * Parses a decimal number such as " 1.5e-3 "; surrounding white space is ignored.
	 * @throws NumberFormatException when the text is not a number
	 */
	public static double getDoubleValue(String s) throws NumberFormatException
	{
		// null gets the same exception as bad text, not a NullPointerException.
		if (s == null)
			throw new NumberFormatException("null");
		return Double.parseDouble(s.trim());
	}

	/**
	 * Roman numeral of a positive number, e.g. 3 gives III and 14 gives XIV. Zero or less gives an
	 * empty string.
	 */
	public static String toRoman(int value)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ROMAN_VALUES.length; i++)
		{
			while (value >= ROMAN_VALUES[i])
			{
				sb.append(ROMAN_DIGITS[i]);
				value -= ROMAN_VALUES[i];
			}
		}
		return sb.toString();
	}
}
