/*
 * Loads NIST-style tab-separated lines from the one resource whose name contains "database.txt".
 * That file holds many spectra, and a line becomes a transition only if its spectrum name matches
 * the element's roman name and it passes the constraints. Wavelengths go from ångström to metres
 * and energies from cm^-1 to joules.
 */
package iras.astronomy.radiation.importers;

import iras.astronomy.radiation.input.AtomicLine;
import iras.astronomy.radiation.input.LineConstraints;
import iras.astronomy.radiation.input.LineData;
import iras.astronomy.radiation.input.NISTLineData;
import iras.chemistry.elements.Element;
import iras.error.ErrorHandler;
import iras.misc.NumberUtils;
import iras.units.SI;

import java.util.ArrayList;


public class NISTImporter extends DataImporter
    {
    private static final long serialVersionUID = 1L;

    protected LineData getTemplateInput()
	{ return new NISTLineData(); }

    /**
     * Holds one split line: exactly 13 tab fields are required, fields 7 and 10 are ignored, and
     * the weights are truncated to int. String.split drops trailing empty fields, so a line ending
     * in empty columns fails the count.
     */
    private class NISTLine
        {
        public String name = "";
	 public double wavelength = 0.0;
	 public double Aki = 0.0;
	 public double ei = 0.0;
        public double ek = 0.0;
        public String ci = "";
        public String ck = "";
        public String c1i = "";
        public String c1k = "";
        public int gi = 0;
        public int gk = 0;

        public NISTLine(String buffer) throws Exception
            {
            String[] list = buffer.split("\t");
            if (list.length != 13) throw new Exception("NO LINES");
            this.name = list[0];
            // Spaces are removed, e.g. "Fe II" becomes "FeII", before the case-insensitive match
            // in parse.
            this.name = this.name.replaceAll(" ","");
            this.wavelength = NumberUtils.getDoubleValue(list[1])*1e-10;
            this.Aki = NumberUtils.getDoubleValue(list[2]);
            this.ei = NumberUtils.getDoubleValue(list[3])*100*SI.c*SI.h;
            this.ek = NumberUtils.getDoubleValue(list[4])*100*SI.c*SI.h;
            this.ci = list[5];
            this.c1i= list[6];
            this.ck = list[8];
            this.c1k= list[9];
            this.gi = (int)NumberUtils.getDoubleValue(list[11]);
            this.gk = (int)NumberUtils.getDoubleValue(list[12]);
            }
        }

    protected boolean load(LineData data,LineConstraints c)
	{
	// Returns false only when there is no resource; a file holding only "#" lines makes the loop
	// read null, and that error is displayed.
	String resource = this.getResources(data.getElement());
	if (resource == null) return false;
	try
	    {
	    this.reader.open(resource);
	    String buffer = this.reader.nextLine();

	    while (buffer.startsWith("#"))
		buffer = this.reader.nextLine();
	    while (buffer != null)
		{
		// parse returns null rather than throwing, so an exception here comes from the
		// constraints, the store or the reader and ends the loop, keeping the transitions already
		// added.
		try
		    {
		    AtomicLine transition = this.parse(buffer,data);
		    if ((transition != null && c.isValid(transition)))
			data.addTransition(transition);
		    buffer = this.reader.nextLine();
		    }
		catch (Exception exc) { break; }
		}
	    }
	catch (Exception exc) { ErrorHandler.display(exc); }
	this.reader.close();
	return true;
	}

    private AtomicLine parse(String buffer,LineData input)
	{
	try
	    {
	    if ((buffer == null) || buffer.isEmpty()) return null;
	    NISTLine line = new NISTLine(buffer);
	    String rName = input.getElement().getRomanName();
	    if (!rName.equalsIgnoreCase(line.name)) return null;
	    // The configuration strings are parsed but not copied to the AtomicLine.
	    AtomicLine aLine = new AtomicLine();
	    aLine.setW(line.wavelength);
	    aLine.setAki(line.Aki);
	    aLine.getiLevel().setG(line.gi);
	    aLine.getiLevel().setE(line.ei);
	    aLine.getkLevel().setG(line.gk);
	    aLine.getkLevel().setE(line.ek);
	    return aLine;
	    }
	catch (Exception exc) { return null; }
	}

    /**
     * The choice depends only on the resource name, not on the element; the first listed match
     * wins, and null comes back when none is listed.
     */
    private String getResources(Element e)
	{
	String sString = "database.txt";
	ArrayList<String> resources = this.reader.getDirectoryListing(this.getResourceDirectory()+".*");
	if ((resources == null) || resources.isEmpty()) return null;
	for (int i=0; i<resources.size(); i++)
	    {
	    String resource = resources.get(i);
	    if (resource.contains(sString)) return resource;
	    }
	return null;
	}

    public String getName()
        { return "NIST"; }

    protected String getResourceDirectory()
	{ return "linedata.nist.data"; }
    }
