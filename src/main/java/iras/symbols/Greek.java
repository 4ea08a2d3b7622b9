package iras.symbols;

/**
 * Greek letters as strings, for labels.
 */
public class Greek {

	private Greek() {
	}

	/** @return the small letter theta */
	public static String theta() {
		// The Unicode escape keeps the source file plain ASCII.
		return "\u03b8";
	}

	/** @return the small letter phi */
	public static String phi() {
		return "\u03c6";
	}
}
