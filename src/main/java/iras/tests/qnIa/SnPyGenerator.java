/*
 * Builds chart data and text tables from a directory of supernova light-curve files. The inputs
 * are tab-separated model curves, comma-separated per-band fit curves and a fit_params.out
 * listing. Model parameters such as nickel mass, redshift, zeta and period are parsed from
 * hyphen-separated tokens in each file name. Most entry points take their names from
 * fit_params.out and then compare model and fit curves by peak magnitude, reduced chi-squared and
 * distance modulus. The only shared state is the directory prefix, and every path is built from
 * it, so setDirectory must come before any other call.
 */
package iras.tests.qnIa;

import iras.chart.data.ChartPoint;
import iras.chart.data.PointData;
import iras.error.ErrorHandler;
import iras.io.IrasFileReader;
import iras.io.IrasFileWriter;
import iras.mathparser.functions.PointFunction;
import iras.misc.NumberUtils;
import iras.misc.Range;
import iras.units.SI;
import iras.units.Units;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;

import javax.vecmath.Point2d;

public class SnPyGenerator {
	/**
	 * Prefix for every path; while empty, paths become File.separator plus the name and so point
	 * at the filesystem root.
	 */
	protected String dir = "";
	
	/**
	 * Each listed model becomes a point (zeta, |model peak - fit peak|) sized by nickel mass, and
	 * is also written as a row of 3d_<band>.txt. Any exception, including the writer failing to
	 * open, returns null instead of partial data.
	 */
	public PointData getScatter(String band) {
		PointData data = new PointData();
		
		
		IrasFileWriter writer = new IrasFileWriter();
		try {
			writer.open(dir+File.separator+"3d_"+band+".txt");
			writer.writeLine("#zeta, delta, Mni, chi2");
			ArrayList<String> filenames = getQNListFromFile();
			for (int i=0; i<filenames.size(); i++) { // for each re-fit file...
				String filename = filenames.get(i);
				double [] peak = peak(filenames.get(i), band, -1);
				// peak gives null when the fit or model curve is missing or empty, so that model
				// is left out entirely.
				if (peak == null) continue;
				// peak[0] is the model's peak magnitude and peak[1] the fit's; for -19.2 and -19.5
				// delta is 0.3.
				double delta = Math.abs(peak[0] - peak[1]); // Model - Data
				double zeta = getZeta(filenames.get(i));
				double mni = getMNi(filenames.get(i));
				double chi2 = chi2(filenames.get(i),band, -1);
				// chi2 returns -1 for missing curves, which is below 2 and so passes this filter.
				if (chi2 > 2) continue; // only take those reasonably close...
				if (zeta < 0) continue; // only take positive zeta values
				writer.writeLine(""+zeta+"\t"+delta+"\t"+mni+"\t"+chi2);
				ChartPoint point = data.addPoint(zeta, delta);
				// Marker size scales nickel mass by 50, so 0.6 gives size 30; the int cast
				// truncates, so 0.019 gives 0.
				point.getParameters().setSize((int)(mni*50));
			}
			writer.close();
		} catch (Exception e) {
			return null;
		}
		data.sort();
		return data;
		
	}
	
	/**
	 * After reduction, the name is split on '-' and the first token containing the marker wins;
	 * commas are stripped before parsing. For example "P_10-M56Ni=0.6-Z=0.02" reduces to
	 * "P_10-M56Ni_0.6-Z_0.02" and yields 0.6. A missing marker or any exception gives -1.
	 */
	public double getMNi(String filename) {
		// if the filename has an equal sign in it, convert it to a reduced filename
		if (filename.contains("=")) {
			filename = getReducedFileName(filename);
		}
		
		try {
			String [] strings = filename.split("-");
			for (int i=0; i<strings.length; i++) {
				String buffer = strings[i];
				if (buffer.contains("M56Ni_")) {
					String [] s = buffer.split("M56Ni_");
					buffer = s[1];
					buffer = buffer.replaceAll(",","");
					double mni = NumberUtils.getDoubleValue(buffer);
					return mni;
				}
			}
			return -1;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Same token parse as getMNi with the "MWD_" marker, and -1 when it is absent or parsing
	 * throws.
	 */
	public double getMWD(String filename) {
		// if the filename has an equal sign in it, convert it to a reduced filename
		if (filename.contains("=")) {
			filename = getReducedFileName(filename);
		}
		
		try {
			String [] strings = filename.split("-");
			for (int i=0; i<strings.length; i++) {
				String buffer = strings[i];
				if (buffer.contains("MWD_")) {
					String [] s = buffer.split("MWD_");
					buffer = s[1];
					buffer = buffer.replaceAll(",","");
					double mwd = NumberUtils.getDoubleValue(buffer);
					return mwd;
				}
			}
			return -1;
		} catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * Same token parse with the case-sensitive "Z_" marker; the first token containing it is used,
	 * and -1 means not found.
	 */
	public double getZ(String filename) {
		// if the filename has an equal sign in it, convert it to a reduced filename
		if (filename.contains("=")) {
			filename = getReducedFileName(filename);
		}
		
		try {
			String [] strings = filename.split("-");
			for (int i=0; i<strings.length; i++) {
				String buffer = strings[i];
				if (buffer.contains("Z_")) {
					String [] s = buffer.split("Z_");
					buffer = s[1];
					buffer = buffer.replaceAll(",","");
					double z = NumberUtils.getDoubleValue(buffer);
					return z;
				}
			}
			return -1;
		} catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * The name is not reduced here, so an "=" form such as "zetasd=1" is not found; absence or
	 * failure gives 0 rather than -1.
	 */
	public double getZeta(String filename) {
		try {
			String [] strings = filename.split("-");
			for (int i=0; i<strings.length; i++) {
				String buffer = strings[i];
				if (buffer.contains("zetasd_")) {
					String [] s = buffer.split("zetasd_");
					buffer = s[1];
					buffer = buffer.replaceAll(",","");
					double zeta = NumberUtils.getDoubleValue(buffer);
					return zeta;
				}
			}
			return 0;
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Only entries ending in ".dat" are kept, in the order File.list returns them.
	 */
	public ArrayList<String> getQNList() {
		ArrayList<String> list = new ArrayList<String>();
		
		File dirFile = new File(dir);
		String [] filenames = dirFile.list();
		for (int i=0; i<filenames.length; i++) {
			String filename = filenames[i];
			if (filename.endsWith(".dat")) {
				list.add(filename);
			}
		}
		return list;
	}
	
	/**
	 * The name is the first comma field of each non-blank, non-'#' line. A read error is reported
	 * through ErrorHandler, and the names collected up to then are still returned.
	 */
	public ArrayList<String> getQNListFromFile() {
		ArrayList<String> names = new ArrayList<String>();
		
		// Get parameters from fit_params.out....
	
		String listFile = dir+File.separator+"fit_params.out";
		IrasFileReader reader = new IrasFileReader();
		try {
			reader.open(listFile);
			while (true) {
				String buffer = reader.nextLine();
				if (buffer == null) break;
				if (buffer.isEmpty()) continue;
				if (buffer.startsWith("#")) continue;
				String [] strings = buffer.split(",");
				names.add(strings[0]);
			}
		} catch (Exception e) {
			ErrorHandler.writeError(e);
		}
		reader.close();
		
		return names;
	}
	
	/**
	 * Lines whose getModelDM is negative are skipped, which drops models whose B or BOL curve is
	 * missing or empty. Write errors are swallowed, and the writer is closed either way.
	 */
	public void writeModelModulus() {
		ArrayList<String> filenames = getQNListFromFile();
		String filename = dir+File.separator+"model_modulii.txt";
		IrasFileWriter writer = new IrasFileWriter();
		try {
			writer.open(filename);
			for (int i=0; i<filenames.size(); i++) {
				double y = getModelDM(filenames.get(i));
				if (y<0) continue;
				writer.writeLine(filenames.get(i)+"\t"+y);
			}
		} catch (Exception e) {
		}
		writer.close();
	}
	
	/**
	 * Returns the first data line whose text contains the name as a substring, so the order of
	 * lines decides between overlapping names. Fields from index 1 on are parsed into the same
	 * slots, and index 0, the name, stays 0. Returns null when no line matches or reading fails.
	 */
	private double [] getFitParameters(String filename) {
		// Get parameters from fit_params.out....
		ArrayList<double []> list = new ArrayList<double []>();
		String listFile = dir+File.separator+"fit_params.out";
		IrasFileReader reader = new IrasFileReader();
		try {
			reader.open(listFile);
			while (true) {
				String buffer = reader.nextLine();
				if (buffer == null) break;
				if (buffer.isEmpty()) continue;
				if (buffer.startsWith("#")) continue;
				if (!buffer.contains(filename)) continue;
				String [] strings = buffer.split(",");
				double [] params = new double [strings.length];
				for (int i=1; i<params.length; i++) {
					params[i] = (NumberUtils.getDoubleValue(strings[i]));
				}
				return params;
			}
		} catch (Exception e) {
			ErrorHandler.writeError(e);
		} finally {
			reader.close();
		}
		return null;
	}
	
	/**
	 * x is the period and y the relative offset (fitDM - modelDM) / fitDM; fitDM 35 and modelDM
	 * 34.3 give 0.02. The result list always holds exactly one series.
	 */
	public ArrayList<PointData> getOffsetVsPeriod() {
		
		PointData data = new PointData();
		data.getParameters().setType("Scatter");
		
		ArrayList<String> filenames = getQNListFromFile();
		for (int i=0; i<filenames.size(); i++) {
			String filename = filenames.get(i);
			double P = getPeriod(filename);
			double fitDM = getFitDM(filename);
			double modelDM = getModelDM(filename);
			double chi2 = chi2(filename, -1);
			double offset = (fitDM-modelDM)/fitDM;
			data.addPoint(P,offset);
		}
		
		ArrayList<PointData> dList = new ArrayList<PointData>();
		dList.add(data);
		return dList;
	}
	
	/**
	 * Takes the text after the first "P_" up to the next '-'; "P_12.5-M56Ni_0.6" gives 12.5. When
	 * the marker is missing or the number does not parse, the result is 0.
	 */
	public double getPeriod(String filename) {
		if (filename.contains("=")) {
			filename = getReducedFileName(filename);
		}
		
		try {
			String [] strings = filename.split("P_");
			String buffer = strings[1];
			buffer = buffer.split("-")[0];
			double P = Double.valueOf(buffer);
			return P;
		} catch (Exception e) {
		}
		return 0;
	}
	
	public PointData getModel(String filename, String band, double DM) {
		// The distance modulus is not used; the curve comes straight from the model file.
		return getBandModel(filename,band);
	}
	
	/**
	 * Reads rows of at least five tab-separated fields: day, U, B, V, BOL. A band name outside
	 * these four plots 0 for every day. A read error ends the loop, and the rows read so far are
	 * returned.
	 */
	public PointData getBandModel(String filename, String band) {
		String fullFilename = dir+File.separator+filename;
		PointData data = new PointData();
		data.getParameters().setType("Connected");
		data.getParameters().setColor(Color.GREEN);
		IrasFileReader reader = new IrasFileReader();
		try {
			reader.open(fullFilename);
			while (true) {
				String buffer = reader.nextLine();
				if (buffer == null) break;
				String [] strings = buffer.split("\t");
				if (strings.length<5) continue;
				double day = NumberUtils.getDoubleValue(strings[0]);
				double U = NumberUtils.getDoubleValue(strings[1]);
				double B = NumberUtils.getDoubleValue(strings[2]);
				double V = NumberUtils.getDoubleValue(strings[3]);
				double BOL = NumberUtils.getDoubleValue(strings[4]);
				double val = 0;
				if (band.equals("U")) val = U;
				else if (band.equals("B")) val = B;
				else if (band.equals("V")) val = V;
				else if (band.equals("BOL")) val = BOL;
				data.addPoint(day,val);
			}
		} catch (Exception e) {
			
		}
		reader.close();
		return data;
	}
	
	/**
	 * Finds the model B curve's first brightness peak and interpolates the magnitude 15 days
	 * later. The decline is passed through getAbsoluteBMagnitude, and the modulus is the peak
	 * magnitude minus that absolute magnitude. Example: ymax 15.0 and y15 16.1 give a decline of
	 * 1.1, M = -18.758 and DM = 33.758.
	 */
	public double getFitDM(String filename) {
		
		double [] params = getFitParameters(filename);
		
		double dm15 = params[6];
		double Bmax = params[8];

		// could do various different kinds of DM's
		
		PointData data = getModel(filename, "B", -1);
		data.sort();
		
		
		double [] peak = peak(filename,"B",-1);

		
		// Get Maximum in B
		
		// Compute dm15(B)
		
		// uses the model B data
		
		double pX = peak[2];
		
		PointFunction function = new PointFunction();
		function.importData(data);
		
		double y15 = function.getY(pX + 15);
		double ymax = function.getY(pX);
		
		// Negating ymax - y15 gives y15 - ymax, the decline in magnitudes, which is positive as
		// the curve fades.
		double dm15_2 = -(ymax - y15);
		
		double M = getAbsoluteBMagnitude(dm15_2);
		double DM = ymax - M;
		
		return DM;
		
	}
	
	
	/**
	 * Linear relation between the 15-day decline and the absolute peak B magnitude; a decline of
	 * 1.0 gives -19.028.
	 */
	public double getAbsoluteBMagnitude(double dm15) {
		double M = -21.726 + 2.698*(dm15);
		return M;
	}

	
	/**
	 * Reports the larger of the B and V values, so a -1 from one band is hidden whenever the other
	 * band gives a valid value.
	 */
	public double chi2(String filename, double DM) {
		chi2(filename,"U",DM);
		double B = chi2(filename,"B",DM);
		double V = chi2(filename,"V",DM);
		double sum = 0;
		double num = 0;
		sum = Math.max(B, V);
		return sum;
	}
	
	
	/**
	 * Walks points in stored order, keeping the lowest y until y first rises, so it returns the
	 * first local minimum (the brightest magnitude) rather than the global one. For y values 16,
	 * 15, 14.8, 15.2 it stops at 14.8. The +infinity start means the first point is always
	 * accepted.
	 */
	protected Point2d getMax(PointData data) {
		if (data == null) return null;
		if (data.size()<=0) return null;
		Point2d maxm = new Point2d(0,Double.POSITIVE_INFINITY);
		for (int i=0; i<data.size(); i++) {
			Point2D p = data.getPoint(i);
			if (p.getY() > maxm.y) break;
			maxm.y = p.getY();
			maxm.x = p.getX();
		}
		return maxm;
	}
	
	/**
	 * Interpolates daysAfterMax past the first minimum; a peak of 14.8 on day 20 and 15.9 on day
	 * 35 give 1.1.
	 */
	protected double getdm15(PointData data, double daysAfterMax) {
		PointFunction function = new PointFunction();
		function.importData(data);
		Point2d max = getMax(data);
		double y15 = function.getY(max.x+daysAfterMax);
		double dm15 = y15 - max.y;
		return dm15;
	}
	
	
	
	/**
	 * The data is the model curve sampled every 2 days by getData. Each sample inside the fit's x
	 * range is compared with the interpolated fit, and the result is the mean squared normalized
	 * residual. Example: y 15.0, fit 15.3 and err 0.15 give a term of 4. A missing fit, missing
	 * data or null fit range gives -1.
	 */
	public double chi2(String filename, String band, double DM) {
		PointData fitData = getFit(filename, band, DM);
		if (fitData == null) return -1;
		if (fitData.size()<=0) return -1;
		PointFunction fitFunction = new PointFunction();
		fitFunction.importData(fitData);
		PointData data = getData(filename, band, DM);
		if (data == null) return -1;
		if (data.size()<=0) return -1;
		PointData modelData = getModel(filename, band, DM);
		double sum = 0;
		double max = getMax(modelData).x;
		
		Range fRange = fitData.getRange();
		if (fRange == null) return -1;
		
		double count = 0;
		for (int i=0; i<data.size(); i++) {
			Point2D p = data.getPoint(i);
			if (!fRange.inRange(p.getX())) continue;
			double yModel = fitFunction.getY(p.getX());
			double err = data.getError(i).getY();
			// A zero error falls back to 1% of |y|, so the ratio below stays finite for nonzero y.
			if (err == 0) err = Math.abs(p.getY() * 0.01);
			double chi2 = (p.getY() - yModel)/err;
			chi2 = chi2 * chi2;
			count++;
			sum += chi2;
		}
		sum = sum/count;
		return sum;
	}
	
	/**
	 * Keeps models whose zeta lies in the closed range [zetaMin, zetaMax], plots log10(z) against
	 * log10(mu), and writes z, mu and zeta rows. An exception anywhere ends the loop silently, and
	 * the points gathered so far are returned.
	 */
	public PointData getHubblePlot(double zetaMin, double zetaMax) {
		PointData data = new PointData();
		data.getParameters().setType("Scatter");
		
		try {
			IrasFileWriter writer = new IrasFileWriter();
			writer.open(dir+File.separator+"HUBBLE_zetamin_"+zetaMin+"_zetamax_"+zetaMax+".txt");
			ArrayList<String> filenames = getQNListFromFile();
			for (int i=0; i<filenames.size(); i++) {
				String filename = filenames.get(i);
				double zeta = getZeta(filename);
				
				if (!(zetaMin<=zeta && zeta<=zetaMax)) continue;
				double [] params = getFitParameters(filename);
				
				double z = getZ(filename);
				// Column 10 holds mu, as in getMu.
				double mu = params[10];
				// Math.log10 gives -Infinity for 0 and NaN for negatives, which includes the -1
				// that getZ returns for a missing redshift.
				ChartPoint p = data.addPoint(Math.log10(z), Math.log10(mu));
				writer.writeLine(""+z+"\t"+mu+"\t"+zeta);
				// Marker size is zeta times 10, so zeta 0.5 gives 5.
				p.getParameters().setSize((int)(zeta * 10));
			}
			writer.close();
			data.sort();
		} catch (Exception e) {}
		return data;
	}
	
	/**
	 * Uses the same first-minimum walk as getMax on the model B and BOL curves and returns their
	 * difference. For example, B 14.8 and BOL -18.9 give 33.7. A missing or empty curve gives -1.
	 */
	public double getModelDM(String filename) {
		PointData data_mag = getModel(filename, "B", -1);
		
		if (data_mag == null) return -1;
		if (data_mag.size()<=0) return -1;
		double maxM = Double.POSITIVE_INFINITY;
		double maxm = Double.POSITIVE_INFINITY;

		for (int i=0; i<data_mag.size(); i++) {
			Point2D p = data_mag.getPoint(i);
			if (p.getY() > maxm) break;
			maxm = p.getY();
		}
		
		PointData data_Mag = getModel(filename, "BOL", -1);
		
		if (data_Mag == null) return -1;
		if (data_Mag.size()<=0) return -1;
		
		for (int i=0; i<data_Mag.size(); i++) {
			Point2D p = data_Mag.getPoint(i);
			if (p.getY() > maxM) break;
			maxM = p.getY();
		}
		
		return maxm - maxM;
	}
	
	/**
	 * Layout: [0] model peak magnitude, [1] fit peak magnitude, [2] model peak day, [3] fit peak
	 * day. Each peak is the first local minimum in stored order, and the result is null when
	 * either curve is missing or empty.
	 */
	public double [] peak(String filename, String band, double DM) {
		double [] peak = new double[4];
		PointData fitData = getFit(filename, band, DM);
		if (fitData == null) return null;
		if (fitData.size()<=0) return null;
		PointFunction fitFunction = new PointFunction();
		fitFunction.importData(fitData);
		PointData data = getModel(filename, band, DM);
		if (data == null) return null;
		if (data.size()<=0) return null;
		
		double max = Double.POSITIVE_INFINITY;
		double peakX = 0;
		for (int i=0; i<fitData.size(); i++) {
			Point2D p = fitData.getPoint(i);
			if (p.getY() > max) break;
			max = p.getY();
			peakX = p.getX();
		}
		peak[1] = max;
		peak[3] = peakX;
		
		max = Double.POSITIVE_INFINITY;
		for (int i=0; i<data.size(); i++) {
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
	 * Samples the model curve through interpolation at days 0, 2, ... 98 and drops days past the
	 * model's last x. A model ending on day 61.5 gives days 0 to 60, which is 31 points. A model
	 * with no range yields an empty scatter.
	 */
	public PointData getData(String filename, String band, double DM) {
		String fullFilename = dir+File.separator+filename;
		PointData data = new PointData();
		data.getParameters().setType("Scatter");
		data.getParameters().setColor(Color.BLACK);
		
		PointData modelData = getModel(filename, band, DM);
		PointFunction modelFunction = new PointFunction();
		modelFunction.importData(modelData);
		
		double [] dayList = new double[50];
		for (int i=0; i<dayList.length; i++) {
			dayList[i] = 2*i;
		}
		
		if (modelData.getRange() == null) return data;
		for (int i=0; i<dayList.length; i++) {
			double x = dayList[i];
			double y = modelFunction.getY(x);
			if (x > modelData.getRange().xMax()) continue;
			data.addPoint(x,y);
		}
		
		return data;
	}
	
	/**
	 * Strips commas and turns '=' into '_', so "Z=0.02-M56Ni=0.6" becomes "Z_0.02-M56Ni_0.6".
	 */
	private String getReducedFileName(String filename) {
		filename = filename.replaceAll(",","");
		filename = filename.replaceAll("=","_");
		return filename;
	}
	
	/**
	 * Bands other than BOL come straight from getBandFit. For BOL, each U fit day is combined with
	 * B and V interpolated on the same day. Stored fit values are negated to give apparent
	 * magnitudes, which become absolute magnitudes through one DM, then luminosities; these are
	 * summed and turned back into a bolometric absolute magnitude.
	 */
	public PointData getFit(String filename, String band,double DM) {
		if (!band.equals("BOL")) return getBandFit(filename,band);
		
		PointData data = new PointData();
		data.getParameters().setType("Connected");
		data.getParameters().setColor(Color.RED);
		
		PointData uData = getBandFit(filename,"U");
		PointData bData = getBandFit(filename,"B");
		PointData vData = getBandFit(filename,"V");
		
		PointFunction uFunction = new PointFunction();
		uFunction.importData(uData);

		PointFunction vFunction = new PointFunction();
		vFunction.importData(vData);
		
		PointFunction bFunction = new PointFunction();
		bFunction.importData(bData);
		
		// Iterate over U curve, and interpolate the rest.
		
		// you can actually get DM from measuring m - M in the models.
		if (DM<=0) DM = getMu(filename);
		if (DM<0) return data; // there are NO fits....
		for (int i=0; i<uData.size(); i++) {
			Point2D p = uData.getPoint(i);
			double x = p.getX();
			
			double um = -p.getY();
			
			// So... now, take each one apart and convert it back to absolute from APPARENT... using one DM.
			
			double MU = um - DM;
			double LU = Mag2Lum(MU, "U");
			
			double MB = -bFunction.getY(x) - DM;
			double LB = Mag2Lum(MB, "B");

			double MV = -vFunction.getY(x) - DM;
			double LV = Mag2Lum(MV, "V");

			double LT = LU + LB + LV;
			
			double MT = Lum2Mag(LT, "BOL");
			
			double mT = MT + DM;
			
			// The plotted y is the absolute bolometric magnitude MT.
			data.addPoint(x, MT);
			
		}
		
		return data;
	}
	
	/**
	 * L = Lsun * 10^((Msun - M) / 2.5), so a magnitude 2.5 brighter than the Sun's gives 10 Lsun.
	 * An unrecognized band leaves both constants 0 and returns 0.
	 */
	private double Mag2Lum(double Mag, String band) {
		double Msun = 0;
		double Lsun = 0;
		
		if (band.equals("U")) { Msun = Units.MagUSun; Lsun = SI.LUSun; }
		if (band.equals("B")) { Msun = Units.MagBSun; Lsun = SI.LBSun; }
		if (band.equals("V")) { Msun = Units.MagVSun; Lsun = SI.LVSun; }
		if (band.equals("BOL")) { Msun = Units.MagSun; Lsun = SI.lSun; }
		
		double L = Math.pow(10, (Msun-Mag)/2.5) * Lsun;
		return L;
	}
	
	/**
	 * Inverse of Mag2Lum, using the same band constants; 100 Lsun gives Msun - 5.
	 */
	private double Lum2Mag(double L, String band) {
		double Msun = 0;
		double Lsun = 0;
		
		if (band.equals("U")) { Msun = Units.MagUSun; Lsun = SI.LUSun; }
		if (band.equals("B")) { Msun = Units.MagBSun; Lsun = SI.LBSun; }
		if (band.equals("V")) { Msun = Units.MagVSun; Lsun = SI.LVSun; }
		if (band.equals("BOL")) { Msun = Units.MagSun; Lsun = SI.lSun; }
		
		double M = -2.5*Math.log10(L/Lsun) + Msun;
		return M;
	}
	
	/**
	 * The path is the reduced name plus a per-band suffix, and an unrecognized band such as BOL
	 * uses the bare reduced name. Only non-'#' lines with exactly two comma fields become points.
	 * Read errors are swallowed, and the points so far are returned.
	 */
	public PointData getBandFit(String filename, String band) {
		// Transform into the reduced file name...
		filename = getReducedFileName(filename);
		String fullFilename = dir+File.separator+filename;
		
		if (band.equals("U")) {
			fullFilename = fullFilename+"_lc_Us_model.dat";
		} else if (band.equals("B")) {
			fullFilename = fullFilename+"_lc_Bs_model.dat";
		} else if (band.equals("V")) {
			fullFilename = fullFilename+"_lc_Vs_model.dat";
		}
		
		PointData data = new PointData();
		data.getParameters().setType("Connected");
		data.getParameters().setColor(Color.RED);
		
		IrasFileReader reader = new IrasFileReader();
		try {
			reader.open(fullFilename);
			while (true) {
				String buffer = reader.nextLine();
				if (buffer == null) break;
				if (buffer.startsWith("#")) continue;
				String [] strings = buffer.split(",");
				if (strings.length != 2) continue;
				double day = NumberUtils.getDoubleValue(strings[0]);
				double val = NumberUtils.getDoubleValue(strings[1]);
				data.addPoint(day,val);
			}
		} catch (Exception e) {
			
		}
		reader.close();
		return data;
	}
	
	
	/**
	 * The name must still contain "Z=", since the redshift is read from the text after it up to
	 * the next '-'. Otherwise the exception reaches the caller before any file is written. Output
	 * goes to the reduced name with ".dat" replaced by ".snpy": a header line, then one "filter"
	 * block per band.
	 */
	public void export(String filename, double DM) {
		// get Z related to the filename
		String [] strings = filename.split("Z=");
		strings = strings[1].split("-");
		double z = Double.valueOf(strings[0]);
		PointData uData = getData(filename,"U",DM);
		PointData bData = getData(filename,"B",DM);
		PointData vData = getData(filename,"V",DM);
        
        filename = getReducedFileName(filename);
        String outfilename = filename.replace(".dat","")+".snpy";
        outfilename = dir+File.separator+outfilename;
        IrasFileWriter writer = new IrasFileWriter();
        try {
			writer.open(outfilename);
			writer.writeLine(""+filename+" "+z+" 268.7 18.3");
			writer.writeLine("filter Us");
			writeData(uData, writer);
			writer.writeLine("filter Bs");
			writeData(bData, writer);
			writer.writeLine("filter Vs");
			writeData(vData, writer);
        } catch (Exception e) {}
        writer.close();
	}

	/**
	 * Copies dir/filename line by line to the reduced name in the same directory, and swallows
	 * read and write errors.
	 */
	public void convert(String filename) {
		String outfilename = dir+File.separator+getReducedFileName(filename);
		filename = dir+File.separator+filename;
		IrasFileReader reader = new IrasFileReader();
		IrasFileWriter writer = new IrasFileWriter();
		try {
			reader.open(filename);
			writer.open(outfilename);
			while (true) {
				String buffer = reader.nextLine();
				if (buffer == null) break;
				writer.writeLine(buffer);
			}
		} catch (Exception e) {}
		reader.close();
		writer.close();
	}
	
	/**
	 * Each point becomes "x  y  err", with the error set to 1% of y; an exception stops writing
	 * silently.
	 */
	private void writeData(PointData data, IrasFileWriter writer) {
		try {
			for (int i=0; i<data.size(); i++) {
				Point2D p = data.getPoint(i);
				writer.writeLine(""+p.getX()+"  "+p.getY()+"  "+p.getY()*0.01);
			}
		} catch (Exception e) {
			
		}
		
	}

	/**
	 * Returns field 10 of the first line containing the reduced name, parsed by Double.valueOf. A
	 * missing file gives -1, and so does any exception, including reaching the end of the file
	 * without a match.
	 */
	private double getMu(String filename) {
		File file = new File(dir+File.separator+"fit_params.out");
		if (!file.exists()) return -1;
		IrasFileReader reader = new IrasFileReader();
		try {
			reader.open(file.getAbsolutePath());
			
			while (true) {
				String buffer = reader.nextLine();
				String name = getReducedFileName(filename);
				if (!buffer.contains(name)) continue;
				String [] strings = buffer.split(",");
				double DM = Double.valueOf(strings[10]);
				reader.close();
				return DM;
			}
			
		} catch (Exception e) {
			reader.close();
		}
		return -1;
	}
	
	/**
	 * Must be called before any method that builds a path.
	 */
	public void setDirectory(String dir) {
		this.dir = dir;
	}
	
	public String getDirectory() {
		return dir;
	}
}
