package iras.misc;

import java.util.ArrayList;

public class IrasString {

	/**
	 * returns a string that takes up 'size' spaces by either
	 * padding the string or reducing its size.
	 *
	 * @param s
	 * @param size
	 * @return
	 */
	public static String write(String s, int size) {
		// Pads with spaces or truncates so the result has exactly size characters; a negative size
		// throws.
		String r = s;

		int leftover = size - s.length();
		if (leftover < 0)
			r = r.substring(0, size);
		else
		for (int i = 0; i < leftover; i++) {
			r = r.concat(" ");
		}

		return r;
	}

	/**
	 * The delimiter is a regular expression, so characters such as "." or "|" must be escaped.
	 * Empty pieces are dropped.
	 */
	public static String[] split(String s, String delimeter) {
		String[] strings = s.split(delimeter);
		ArrayList<String> array = new ArrayList<String>();

		//clean up array of empty strings
		for (int i = 0; i < strings.length; i++) {
			if (strings[i].isEmpty()) continue;
			if (strings[i].equals(delimeter)) continue;

			array.add(strings[i]);
		}

		String[] rArray = array.toArray(new String[]{});
		return rArray;
	}

	/**
	 * Tries each delimiter in turn and uses the first that splits s into more than one piece; if
	 * none does, s is returned whole.
	 */
	public static String[] split(String s, String[] delimeters) {
		for (int i = 0; i < delimeters.length; i++) {
			String[] strings = split(s, delimeters[i]);
			if (strings != null && strings.length > 1)
				return strings;
		}

		return new String[]{s};
	}

	/**
	 * trims the string and collapses runs of spaces into a single space
	 *
	 * @param before
	 * @return
	 */
	public static String replaceMultipleSpaces(String before) {
		String entry = before.trim().replaceAll(" +", " ");
		return entry;
	}
}
