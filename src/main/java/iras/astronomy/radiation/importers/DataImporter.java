/*
 * Base for line-data importers: getLineInput takes an empty LineData of the subclass's kind, sets
 * the element, and lets the subclass's load fill it under the constraints, giving null when load
 * reports false. getTypes returns one new instance of each of the three importers.
 */
package iras.astronomy.radiation.importers;

import iras.astronomy.radiation.input.LineConstraints;
import iras.astronomy.radiation.input.LineData;
import iras.chemistry.elements.Element;
import iras.io.ResourceReader;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class DataImporter implements Serializable
    {
    private static final long serialVersionUID = 1L;
    /**
     * Transient, so readResolve recreates it after deserialization; one instance opens one
     * resource at a time through it.
     */
    protected transient ResourceReader reader = new ResourceReader();

    protected abstract LineData getTemplateInput();

    public LineData getLineInput(Element e,LineConstraints c)
	{
	LineData data = this.getTemplateInput();
	data.setElement(e);
	if (!this.load(data,c)) return null;
	return data;
	}

    protected abstract boolean load(LineData input,LineConstraints c);

    public abstract String getName();

    protected abstract String getResourceDirectory();

    public String toString()
	{ return this.getName(); }

    public static ArrayList<DataImporter> getTypes()
	{
	ArrayList<DataImporter> types = new ArrayList<DataImporter>();
	types.add(new KuruczImporter());
	types.add(new ChiantiImporter());
	types.add(new NISTImporter());
	return types;
	}

    public boolean equals(Object o)
	{
	if (o == null) return false;
	// Any two importers of the same concrete class are equal.
	if (this.getClass().equals(o.getClass())) return true;
	return false;
	}

    public Object readResolve()
	{
	if (this.reader == null) this.reader = new ResourceReader();
	return this;
	}

	protected double parseDouble(String buffer,int begin,int end)
		{
		// Double.valueOf trims spaces, so padded fields parse; a blank field or an end past the
		// string throws.
		if (buffer == null) return 0.0;
		String s = buffer.substring(begin,end);
		double value = Double.valueOf(s);
		return value;
		}
    }
