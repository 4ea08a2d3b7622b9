/*
 * Prepares sampled model light curves for a light-curve fitter and reads that fitter's outputs
 * back to build chart series. Model tables in dir are read by getBandModel and sampled at odd days
 * by getData. export writes them per band (B, V, U), plus a header light file, under names built
 * from the period and MWD parsed from the model name. Fit results come back from the .out file,
 * the per-band .lc curves and fit_params.out. They are set against the model's own peaks to get
 * distance moduli, offsets, chi2 cuts and scatter or Hubble-style plots. Paths start from dir, so
 * it must be set first, and many readers report a missing value as -1, null or empty data.
 */
package iras.tests.qnIa;

import iras.chart.data.ChartPoint;
import iras.chart.data.PointData;
import iras.error.ErrorHandler;
import iras.io.IrasFileReader;
import iras.io.IrasFileWriter;
import iras.mathparser.functions.AnalyticFunction;
import iras.mathparser.functions.PointFunction;
import iras.mathparser.roots.NewtonRootFinder;
import iras.misc.IrasRandom;
import iras.misc.NumberUtils;
import iras.misc.Range;
import iras.units.SI;
import iras.units.Units;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;

import javax.vecmath.Point2d;

/**
 * Inherits dir, getMWD, getPeriod, getMNi, getZ, getZeta, getMax, getdm15 and the three-argument
 * chi2 from SnPyGenerator; the methods here reach them only through those calls.
 */
public class SALT2Generator extends SnPyGenerator  {
	
	/**
	 * Builds the stem the fit outputs are read under, always with the B prefix whatever band is
	 * wanted; e.g. P=25.0 and MWD=0.6 give "B-P_25.0-MWD_0.6.salt2", the same name exportB writes.
	 */
	private String getFilename(String filename) {
		double MWD = getMWD(filename);
		double P = getPeriod(filename);
		
		String outfilename="B-P_"+P+"-MWD_"+MWD+".salt2";
		return outfilename;
	}
	/**
	 * DM is not used; each of the four writers re-parses P and MWD from the model name, so all
	 * outputs share one P/MWD stem.
	 */
	public void export(String filename, double DM) {
				
		exportB(filename);
		exportV(filename);
		exportU(filename);
		exportLightFile(filename);
		
		}
	
	public void exportLightFile(String filename) {

	    double MWD = getMWD(filename);
	    double P = getPeriod(filename);
	    
	    // The same fixed redshift goes into all three redshift lines of the header.
	    double z = 0.015;
	    
 	    // The B file's name with ".lightfile" appended, so the header pairs with the B-band
 	    // output.
 	    String outfilename = dir + File.separator+ "B-P_"+P+"-MWD_"+MWD+".salt2.lightfile";
	    
	    IrasFileWriter writer = new IrasFileWriter();
	    try {
	    	writer.open(outfilename);
		    
	    	writer.writeLine("NAME           1994ae");
	    	writer.writeLine("RA             0");
	    	writer.writeLine("DEC            0");
	    	writer.writeLine("EPOCH          2000.0");
	    	writer.writeLine("Redshift       "+z);
	    	writer.writeLine("z_heliocentric "+z);
	    	writer.writeLine("z_cmb          "+z);
	    	writer.writeLine("MWEBV          0.000");
	    	
	    	
	    	    	
	    }
	    catch (Exception e) {}
	    	    
	    writer.close();
	}
	
	
	/**
	 * Samples the model B curve through getData and writes it after a fixed header; exportV and
	 * exportU differ only in band letter and file prefix.
	 */
	public void exportB(String filename) {
		PointData bData = getData(filename, "B", -1);
		
		
	    double MWD = getMWD(filename);
	    double P = getPeriod(filename);
	    
 	    // This equals getFilename under dir, the stem that getBandFit and the .out readers extend
 	    // with ".<band>.lc" or ".out".
 	    String outfilename = dir + File.separator+ "B-P_"+P+"-MWD_"+MWD+".salt2";
	    
	    IrasFileWriter writer = new IrasFileWriter();
	    try {
	    	writer.open(outfilename);
		    
	    	writer.writeLine("#Date :");
		    writer.writeLine("#Mag :");
			writer.writeLine("#Magerr :");
			writer.writeLine("#end :");
		    writer.writeLine("@INSTRUMENT STANDARD");
	      	writer.writeLine("@BAND B");
	      	writer.writeLine("@MAGSYS VEGA");
			
	      	writeData(bData, writer);
	    	    	
	    }
	    catch (Exception e) {}
	    	    
	    writer.close();
	}
	
	public void exportV(String filename) {
		PointData vData = getData(filename, "V", -1);
		
		
	    double MWD = getMWD(filename);
	    double P = getPeriod(filename);
	    
 	    // V and U files carry their own prefix, while getFilename always uses B.
 	    String outfilename = dir + File.separator+ "V-P_"+P+"-MWD_"+MWD+".salt2";
	    
	    IrasFileWriter writer = new IrasFileWriter();
	    try {
	    	writer.open(outfilename);
		    
	    	writer.writeLine("#Date :");
		    writer.writeLine("#Mag :");
			writer.writeLine("#Magerr :");
			writer.writeLine("#end :");
		    writer.writeLine("@INSTRUMENT STANDARD");
	      	writer.writeLine("@BAND V");
	      	writer.writeLine("@MAGSYS VEGA");
			
	      	writeData(vData, writer);
	    	    	
	    }
	    catch (Exception e) {}
	    	    
	    writer.close();
	}
	
	public void exportU(String filename) {
		PointData uData = getData(filename, "U", -1);
		
		
	    double MWD = getMWD(filename);
	    double P = getPeriod(filename);
	    
 	    String outfilename = dir + File.separator+ "U-P_"+P+"-MWD_"+MWD+".salt2";
	    
	    IrasFileWriter writer = new IrasFileWriter();
	    try {
	    	writer.open(outfilename);
		    
	    	writer.writeLine("#Date :");
		    writer.writeLine("#Mag :");
			writer.writeLine("#Magerr :");
			writer.writeLine("#end :");
		    writer.writeLine("@INSTRUMENT STANDARD");
	      	writer.writeLine("@BAND U");
	      	writer.writeLine("@MAGSYS VEGA");
			
	      	writeData(uData, writer);
	    	    	
	    }
	    catch (Exception e) {}
	    	    
	    writer.close();
	}

	
	public void convert(String filename) {
		
	}
	
  /**
   * Delegates to the inherited chi2; the plot methods below drop fits whose value reaches 2.
   */
  public double chi2(String filename, double DM) {
	return super.chi2(filename, DM);
}

  private double parseChi2(String filename) {
	  IrasFileReader reader = new IrasFileReader();
	  
	  try {
		  reader.open(filename);
		  
		  for (;;) {
			  String buffer = reader.nextLine();
			  if (buffer == null) break;
			  
			  if (buffer.contains("INFO FullFit")) {
				  if (buffer.contains("chi2")) {
					  buffer = buffer.split("dof")[1];
					  buffer = buffer.split("\\(NDF")[0];
					  buffer = buffer.trim();
					  double chi2 = NumberUtils.getDoubleValue(buffer);
					  return chi2;
				  }								  
			  }
		  }		  
	  }
	  catch (Exception e) {
		  
	  }
	  reader.close();
	  return -1;
  }
  
  /**
   * Keeps every name in dir that contains ".dat" anywhere, unlike getQNList, which needs the
   * suffix. dir must be an existing directory, since File.list returns null otherwise.
   */
  public ArrayList<String> getQNListFromFile() {
		File file = new File(dir);
		
		String[] filenames = file.list();
		
		ArrayList<String> files = new ArrayList<String>();
		for (int i=0; i<filenames.length; i++) {
			String buffer = filenames[i];
			if (buffer.contains(".dat")) {
				files.add(buffer);
			}
		}
		return files;
	}
  
  /**
   * Scans the .out file for the first line containing "X1" and parses its second space-separated
   * token, e.g. "X1 0.45 0.1" gives 0.45. Returns -1 when no line matches or reading fails.
   */
  private double getX1(String filename) {
	  String rFilename = dir + File.separator + getFilename(filename)+".out";
	  IrasFileReader reader = new IrasFileReader();
	  
	  try {
		  reader.open(rFilename);		  
		  while (true) {
			  String buffer = reader.nextLine();
			  if (buffer == null) break;
			  
			  if (buffer.contains("X1")) {
				  buffer = buffer.split(" ")[1];
				  double x1 =  NumberUtils.getDoubleValue(buffer);
				  return x1;
			  }		  
		  }
	  }
	  catch (Exception e) {}
	  finally {
		  reader.close();
	  }
	  return -1;
  }
  
  /**
   * Same scan as getX1, keyed on "Color"; -1 when absent.
   */
  private double getC(String filename) {
	  String rFilename = dir + File.separator + getFilename(filename) +".out";
	  IrasFileReader reader = new IrasFileReader();
	  
	  try {
		  reader.open(rFilename);		  
		  while (true) {
			  String buffer = reader.nextLine();
			  if (buffer == null) break;
			  
			  if (buffer.contains("Color")) {
				  buffer = buffer.split(" ")[1];
				  double c =  NumberUtils.getDoubleValue(buffer);
				  return c;
			  }
		  }
	  }
	  catch (Exception e) {}
	  finally {
		  reader.close();
	  }
	  return -1;
  }
  
  private double getdM15(double x1) {
	  double dm15 = 1.09 - 0.161*x1 + 0.013*x1*x1 - 0.0013*x1*x1*x1;
	  
	  return dm15;
  }
  
  private double getVMax(String filename) {
	  String rFilename = dir + File.separator + getFilename(filename) +".out";
	  IrasFileReader reader = new IrasFileReader();
	  
	  try {
		  reader.open(rFilename);		  
		  while (true) {
			  String buffer = reader.nextLine();
			  if (buffer == null) break;
			  
			  if (buffer.contains("RestFrameMag_0_V")) {
				  buffer = buffer.split(" ")[1];
				  double vmax =  NumberUtils.getDoubleValue(buffer);
				  return vmax;
			  }
		  }
	  }
	  catch (Exception e) {}
	  finally {
		  reader.close();
	  }
	  return -1;
  }
  
  /**
   * Same scan keyed on "RestFrameMag_0_B"; its -1 is what getFitDM checks to report a missing fit.
   */
  private double getBMax(String filename) {
	  String rFilename = dir + File.separator + getFilename(filename) + ".out";
	  IrasFileReader reader = new IrasFileReader();
	  
	  try {
		  reader.open(rFilename);		  
		  while (true) {
			  String buffer = reader.nextLine();
			  if (buffer == null) break;
			  
			  if (buffer.contains("RestFrameMag_0_B")) {
				  buffer = buffer.split(" ")[1];
				  double bmax =  NumberUtils.getDoubleValue(buffer);
				  return bmax;
			  }
		  }
	  }
	  catch (Exception e) {}
	  finally {
		  reader.close();
	  }
	  return -1;
  }
  
  /**
   * Distance modulus from the fit: Bmax from the .out file minus the absolute magnitude getMB
   * gives for the fitted x1 and colour. E.g. Bmax=15, x1=0, c=0 gives 15-(-19.318)=34.318. Returns
   * -1 when Bmax was not found, which the plot methods treat as a file to skip.
   */
  public double getFitDM(String filename){
	  double x1 = getX1(filename);
	  double c = getC(filename);
	  double Bmax = getBMax(filename);
	  double Vmax = getVMax(filename);
	  double P = getPeriod(filename);
	  double cc = Bmax - Vmax;
	  
	  double MB = getMB(x1, c);
	  double DM = Bmax - MB;
	  
	  PointData bData = getModel(filename, "B",-1);
	  double dm15_2 = getdm15(bData, 15);
	  double x1_2 = getModelX1(filename);
	  double c_2 = getModelColor(filename);
	  double Bmax_2 = getMax(bData).y;
	  
	  double MB_2 = -20.026 + 0.52*dm15_2;
	  
	  MB_2 = -19.318 - 0.12185*x1_2;
	  
	  MB_2 = getMB(x1_2, c_2);
	  
	  double DM_2 = Bmax_2 - MB_2;
	  
	  if (Bmax == -1) return -1;
	  return DM;
  }
  
  private double getChi2() {
	  PointData data = getData("C:\\Users\\jdoe\\Google Drive\\Work\\Data\\QNIa\\Sept7\\samples\\With-SD-P_25.7865-MWD_0.6-M56Ni_0.27-zetasd_1.-Z_0.001-Av_0..salt2");
	  PointData fitData = getData("C:\\Users\\jdoe\\Google Drive\\Work\\Data\\QNIa\\Sept7\\samples\\P_25_fit.txt");
	  
	  PointFunction function = new PointFunction();
	  function.importData(fitData);
	  
	  double sum = 0;
	  Range range = fitData.getRange();
	  
	  double num = 0;
	  for (int i = 0; i<data.size(); i++) {
		  Point2D p = data.getPoint(i);
		  
		  if (!range.inRange(p.getX())) continue;
			  double yModel = function.getY(p.getX());
			  double err = data.getError(i).getY();
			  if (err == 0) err = Math.abs(p.getY()*0.01);
			  double chi2 = (p.getY() - yModel)/err;
			  chi2 = chi2*chi2;
			  sum+=chi2;
			  num++;
		  
	  }
	  
	  return sum/num;
  }
  
  private double getDeltaBMax() {
	  PointData data = getData("C:\\Users\\jdoe\\Google Drive\\Work\\Data\\QNIa\\Sept7\\samples\\With-SD-P_25.7865-MWD_0.6-M56Ni_0.27-zetasd_1.-Z_0.001-Av_0..salt2");
	  PointData fitData = getData("C:\\Users\\jdoe\\Google Drive\\Work\\Data\\QNIa\\Sept7\\samples\\P_25_fit.txt");
	  
	  double maxD = Double.POSITIVE_INFINITY;
	  for (int i = 0; i<data.size(); i++) {
		  Point2D p = data.getPoint(i);
		  if (p.getY()>maxD) break;
		  maxD = p.getY();
	  }
	  
	  double maxF = Double.POSITIVE_INFINITY;
	  for (int i = 0; i<fitData.size(); i++) {
		  Point2D p = fitData.getPoint(i);
		  if (p.getY()>maxF) break;
		  maxF = p.getY();
	  }
	  
	  double delta = maxF - maxD;
	  return delta;
  }
  
  /**
   * Scatter of fitted colour c against Z for each model that passes the cuts, each point labelled
   * with its file name. Models with no fit (fitDM<0) are skipped silently. Those with chi2 of 2 or
   * more or |x1| above 5 are counted, and the count is printed at the end. An exception skips only
   * that model.
   */
  public ArrayList<PointData> getOffsetVsZ() {
	  ArrayList<PointData> list = new ArrayList<PointData>();
	  
	  PointData data = new PointData();
	  data.getParameters().setColor(Color.ORANGE);
	  data.getParameters().setType("Scatter");
	  list.add(data);
	  
	  int rejected = 0;
	  ArrayList<String> filenames = getQNListFromFile();
	  
	  double maxChi2 = Double.NEGATIVE_INFINITY;
	  String maxChi2Filename = "";
	  
	  for (int i = 0; i<filenames.size(); i++) {
		  try {
			  String filename = filenames.get(i);
			  double MWD = getMWD(filename);
			  double Z = getZ(filename);
			  double Mni = getMNi(filename);
			  double P = getPeriod(filename);
			  double x1 = getX1(filename);
			  double c = getC(filename);
			  
			  
			  
			  double fitDM = getFitDM(filename);
				
			  if (fitDM<0) continue;
				
			  	double x1_2 = getModelX1(filename);
				double modelDM = getModelDM(filename);
				
				double chi2 = chi2(filename, -1);
				
				if (chi2 > maxChi2) {
					maxChi2 = chi2;
					maxChi2Filename = filename;
				}
				
				
				// The cut is inclusive: chi2 2.0 is rejected, 1.99 kept.
				if (chi2 >= 2) {
					rejected++;
					continue;
				}
				
				if (Math.abs(x1)>5) {
					rejected++;
					continue;
				}

				double offset = fitDM - modelDM;
				
				ChartPoint p = data.addPoint(Z, c);
				p.getParameters().setLabel( filename);
				
			  
		  }
		  catch (Exception e) {}
	  }
	  
	  System.out.println("REJECTED: "+rejected);
	  return list;
  }
  
/**
 * One scatter series per day count in dmX, 5 to 40. For each model, every series gets a point
 * whose x is getModelDM15 at that day count and whose y is the y of getMax on the model's
 * bolometric curve.
 */
public ArrayList<PointData> getMvdM() {
	
	
	  ArrayList<PointData> list = new ArrayList<PointData>();
	  
	  double[] dmX = {5, 10, 15, 20, 25, 30, 35, 40};
	  PointData[] dList = new PointData[dmX.length];
	  for (int i = 0; i<dList.length; i++) {
		  // Seeding by the day count gives each series the same colour on every call.
		  IrasRandom random = new IrasRandom((long) dmX[i]);
		  PointData data = new PointData();
		  data.getParameters().setColor(
				  random.randomColor()				  
		  );
		  data.getParameters().setType("Scatter");
		  data.getParameters().setName(""+dmX[i]);
		  dList[i] = data;
	  }
	   
	  
	  ArrayList<String> filenames = getQNListFromFile();
	  
	  // Starts at index 1, so the first listed file adds no points.
	  for (int i = 1; i<filenames.size(); i++) {
		  try {
		  String filename = filenames.get(i);
		  
		  PointData modelData = getBandModel(filename, "BOL");
		  double BMax = getMax(modelData).y;
		  
		  for (int j = 0; j<dmX.length; j++) {
			  double dm15 = getModelDM15(filename, dmX[j]);
			  
			  dList[j].addPoint(dm15,BMax);
			  dList[j].sort();
		  }		  
		  
		  }
		  catch (Exception e) {}
	  }
	  
	  // Series are returned from 40 days down to 5.
	  for (int i = dList.length-1; i>=0; i--) list.add(dList[i]);
	  
	  return list;
	  	  
  }
  
  /**
   * Plots fitted minus model distance modulus against period for models with Mni from 0.3 to 0.33
   * inclusive, a fit present and chi2 below 2. E.g. fitDM 34.40 and modelDM 34.30 plot at (P,
   * 0.10).
   */
  public ArrayList<PointData> getOffsetVsPeriod() {
	  ArrayList<PointData> list = new ArrayList<PointData>();
	  PointData data = new PointData();
	  data.getParameters().setColor(Color.ORANGE);
	  data.getParameters().setType("Scatter");

	  list.add(data);
	  
	  ArrayList<String> filenames = getQNListFromFile();
	  
	  for (int i = 0; i<filenames.size(); i++) {
		  try {
			  String filename = filenames.get(i);
			  double MWD = getMWD(filename);
			  double Mni = getMNi(filename);
			  
			  if (Mni > 0.33 || Mni < 0.3) continue;
			  
			  double P = getPeriod(filename);
			  
			  double fitDM = getFitDM(filename);
			  
			  if (fitDM < 0) continue;
				
				double modelDM = getModelDM(filename);
				
				double chi2 = chi2(filename, -1);
				if (chi2 >= 2) continue;

				double offset = fitDM - modelDM;
				
				data.addPoint(P, offset);
				
			  
			  }
		  
		  catch (Exception e) {}
	  }
	 return list;   
  }
  
  /**
   * Same plot for one Mni value, matched by exact == on the parsed double. The match is tested
   * after getFitDM and chi2, so those still run for every model.
   */
  public PointData getOffsetVsPeriod(double Mni_0) {
	  
	  PointData data = new PointData();
	  data.getParameters().setType("Scatter");

	  ArrayList<String> filenames = getQNListFromFile();
	  
	  for (int i = 0; i<filenames.size(); i++) {
		  try {
			  String filename = filenames.get(i);
			  double Mni = getMNi(filename);
			  
			  double P = getPeriod(filename);
			  
			  double fitDM = getFitDM(filename);
			  if (fitDM < 0) continue;
				
				double modelDM = getModelDM(filename);
				
				double chi2 = chi2(filename, -1);
				if (chi2 >= 2) continue;
				
				if (Mni != Mni_0) continue;

				double offset = fitDM - modelDM;
				
				data.addPoint(P, offset);
				
			  
			  }
			  
		  catch (Exception e) {}
	  }
	 return data;   
}

  
  /**
   * Writes one tab-separated line per accepted model to 3d_<band>.txt. It returns the same models
   * as a sorted scatter of zeta against delta, the absolute gap between the model and fit peak y
   * from peak(). Models are skipped when peak is null, chi2 exceeds 2 (2 itself is kept) or zeta
   * is negative. Returns null if anything throws, such as the output failing to open.
   */
  public PointData getScatter(String band) {
	  PointData data = new PointData();
	  
	  IrasFileWriter writer = new IrasFileWriter();
	  
	  try {
		  writer.open(dir+File.separator+"3d_"+band+".txt");
		  writer.writeLine("#zeta, delta, Mni, chi2");
		  
		  ArrayList<String> filenames = getQNListFromFile();
		  for (int i = 0; i<filenames.size(); i++) {
			  String filename = filenames.get(i);
			  		
						
			  double[] peak = peak(filenames.get(i), band, -1);
			  if (peak == null) continue;
			  double delta = Math.abs(peak[0]-peak[1]); 
			  double zeta = getZeta(filenames.get(i));
			  double mni = getMNi(filenames.get(i));
			  
			  double chi2 = chi2(filenames.get(i), band, -1);
			  if (chi2 > 2) continue;
			  
			  if (zeta < 0) continue;
			  
			  writer.writeLine(zeta+"	"+delta+"	"+mni+"	"+chi2);
			  
			  ChartPoint point = data.addPoint(zeta, delta);
			  // Marker size scales with Mni: 0.27 gives (int)13.5 = 13.
			  point.getParameters().setSize((int)(mni*50));
		  }
		  writer.close();		  
		  
		  data.sort();
		  return data; 
		  
	  }
	  catch (Exception e) {
		  
	  }
	  
	  return null;
	  
  }
  
	public ArrayList<String> getQNList() {
		ArrayList<String> list = new ArrayList<String>();
		
		File dirFile = new File(dir);
		String[] filenames = dirFile.list();
		for (int i=0; i<filenames.length; i++) {
			String filename = filenames[i];
			if (filename.endsWith(".dat")) {
				list.add(filename);
			}
		}
		return list;
	}
	
	/**
	 * Writes each model's name and getModelDM value, tab-separated, to model_modulii.txt, leaving
	 * out negative moduli.
	 */
	public void writeModelModulus() {
		ArrayList<String> filenames = getQNListFromFile();
		
		String filename = dir + File.separator + "model_modulii.txt";
		
		
		IrasFileWriter writer = new IrasFileWriter();
		try {
			writer.open(filename);
			
			for (int i = 0; i<filenames.size(); i++) {
				double y = getModelDM(filenames.get(i));
				if (y < 0)  {
					
					continue;
				}
				
				writer.writeLine(filenames.get(i)+"	"+y);
			}
		}
		catch (Exception e) {
			
		}
		writer.close();
		
		
	}
	
	/**
	 * Returns the comma-separated numbers from the first non-empty, non-'#' line of fit_params.out
	 * that contains the reduced model name. Index 0 stays 0 because field 0 is not parsed; later
	 * fields go to the same index. Returns null when no line matches or reading fails, and
	 * failures are logged through ErrorHandler.
	 */
	private double[] getFitParameters(String filename) {
		 ArrayList<String> list = new ArrayList<String>();
		  String listFile = dir + File.separator+ "fit_params.out";
		  IrasFileReader reader = new IrasFileReader();
		  try {
			  
			  reader.open(listFile);
			  
			  for (;;) {
				  String buffer = reader.nextLine();
				  if (buffer == null) return null;
				  
				  if (buffer.isEmpty()) continue;
				  if (buffer.startsWith("#")) continue;
				  
				  // Substring match on the same reduction getMu uses, so both find the same row.
				  if (!buffer.contains(getReducedFileName(filename))) continue;
				  				  
				  String[] strings = buffer.split(",");
				  
				  double[] params = new double[strings.length];
				  
				  for (int i = 1; i<params.length; i++) {
					  params[i] = NumberUtils.getDoubleValue(strings[i]);					  
				  }
				  return params;
			  }
			  
		  }
		  catch (Exception e) {
			  ErrorHandler.writeError(e);
			  return null;
		  }
		  finally {
			  reader.close();
		  }
	}
  
  /**
   * DM is ignored; the curve comes straight from the .dat table.
   */
  public PointData getModel(String filename, String band, double DM) {
	  return getBandModel(filename, band);
  
  }
  
  /**
   * Reads a tab-separated model table whose columns are day, then U, B, V, MB, MV and BOL values;
   * band picks one of them. Lines with fewer than 5 fields are skipped. An unknown band, or "MV",
   * gives 0 for every point. Any exception, including a 5- or 6-field line reaching the read of
   * column 5 or 6, ends reading, and the points so far are returned.
   */
  public PointData getBandModel(String filename, String band) {
	  String fullFilename = dir + File.separator + filename;
	  PointData data = new PointData();
	  data.getParameters().setType("Connected");
	  data.getParameters().setColor(Color.GREEN);
	  
	  IrasFileReader reader = new IrasFileReader();
	  
	  try {
		  reader.open(fullFilename);
		  	  
		  
		  for (;;) {
			  String buffer = reader.nextLine();
			  if (buffer == null) break;
			  
			  
			  String[] strings = buffer.split("	");
			  if (strings.length<5) continue;
			  double day = NumberUtils.getDoubleValue(strings[0]);
			  
			  double mU = NumberUtils.getDoubleValue(strings[1]);
			  double mB = NumberUtils.getDoubleValue(strings[2]);
			  double mV = NumberUtils.getDoubleValue(strings[3]);
			  double MB = NumberUtils.getDoubleValue(strings[4]);
			  double MV = NumberUtils.getDoubleValue(strings[5]);
			  double MBOL = NumberUtils.getDoubleValue(strings[6]);
			  
			  double val = 0;
			if (band.equals("U")) val = mU;
			else if (band.equals("B")) val = mB;
			else if (band.equals("V")) val = mV;
			else if (band.equals("MB")) val = MB;
			else if (band.equals("BOL")) val = MBOL;
			  
			  data.addPoint(day, val);
		  }
		  
	  }
	  catch (Exception e) {
		  
	  }
	  reader.close();
	  return data;
  }
  /**
   * Linear dm15 relation: dm15=1.1 gives -21.726+2.9678 = -18.7582.
   */
  public double getAbsoluteBMagnitude(double dm15) {
	  double M =  -21.726 + 2.698*dm15;
	  return M;
  }
  /**
   * Scatter of log10 z against log10 mu for models whose zeta lies in [zetaMin, zetaMax], both
   * ends inclusive. The raw z, mu and zeta also go, tab-separated, to a HUBBLE_ file named from
   * the bounds. If any step throws, the points gathered so far are returned unsorted.
   */
  public PointData getHubblePlot(double zetaMin, double zetaMax) {
	  PointData data = new PointData();
	  data.getParameters().setType("Scatter");
	  
	  try {
		  		  
		  IrasFileWriter writer = new IrasFileWriter();
		  writer.open(dir+File.separator+"HUBBLE_zetamin_"+zetaMin+"_zetamax_"+zetaMax+".txt");
		  
		  ArrayList<String> filenames = getQNListFromFile();
		  for (int i = 0; i<filenames.size(); i++) {
			  String filename = filenames.get(i);
			  			  		
			  double zeta = getZeta(filename);
			  // The empty then-branch lets only in-range zeta fall through.
			  if (zetaMin <= zeta && zeta<=zetaMax);
			  else continue;
			
			  // When no row matches, params is null and the resulting NullPointerException ends
			  // the whole loop through the outer catch.
			  double[] params = getFitParameters(filename);
			  // Column 1 holds z and column 10 mu, as in getMu.
			  double z = params[1];
			  double mu = params[10];
			
			  ChartPoint p = data.addPoint(Math.log10(z), Math.log10(mu));
			  writer.writeLine(""+z+"	"+mu+"	"+zeta);
			  // Marker size is zeta*10 truncated, e.g. zeta 0.35 gives 3.
			  p.getParameters().setSize((int)(zeta*10));
			  
	  }
	  
	  writer.close();
	  data.sort();
	  }
	  catch (Exception e) {}
	  
	  return data;
	  
  }

  
  /**
   * Model distance modulus: the y of getMax on the apparent B curve minus that on the absolute MB
   * curve, e.g. 15.0-(-19.3) = 34.3.
   */
  public double getModelDM(String filename) {
	 PointData bMag = getModel(filename, "B", -1);
	 PointData BMag = getModel(filename, "MB", -1);
 
	 Point2d bMax = getMax(bMag);
	 Point2d BMax = getMax(BMag);
	 
	 return bMax.y - BMax.y;
  }

  /**
   * Returns {model peak y, fit peak y, model peak x, fit peak x}, or null when either curve is
   * empty. Each peak comes from walking from the first point while y does not rise and stopping at
   * the first rise. For magnitudes that is the first local minimum: y of 15, 14, 13.5, 13.8 gives
   * 13.5 and its x. Equal values keep the walk going, so the later of a tie wins.
   */
  public double[] peak(String filename, String band, double DM) {
		double[] peak = new double[4];
		PointData fitData = getFit(filename,band, DM);
		if (fitData==null || fitData.size() <= 0) return null;
		
		PointFunction fitFunction = new PointFunction();
		fitFunction.importData(fitData);
		
		
		PointData data = getModel(filename, band, DM);
		if ( (data == null) || (data.size() <= 0)) return null;
		
		double max = Double.POSITIVE_INFINITY;
		double peakX = 0;
		for (int i = 0; i<fitData.size(); i++) {
			Point2D p = fitData.getPoint(i);
			if (p.getY() > max) break;
			max = p.getY();
			peakX = p.getX();
		}		
		peak[1] = max;
		peak[3] = peakX;
		
		max = Double.POSITIVE_INFINITY;
		for (int i = 0; i<data.size(); i++) {
			Point2D p = data.getPoint(i);
			if (p.getY() > max) break;
			max = p.getY();
			peakX = p.getX();
		}
		peak[0] = max;
		peak[2] = peakX;
		
		return peak;
	}
	
	/**
	 * Interpolates the model curve at days 1, 3, 5 ... 99 and keeps those inside the model's x
	 * range as a black scatter; a model spanning days 0 to 60 yields 1 to 59, 30 points. Returns
	 * empty data when the model has no range.
	 */
	public PointData getData(String filename, String band, double DM) {
		String fullFilename = dir + File.separator + filename;
		
		double P = getPeriod(filename);
		
		PointData data = new PointData();
		
		data.getParameters().setType("Scatter");
		data.getParameters().setColor(Color.BLACK);
		
		PointData modelData = getModel(filename, band,DM);
		PointFunction modelFunction = new PointFunction();
		modelFunction.importData(modelData);
		
		 
		double[] dayList = new double[50];
		for (int i = 0;i<dayList.length; i++) dayList[i] = 2*i + 1; 
		
		  if (modelData.getRange() == null) return data;
		  for (int i = 0; i<dayList.length; i++) {
			  double x = dayList[i];
			  
			  double y = modelFunction.getY(x);
			  
			  
			  if ( (x>modelData.getRange().xMax())) continue;
			  if (x < modelData.getRange().xMin()) continue;
			  data.addPoint(x,y);
		  }
		  
		  return data; 
		  
	}
	
/**
 * Normalises a model name for the fit_params.out lookup by dropping commas and turning '=' into
 * '_', e.g. "a=1,b" becomes "a_1b".
 */
private String getReducedFileName(String filename) {
	filename = filename.replaceAll(",","");
	filename = filename.replaceAll("=","_");
	return filename;
}

/**
 * Any band but BOL returns the fitter's curve for that band directly. For BOL, each U point's
 * value is negated and shifted by DM to an absolute magnitude. B and V are interpolated at the
 * same day and treated the same way. The three are turned into luminosities, summed and turned
 * back into one bolometric magnitude, so the result has one point per U point.
 */
public PointData getFit(String filename, String band, double DM) {
	
	PointData data;
	if (!band.equals("BOL"))  {
		return getBandFit(filename, band);
	} else {
		data = new PointData();
		data.getParameters().setType("Connected");
		data.getParameters().setColor(Color.RED);
	}
	
	PointData uData = getBandFit(filename,"U");
	PointData bData = getBandFit(filename,"B");
	PointData vData = getBandFit(filename,"V");
	
	PointFunction uFunction = new PointFunction(); 
	uFunction.importData(uData);
	
	PointFunction vFunction = new PointFunction(); 
	vFunction.importData(vData);
	
	PointFunction bFunction = new PointFunction(); 
	bFunction.importData(bData);
	
	// DM of zero or less means look it up in fit_params.out; if that gives -1, the empty BOL
	// series is returned.
	if (DM <= 0) {
		DM = getMu(filename);
	}
	if (DM < 0) return data;
	
	for (int i = 0; i<uData.size(); i++) {
		
		Point2D p = uData.getPoint(i);
		double x = p.getX();
		
		double um = -p.getY();
		double MU = um - DM;
		double LU = Mag2Lum(MU, "U");
		
		
		double MB = -bFunction.getY(x) - DM;
		double LB = Mag2Lum(MB, "B");

		
		double MV = - vFunction.getY(x) - DM;
		double LV = Mag2Lum(MV, "V");
				
		double LT = (LU + LB + LV); 
		double MT = Lum2Mag(LT, "BOL");
		
		double mT = MT + DM;
		
		data.addPoint(x, MT);
		
		
	}
	
	return data;
}


/**
 * Magnitude to luminosity against the band's solar reference, L = Lsun*10^((Msun-Mag)/2.5), so a
 * magnitude 5 below Msun gives 100 Lsun. An unrecognised band leaves Lsun at 0 and returns 0.
 */
private double Mag2Lum(double Mag, String band) {
	double Msun = 0;
	double Lsun = 0;
	if (band.equals("U")) {Msun= Units.MagUSun; Lsun=SI.LUSun;}
	if (band.equals("B")) {Msun= Units.MagBSun; Lsun=SI.LBSun;}
	if (band.equals("V")) {Msun= Units.MagVSun; Lsun=SI.LVSun;}
	if (band.equals("BOL")) {Msun= Units.MagSun; Lsun=SI.lSun;}

	double L =  Math.pow(10, (Msun - Mag)/2.5)*Lsun;
	return L;
}

/**
 * Inverse of Mag2Lum: 100 Lsun gives Msun-5.
 */
private double Lum2Mag(double L, String band) {
	double Msun = 0;
	double Lsun = 0;
	if (band.equals("U")) {Msun= Units.MagUSun; Lsun=SI.LUSun;}
	if (band.equals("B")) {Msun= Units.MagBSun; Lsun=SI.LBSun;}
	if (band.equals("V")) {Msun= Units.MagVSun; Lsun=SI.LVSun;}
	if (band.equals("BOL")) {Msun= Units.MagSun; Lsun=SI.lSun;}

	double M =  -2.5*Math.log10(L/Lsun) + Msun;
	return M;
}

	/**
	 * Reads one band's fitted curve from <stem>.<band>.lc under dir and turns each flux into
	 * magnitude, e.g. flux 100 gives -5.
	 */
	public PointData getBandFit(String filename, String band) {
	// data lines hold day and flux separated by spaces; '#' and '@' lines are headers
	filename = dir + File.separator + getFilename(filename) +"."+band+".lc";
	  PointData data = new PointData();
	  data.getParameters().setType("Connected");
	  data.getParameters().setColor(Color.RED);
	  
	  IrasFileReader reader = new IrasFileReader();
	  
	  try {
		  reader.open(filename);
		  	  
		  
		  for (;;) {
			  String buffer = reader.nextLine();
			  if (buffer == null) break;
			  if (buffer.startsWith("#")) continue;
			  if (buffer.startsWith("@")) continue;			  
			  
			  
			  String[] strings = buffer.split(" ");
			  double day = NumberUtils.getDoubleValue(strings[0]);
			  double flux = NumberUtils.getDoubleValue(strings[1]);
			  
			  double mag = -2.5*Math.log10(flux);
			  // Negative flux gives NaN and is skipped; zero flux gives -Infinity, which is kept.
			  if (Double.isNaN(mag)) continue;
			  
			  
			  data.addPoint(day, mag);
		  }
		  
	  }
	  catch (Exception e) {
		  
	  }
	  reader.close();
	  return data;
	}
	
	private void writeData(PointData data, IrasFileWriter writer) {
		try {
			for (int i = 0; i<data.size(); i++) {
				Point2D p = data.getPoint(i);
				
				// Error column is 1% of the magnitude, e.g. 0.15 for 15.
				writer.writeLine(""+p.getX()+"  "+p.getY()+"  "+(p.getY()*0.01));
			}	
					
		}
		catch (Exception e) {}
	}
	
	/**
	 * Distance modulus for a model: the field at index 10 of the first fit_params.out line
	 * containing its reduced name. Returns -1 when the file is absent, the field doesn't parse or
	 * no line matches, since the end-of-file null makes contains throw.
	 */
	private double getMu(String filename) {
		
		File file = new File(dir +File.separator+"fit_params.out");
		if (!file.exists()) return -1;
		IrasFileReader reader = new IrasFileReader();
		String buffer="";
		try {
			
			
			reader.open(file.getAbsolutePath());
			String name = getReducedFileName(filename);
			do {
				buffer = reader.nextLine();				
			} while (!(buffer.contains(name)));
			
			String[] strings = buffer.split(",");
			double DM = Double.valueOf(strings[10]);
			
			reader.close();
			return DM;
		}
		catch (Exception e) {
			reader.close();
			return -1;
		}
	}
	
	/**
	 * Builds bolometric curves relative to the model whose name contains "Pure", which is drawn
	 * thick red and used as a flux baseline. Every second remaining model, from index 0, is
	 * converted to flux, has the baseline subtracted and is converted back to magnitude. Each is
	 * coloured by a random seeded from its period truncated to a long.
	 */
	public ArrayList<PointData> extractSDCurves() {
		ArrayList<PointData> dataList = new ArrayList<PointData>();
		ArrayList<String> filenames = getQNListFromFile();
		
		String pureName = "";
		for (int i = 0; i<filenames.size(); i++) {
			if (filenames.get(i).contains("Pure")) {
				pureName = filenames.get(i);
				filenames.remove(i);
			}
		}
		
		PointData pureModel = getModel(pureName, "BOL", -1);
		pureModel.getParameters().setColor(Color.red);
		pureModel.getParameters().setLineWidth(5);
		
		PointFunction pureFunction = new PointFunction();
		
		// The baseline is interpolated in flux space, so it is loaded between the two conversions,
		// and the displayed pure curve ends up back in magnitudes.
		convertToFlux(pureModel);
		pureFunction.importData(pureModel);
		convertToMag(pureModel);
		
		dataList.add(pureModel);
		
		for (int i = 0; i<filenames.size(); i+=2) {
			String filename = filenames.get(i);
			
			PointData data = getModel(filename, "BOL", -1);
			double max = getMax(data).x;
			double P = getPeriod(filename);
			
			IrasRandom random = new IrasRandom((long)P);
			data.getParameters().setColor(random.randomColor());
			data.getParameters().setName(""+P);
			data.getParameters().setType("Combined");
			data.getParameters().setPointSize(-1);
			convertToFlux(data);
			
			// subtract the pure model flux from each point
			for (int j = 0; j<data.size(); j++) {
				Point2D p = data.getPoint(j);
				double pureY = pureFunction.getY(p.getX());
				double newY = p.getY() - pureY;
				data.setPoint(j, p.getX(), newY);
				
				// Points 15 or more days past the x from getMax are drawn larger.
				if (p.getX() >= max + 15) data.getPointParameters(j).setSize(10);				
			}
			
			
			convertToMag(data);
			
			dataList.add(data);
			
		}
		
		
		return dataList;
	}
	
	/**
	 * Magnitude to relative flux in place, 10^(-m/2.5): m=0 gives 1, m=-2.5 gives 10.
	 */
	private void convertToFlux(PointData data) {
		for (int i = 0; i<data.size(); i++) {
			Point2D p = data.getPoint(i);
			double flux = Math.pow(10, p.getY()/-2.5);
			data.setPoint(i, p.getX(), flux);
		}
	}
	private void convertToMag(PointData data) {
		for (int i = 0; i<data.size(); i++) {
			Point2D p = data.getPoint(i);
			
			// Inverse of convertToFlux; a flux of zero or less from the subtraction gives
			// -Infinity or NaN.
			double mag = -2.5 * Math.log10(p.getY());
			
			data.setPoint(i, p.getX(), mag);
		}
	}
	/**
	 * dir is the base of the paths the readers and writers here build, so it must be set before
	 * they run.
	 */
	public void setDirectory(String dir) {
		this.dir = dir;		
	}
	public String getDirectory() {
		return dir;
	}
	private PointData getData(String filename) {
		PointData data = new PointData();
		IrasFileReader reader = new IrasFileReader();
				
		try {
			reader.open(filename);
			for (;;) {
				String buffer = reader.nextLine();
				if (buffer == null) break;
				if (buffer.isEmpty()) continue;
				if (buffer.startsWith("#")) continue;
				String[] strings = buffer.split("	");
				if (strings.length<=1) {  buffer = buffer.replaceAll("  ", " ");
				strings = buffer.split(" "); }
				
				double x = NumberUtils.getDoubleValue(strings[0]);
				double y = NumberUtils.getDoubleValue(strings[1]);
				
				data.addPoint(x, y);
			}
		}
		catch (Exception e) {
			
		}
		reader.close();
		data.sort();
		return data;
	}
	
	/**
	 * dm15 of the B model from the inherited getdm15 at the given day count.
	 */
	private double getModelDM15(String filename, double daysAfterMax) {
		 PointData bMag = getModel(filename, "B", -1);
		 
		 double dm15 = getdm15(bMag, daysAfterMax);
		 
		
		return dm15;
		
	}
	
	/**
	 * Takes the B model's dm15 at 15 days and solves value - 0.161x + 0.013x^2 - 0.0013x^3 = 0
	 * with value = 1.09 - dm15 using NewtonRootFinder. That finds the x1 at which 1.09 - 0.161x1 +
	 * 0.013x1^2 - 0.0013x1^3 equals dm15. E.g. dm15 = 1.09 gives value 0, whose only real root is
	 * 0. Returns -200 when the finder returns null.
	 */
	private double getModelX1(String filename) {
		 PointData bData = getModel(filename, "B", -1);
		 double dm15 = getdm15(bData, 15);
		 
		 NewtonRootFinder rootfinder = new NewtonRootFinder();
		 double value = 1.09 - dm15;
		 
		 AnalyticFunction function = new AnalyticFunction(""+value+"-0.161*x+0.013*x^2-0.00130*x^3");
		 
		 Double v = rootfinder.root(function);
		 
		 if (v == null) return -200;
		 
		 double x1 = (dm15 - 1.09)/(-0.161);
		 
		 return v;

		 
	}
	
	private double getModelColor(String filename) {
		// c = (mB - mV at B max - 0.0008*x1 - 0.0232)/1.016
		
		 PointData bData = getModel(filename, "B", -1);
		 // V is interpolated at the x of the B max, not taken at V's own peak.
		 PointData vData = getModel(filename, "V", -1);
		 Point2d bMax = getMax(bData);
		 PointFunction vFunction = new PointFunction();
		 vFunction.importData(vData);
		 double vMax = vFunction.getY(bMax.x);
		 
		 double vMax_2 = getMax(vData).y;
		 
		 double cMax = bMax.y - vMax;
		 double x1 = getModelX1(filename);
		 
		 double c = (cMax - 0.0008*x1 - 0.0232)/(1.016);
		 
		 return c;
	}
	
	/**
	 * Absolute B magnitude from x1 and colour, -19.318 - 0.12185*x1 + 2.46569*c; x1=1, c=0.1 gives
	 * -19.193281.
	 */
	private double getMB(double x1, double c) {
		double M = -19.318; 
		double alpha = 0.12185;
		double beta = 2.46569;
		double delta = 0;
		
		 double MB = M - alpha*x1 + beta*c - delta;
		 return MB;
	}
	
}
