/*
 * Formats doubles with a US-English DecimalFormat pattern, appending an exponent when the
 * magnitude falls outside the threshold range. The pattern is kept without "E0", and the exponent
 * form is chosen on each format call.
 */
package iras.misc;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class ScientificFormat implements Serializable
{
	private static final long serialVersionUID = 6942132649188383785L;
	private String pattern = "";
	private int threshold = 4;
	
	public ScientificFormat(String pattern)
	{
		setPattern(pattern);
	}
	
	public ScientificFormat(String pattern, int threshold)
	{
		this(pattern);
		setThreshold(threshold);
	}
	
	public void setThreshold(int d)
	{
		threshold = d;
	}
	
	public int getThreshold()
	{
		return threshold;
	}
	
	public String format(double d)
	{
		NumberFormat nf = NumberFormat.getInstance(new Locale("en","us"));				
		DecimalFormat format = (DecimalFormat) nf;
		// With threshold 4: 12345 and 0.0001 (the bounds are inclusive) use exponent form, 0.5
		// stays plain, and zero is always plain.
		if ((Math.abs(d)>=Math.pow(10,threshold) || Math.abs(d)<=Math.pow(10,-threshold)) && 
			d!=0 )
		{
			format.applyPattern(pattern+"E0");
		}
		else
		{
			format.applyPattern(pattern);
		}
		return format.format(d);
	}
	
	public void setPrecision(int p)
	{
		// For example p=3 gives "0.000", and p≤0 gives "0".
		if (p<0) p=0;
		String pString = "0.";
		if (p==0) pString = "0";
		for (int i=0; i<p; i++)
		{
			pString = pString.concat("0");
		}
		pattern = pString;
	}
	
	public void setPattern(String p)
	{
		// Stripping "E0" keeps format from appending it a second time.
		pattern = p.replace("E0", "");
	}
	
	public String getPattern()
	{
		return pattern;
	}
}
