/*
 * Wraps text in HTML superscript or subscript tags and supplies the subscript-zero character.
 */
package iras.misc;

public class Text 
{
	public static String toSuperScript(String s)
	{
		String text = "<HTML><sup>"+s+"</sup></HTML>";
		return text;
	}

	public static String toSubScript(String s)
	{
		String text = "<HTML><sub>"+s+"</sub></HTML>";
		return text;
	}

	public static String subZero()
	{
		return ""+ '\u2080';
	}
}
