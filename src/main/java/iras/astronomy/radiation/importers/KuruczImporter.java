/*
 * Loads a Kurucz-style fixed-column line list for one element. It scans the resource directory for
 * the file whose first data line carries the wanted element code. It then turns each data line
 * into an AtomicLine with wavelength, level energies, J values, weights and an A_ki derived from
 * log gf. Leading "#" lines are skipped in each file.
 */
package iras.astronomy.radiation.importers;

import iras.astronomy.AstronomyCalculator;
import iras.astronomy.radiation.input.AtomicLine;
import iras.astronomy.radiation.input.EnergyLevel;
import iras.astronomy.radiation.input.KuruczLineData;
import iras.astronomy.radiation.input.LineConstraints;
import iras.astronomy.radiation.input.LineData;
import iras.chemistry.elements.Element;
import iras.error.ErrorHandler;
import iras.units.SI;

import java.util.ArrayList;

public class KuruczImporter extends DataImporter
    {
    private static final long serialVersionUID = 1L;

    protected LineData getTemplateInput()
	{ return new KuruczLineData(); }

    private double getAtomicCode(String resource)
	{
	try
	    {
	    // Opens the resource on the shared reader and closes it on both the success and failure
	    // paths, so getElementResource can call it once per file before load opens the chosen one.
	    this.reader.open(resource);
	    String buffer = this.reader.nextLine();
	    while (buffer.startsWith("#"))
		buffer = this.reader.nextLine();
	    double code = this.parseElementCode(buffer); 
	    this.reader.close();
	    return code;
	    }
	catch (Exception exc) { this.reader.close(); return 0.0; }
	}

    private String getElementResource(LineData input)
	{
	try
	    {
	    ArrayList<String> resources = 
		this.reader.getDirectoryListing(this.getResourceDirectory()+".*");
	    Element s = input.getElement();
	    for (int i=0; i<resources.size(); i++)
		{
		try
		    {
		    String resource = resources.get(i);
		    double aCode = this.getAtomicCode(resource);
		    // The code holds atomic number and ionization as hundredths, e.g. 26.01 gives aNumber
		    // 26 and iNumber 1. A negative ionization means any ionization, so the fraction is
		    // dropped and the first file with the right atomic number wins.
		    if (s.getIonization() < 0) aCode = Math.floor(aCode);
		    int aNumber = (int)Math.floor(aCode);
		    double iNumber = Math.round((aCode - aNumber)*100);
		    if ((aNumber == s.getAtomicNumber()) && ((s.getIonization() < 0) || (iNumber == s.getIonization()))) return resource;
		    }
		catch (Exception exc) {}
		}
	    // Null when no file matches; a listing failure is logged and also gives null.
	    return null;
	    }
	catch (Exception exc) { ErrorHandler.writeError(exc); return null; }
	}

    public boolean load(LineData input,LineConstraints c)
	{
	String resource = this.getElementResource(input);
	// Returns false only when no file matches; read errors are displayed and true is still
	// returned.
	if (resource == null) return false;
	try
	    {
	    this.reader.open(resource);
	    String buffer = this.reader.nextLine();
	
	    while (buffer.startsWith("#"))
		buffer = this.reader.nextLine();
	    try
		{
		// parse does not catch, so the first malformed line ends the loop and keeps the
		// transitions added before it.
		while (buffer != null)
		    {
		    AtomicLine transition = this.parse(buffer);
		    if ((transition != null) && c.isValid(transition)) 
			input.addTransition(transition);
		    buffer = this.reader.nextLine();
		    }
		}
	    catch (Exception exc) {}
	    }
	catch (Exception exc) { ErrorHandler.display(exc); }
	this.reader.close();
	return true;
	}

    public String getName()
        { return "Kurucz"; }

    protected String getResourceDirectory()
	{ return "linedata.kurucz.data"; }

    private AtomicLine parse(String buffer)
	{
	if (buffer == null) return null;
	AtomicLine transition = new AtomicLine();
	// The 1e-9 factor converts nanometres to metres, and ×100×h×c turns cm^-1 into joules; e.g.
	// 500.0 becomes 5e-7 m. Columns 41-52 are not read.
	double w = this.parseWavelength(buffer)*1e-9;
	double ei = this.parseELower(buffer);
	double ek = this.parseEUpper(buffer);
	ei *= 100;
	ei *= SI.h*SI.c;
	ek *= 100;
	ek *= SI.h*SI.c;
	double ji = this.parseJLower(buffer);
	double jk = this.parseJUpper(buffer);
	double loggf = this.parseLogGf(buffer);
	double gi = AstronomyCalculator.gk(ji);
	double gk = AstronomyCalculator.gk(jk);
	double aki = AstronomyCalculator.aki(w,loggf,gk);
	EnergyLevel kLevel = transition.getkLevel();
	EnergyLevel iLevel = transition.getiLevel();	
	transition.setAki(aki);
	transition.setW(w);
	iLevel.setG(gi);
	iLevel.setE(ei);
	iLevel.setJ(ji);
	kLevel.setG(gk);
	kLevel.setE(ek);
	kLevel.setJ(jk);
	return transition;
	}

    /**
     * Columns: 0-11 wavelength, 11-18 log gf, 18-24 element code, 24-36 lower energy, 36-41 lower
     * J, 52-64 upper energy, 64-69 upper J.
     */
    private double parseWavelength(String buffer)
	{ return this.parseDouble(buffer,0,11); }

    private double parseLogGf(String buffer)
	{ return this.parseDouble(buffer,11,18); }

    private double parseElementCode(String buffer)
	{ return this.parseDouble(buffer,18,24); }

    private double parseELower(String buffer)
	{ return this.parseDouble(buffer,24,36); }

    private double parseJLower(String buffer)
	{ return this.parseDouble(buffer,36,41); }

    private double parseEUpper(String buffer)
	{ return this.parseDouble(buffer,52,64); }

    private double parseJUpper(String buffer)
	{ return this.parseDouble(buffer,64,69); }
    }
