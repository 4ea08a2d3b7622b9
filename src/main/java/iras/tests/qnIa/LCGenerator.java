/*
 * Builds supernova light-curve chart series from per-band fit files kept in one directory.
 * getSNList and getParams read fit_params.out, and load reads each sn_lc_<band>_model or _data
 * file into PointData. convert then turns magnitudes into absolute magnitudes or band
 * luminosities, using the distance modulus from that supernova's fit row. getBolometric sums the
 * interpolated band luminosities into one curve, getNiData matches a NiLC decay curve to that
 * curve's peak, and getData bundles whichever series are selected. getChi2Data scores each
 * supernova's model against its data, and assemble writes the model curves into one text file;
 * nothing is cached, so each call rereads the files it needs.
 */
package iras.tests.qnIa;

import iras.chart.data.ChartPoint;
import iras.chart.data.PointData;
import iras.error.ErrorHandler;
import iras.io.IrasFileReader;
import iras.io.IrasFileWriter;
import iras.mathparser.functions.PointFunction;
import iras.misc.IrasRandom;
import iras.misc.NumberUtils;
import iras.misc.Range;
import iras.units.SI;
import iras.units.Units;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.vecmath.Point2d;

public class LCGenerator
{
	private final static long serialVersionUID = 1L;

	// Absolute magnitudes of the Sun in the U, B, V, R and I bands
	private static double MUSun = 5.61;
	private static double MBSun = 5.48;
	private static double MVSun = 4.83;
	private static double MRSun = 4.42;
	private static double MISun = 4.08;
	
	
	//////////////////////////////////////////////////
	// constructor
	//////////////////////////////////////////////////
	public LCGenerator()
	{
		initialize();
	}
	
	private void initialize()
	{
	}
	
	
	//////////////////////////////////////////////////
	// dispose()
	//////////////////////////////////////////////////
	public void dispose()
	{
	}
	
	//////////////////////////////////////////////////
	// gets
	//////////////////////////////////////////////////
	
	
	public ArrayList<String> getSNList(String dir)
	{
		ArrayList<String> snlist = new ArrayList<String>();
		
		IrasFileReader reader = new IrasFileReader();
		try
		{
			reader.open(dir + File.separator + "fit_params.out");
			
			for(;;)
			{
				String buffer = reader.nextLine();
				if(buffer==null)
				{
					break;
				}
				
				if(buffer.startsWith("#"))
				{
					continue;
				}
				
				if(buffer.startsWith("sn"))
				{
					String[] strings = buffer.split(",");
					String sn = strings[0];
					snlist.add(sn);
				}
				
			}
		} catch (Exception e)
		{
			ErrorHandler.writeError(e);
		}
		reader.close();
		
		Collections.sort(snlist);
		
		
		return snlist;
		
	}
	
	/**
	 * Adds series in the fixed order U, B, V, R, I, then bolometric, then Ni, each only when its
	 * flag is set. A band yields zero, one or two series: model and/or data, and only for files
	 * that exist. t0, tR, alpha and offset are used only for the Ni curve.
	 */
	public ArrayList<PointData> getData(String dir, String sn, int units, boolean model, boolean data, boolean bolo, boolean u, boolean b, boolean v, boolean r, boolean i, boolean ni, double t0, double tR, double alpha, double offset)
	{
		ArrayList<PointData> dataList = new ArrayList<PointData>();
		
		if(u)
		{
			dataList.addAll(load(dir,sn,"Us",model,data,units));
		}
		
		if(b)
		{
			dataList.addAll(load(dir,sn,"Bs",model,data,units));
		}
		
		if(v)
		{
			dataList.addAll(load(dir,sn,"Vs",model,data,units));
		}
		
		if(r)
		{
			dataList.addAll(load(dir,sn,"Rs",model,data,units));
		}
		
		if(i)
		{
			dataList.addAll(load(dir,sn,"Is",model,data,units));
		}
		
		// Computed even when bolo is false, because the Ni curve is scaled from this curve's peak.
		PointData boloData = getBolometric(dir,sn,units);
		
		if(bolo)
		{
			dataList.add(boloData);
		}
		
		if(ni)
		{
			dataList.add(this.getNiData(boloData,t0,tR,offset,alpha));
		}
		
		return dataList;
	}
	
	
	/**
	 * Estimates a nickel mass from the bolometric peak, generates a NiLC curve for it, and slides
	 * that curve so its crossing of the peak luminosity lands on the peak time.
	 */
	private PointData getNiData(PointData boloData, double t0, double tR,double dataOffset,double alpha)
	{
		// boloData should be time, luminosities
		
		Point2d max = this.getMax(boloData);
		double tEnd = boloData.getRange().xMax();
		double tStart = boloData.getRange().xMin();
		double maxX = boloData.getRange().xMax();
		
		// Peak luminosity divided by alpha, by the two exponentials evaluated at tR, and by 1e36
		// gives the mass passed to NiLC.
		double Mni = max.y / (alpha * (6.45 * Math.exp(-tR/8.8) + 1.45 * Math.exp(-tR/111.3)) * 1e36);

		System.out.println("Mni = " + Mni);
		
		NiLC niGen = new NiLC();
			
		// The curve spans twice the time from the bolometric peak to the bolometric end, which
		// leaves room to be trimmed after shifting.
		PointData niData = niGen.getLC(Mni, alpha, t0, 2 * (tEnd - max.x));
		
		double offset = 0;
		
		// find the time at which the ni curve drops below the supernova maximum
		for (int i = 0; i < niData.size(); ++i)
		{
			Point2D p = niData.getPoint(i);
			double x = p.getX();
			double y = p.getY();
			
			if(y < max.y)
			{
				break;
			}
			else
			{
				offset = x;
			}
		}
			
		// shift the ni data to the max point of the supernova and trim it to the bolometric range
		for (int i = 0; i < niData.size(); ++i)
		{
			Point2D p = niData.getPoint(i);
			double x = (p.getX() + max.x) - offset;
			double y = p.getY();
			
			if
			(
					(x < max.x)
					||
					(x > maxX)
			)
			{
				niData.removePoint(i--);
			}
			else
			{
				niData.setPoint(i, x, y);
			}
		}
		
		return niData;
	}
	
	/**
	 * Returns the x and y of the first point holding the largest y; empty data gives (0, negative
	 * infinity).
	 */
	private Point2d getMax(PointData data)
	{
		double maxY = Double.NEGATIVE_INFINITY;
		double maxX = 0;
		
		for(int i=0;i<data.size();i++)
		{
			Point2D p = data.getPoint(i);
			
			if(p.getY()>maxY)
			{
				maxY = p.getY();
				maxX = p.getX();
			}
		}
		
		
		return new Point2d(maxX,maxY);
	}
	
	
	
	/**
	 * Mean of ((observed - model) / error)^2 over the data points whose x does not exceed
	 * range.xMax; points left of the range are still included. Any null argument returns 0, and
	 * with no point in range the result is NaN from 0/0.
	 */
	private double getChi2(PointData data, PointFunction model, Range range)
	{
		if(data == null || model == null || range == null)
		{
			return 0;
		}
		
		double sum = 0;
		int num = 0;
		
		for(int i=0;i<data.size();i++)
		{
			Point2D p = data.getPoint(i);
			Point2D err = data.getError(i);
			
			if(p.getX() > range.xMax())
			{
				continue;
			}
			else
			{
				double oY = p.getY();
				double mY = model.getY(p.getX());
				
				double chi2 = (oY - mY) * (oY - mY) / (err.getY() * err.getY());
				sum += chi2;
				num++;
			}
		}
		
		return sum / num;
	}
	
	/**
	 * x is the supernova's index in the sorted name list and y is its score from getChi2(dir, sn);
	 * each point is labelled with the supernova name.
	 */
	public PointData getChi2Data(String dir)
	{
		ArrayList<String> snlist = getSNList(dir);
		PointData data = new PointData();
		data.getParameters().setName("Chi^2");
		data.getParameters().setColor(Color.BLUE);
		
		for(int i=0;i<snlist.size();i++)
		{
			double z = getParams(dir,snlist.get(i))[0];
			double sum = getChi2(dir,snlist.get(i));
			
			ChartPoint p = data.addPoint(i,sum);
			p.getParameters().setLabel(snlist.get(i));
		}
		
		data.sort();
		
		return data;
	}
	
	/**
	 * Adds the per-band scores of U, B, V and R and divides the total by how many of those four
	 * bands have a model file. A band whose data file is missing contributes 0, because its data
	 * argument is null.
	 */
	private double getChi2(String dir, String sn)
	{
		if(sn.contains("1992br"))
		{
			System.out.println("HERE");
		}
		
		PointData UModelData= load(dir,sn,"Us","model");
		PointData BModelData = load(dir,sn,"Bs","model");
		PointData VModelData = load(dir,sn,"Vs","model");
		PointData RModelData = load(dir,sn,"Rs","model");
		PointData IModelData = load(dir,sn,"Is","model");
		
		PointData UData = load(dir,sn,"Us","data");
		PointData BData = load(dir,sn,"Bs","data");
		PointData VData = load(dir,sn,"Vs","data");
		PointData RData = load(dir,sn,"Rs","data");
		PointData IData = load(dir,sn,"Is","data");
		
		PointFunction uF = new PointFunction();
		uF.importData(UModelData);
		
		PointFunction bF = new PointFunction();
		bF.importData(BModelData);
		
		PointFunction vF = new PointFunction();
		vF.importData(VModelData);
		
		PointFunction rF = new PointFunction();
		rF.importData(RModelData);
		
		PointFunction iF = new PointFunction();
		iF.importData(IModelData);
		
		Range uR = null;
		Range bR = null;
		Range vR = null;
		Range rR = null;
		Range iR = null;
		
		int num = 0;
		
		if(UModelData != null)
		{
			uR = UModelData.getRange();
			num++;
		}
		
		if(BModelData != null)
		{
			bR = BModelData.getRange();
			num++;
		}
		
		if(VModelData != null)
		{
			vR = VModelData.getRange();
			num++;
		}
		
		if(RModelData != null)
		{
			rR = RModelData.getRange();
			num++;
		}
		
		if(IModelData != null)
		{
			iR = IModelData.getRange();
		}
		
		double sum = 0;
		sum += getChi2(UData,uF,uR);
		sum += getChi2(BData,bF,bR);
		sum += getChi2(VData,vF,vR);
		sum += getChi2(RData,rF,rR);
		
		return sum / num;
	}
	
	
	private PointData getBolometric(String dir, String sn, int units)
	{
		PointData UModelData = load(dir,sn,"Us","model");
		convert(UModelData,dir,2,sn,"Us");
		PointData BModelData = load(dir,sn,"Bs","model");
		convert(BModelData,dir,2,sn,"Bs");
		PointData VModelData = load(dir,sn,"Vs","model");
		convert(VModelData,dir,2,sn,"Vs");
		PointData RModelData = load(dir,sn,"Rs","model");
		convert(RModelData,dir,2,sn,"Rs");
		PointData IModelData = load(dir,sn,"Is","model");
		convert(IModelData,dir,2,sn,"Is");
		
		PointFunction uF = new PointFunction();
		uF.importData(UModelData);
		
		PointFunction bF = new PointFunction();
		bF.importData(BModelData);
		
		PointFunction vF = new PointFunction();
		vF.importData(VModelData);
		
		PointFunction rF = new PointFunction();
		rF.importData(RModelData);
		
		PointFunction iF = new PointFunction();
		iF.importData(IModelData);
	
		int size = 0;
		Range range = null;
		
		if(UModelData != null)
		{
			range = UModelData.getRange();
		}
		else if(BModelData != null)
		{
			range = BModelData.getRange();
		}
		else if(VModelData != null)
		{
			range = VModelData.getRange();
		}
		else if(RModelData != null)
		{
			range = RModelData.getRange();
		}
		else if(IModelData != null)
		{
			range = IModelData.getRange();
		}
		else
		{
			return null;
		}
		
		PointData bolData = new PointData();
		bolData.getParameters().setName("Bolometric");
		bolData.getParameters().setType("Connected");
		
		// 1000 steps across the range: for a range of 0 to 100, dx = 0.1, which gives about 1001
		// samples, depending on floating-point accumulation at the end.
		double steps = 1000;
		double dx = range.getWidth() / steps;
		
		for(double x=range.xMin();x<=range.xMax();x+=dx)
		{
			double y = 0;
			
			y += uF.getY(x);
			y += bF.getY(x);
			y += vF.getY(x);
			y += rF.getY(x);
			y += iF.getY(x);
			
			// Each sample is the sum of the five interpolated band luminosities, multiplied by
			// 1.15.
			bolData.addPoint(x, y * 1.15);
		}
		
		return bolData;
	}
	
	/**
	 * Returns null when the file does not exist. Otherwise each non-blank, non-# line becomes one
	 * point. Files whose name contains "model" are split on commas, and all others on two spaces.
	 * An optional third column is the y error, with 0 used when it is absent. A parse error stops
	 * reading but keeps the points already added.
	 */
	private PointData load(String filename)
	{
		File file = new File(filename);
		if(!file.exists())
		{
			return null;
		}
		
		IrasFileReader reader = new IrasFileReader();
		IrasRandom random = new IrasRandom();
		
		PointData data = new PointData();
		data.getParameters().setName(filename);
		
		try
		{
			reader.open(filename);
			
			for(;;)
			{
				String buffer = reader.nextLine();
				if(buffer==null)
				{
					break;
				}
				
				if(buffer.isEmpty() || buffer.startsWith("#"))
				{
					continue;
				}
				
				String[] strings;
				
				if(filename.contains("model"))
				{
					strings = buffer.split(",");
				}
				else
				{
					strings = buffer.split("  ");
				}
				
				double t = NumberUtils.getDoubleValue(strings[0]);
				double mag = NumberUtils.getDoubleValue(strings[1]);
				
				double e_mag = 0;
				
				if(strings.length>2)
				{
					e_mag = NumberUtils.getDoubleValue(strings[2]);
				}
				
				data.addPoint(t, mag, 0, e_mag);
			}
		} catch (Exception e)
		{
			ErrorHandler.writeError(e);
		}
		reader.close();
		return data;
	}
	
	private PointData load(String dir, String sn, String band, String model)
	{
		// For example, dir/sn1994D_lc_Bs_model.dat for sn "sn1994D", band "Bs" and model "model".
		String filename = dir + File.separator + sn + "_lc_" + band + "_" + model + ".dat";
		return load(filename);
	}
	
	/**
	 * Model and data series of one band share a single random color, so each pair matches on the
	 * chart; the model is drawn connected and the data as scatter.
	 */
	private ArrayList<PointData> load(String dir, String sn, String band, boolean model, boolean data, int units)
	{	
		ArrayList<PointData> dataList = new ArrayList<PointData>();
		
		IrasRandom random = new IrasRandom();
		Color c = random.randomColor(200);
			
		if(model)
		{
			PointData d = load(dir,sn,band,"model");
			if(d != null)
			{
				d.getParameters().setType("Connected");
				d.getParameters().setColor(c);
				convert(d,dir,units,sn,band);
				dataList.add(d);
			}
		}
		
		if(data)
		{
			PointData d = load(dir,sn,band,"data");
			if(d != null)
			{
				d.getParameters().setType("Scatter");
				d.getParameters().setColor(c);
				convert(d,dir,units,sn,band);
				dataList.add(d);
			}
		}
		
		return dataList;
	}
	
	/**
	 * Finds the first line whose name field equals sn and returns its fields after the name, in a longer
	 * zero-padded array; null when none matches or on error.
	 */
	private double[] getParams(String dir,String sn)
	{
		IrasFileReader reader = new IrasFileReader();
		try
		{
			reader.open(dir + File.separator + "fit_params.out");
			
			for(;;)
			{
				String buffer = reader.nextLine();
				if(buffer==null)
				{
					break;
				}
				
				if(buffer.startsWith("#"))
				{
					continue;
				}
				
				if(buffer.split(",")[0].equals(sn))
				{
					String[] strings = buffer.split(",");
					
					// The array is 15 slots longer than the number of fields after the name, and
					// the extra slots stay 0. For example, five fields after the name give a
					// length of 20, with params[0..4] filled.
					double[] params = new double[strings.length-1+(4+4+7)];
					
					int index = 0;
					
					for(int i=1;i<strings.length;i++)
					{
						params[index++] = NumberUtils.getDoubleValue(strings[i]);
					}
					
					reader.close();
					return params;
				}
				
			}
			
		} catch (Exception e)
		{
			ErrorHandler.writeError(e);
		}
		reader.close();
		return null;
	}
	
	/**
	 * units 0 leaves the apparent magnitudes unchanged; 2 turns them into band luminosities; any
	 * other nonzero value gives absolute magnitudes. Nothing changes when the data is null or the
	 * supernova has no fit row.
	 */
	private void convert(PointData d, String dir, int units, String sn, String band)
	{
		if(units==0 || d==null)
		{
			return;
		}
		
		double[] params = getParams(dir,sn);
		if(params==null)
		{
			return;
		}
			
		// distance modulus
		double mu=0;
		// Index 9 is the tenth field after the name in the fit row.
		mu = params[8+1];
	
		for(int i=0;i<d.size();i++)
		{
			Point2D p = d.getPoint(i);
			double x = p.getX();
			double y = p.getY();
	
			double M=0;
			// For example, y = 16 with mu = 34 gives M = -18.
			M = y - mu;
	
			if(units==2)
			{
				// Convert to luminosity
				
				M = Mag2Lum(M, band);
			}
				
			d.setPoint(i, x, M);
		}
	
	}
	
	/**
	 * L = Lsun * 10^((Msun - M) / 2.5): M equal to Msun gives Lsun, and M five magnitudes brighter
	 * gives 100 Lsun. A band other than the five names leaves Lsun at 0, so the result is 0.
	 */
	private double Mag2Lum(double Mag, String band)
	{
		double Msun = 0;
		double Lsun = 0;
		
		if(band.equals("Us"))	{Msun = Units.MagUSun; Lsun = SI.LUSun;}
		if(band.equals("Bs"))	{Msun = Units.MagBSun; Lsun = SI.LBSun;}
		if(band.equals("Vs"))	{Msun = Units.MagVSun; Lsun = SI.LVSun;}
		if(band.equals("Rs"))	{Msun = Units.MagRSun; Lsun = SI.LRSun;}
		if(band.equals("Is"))	{Msun = Units.MagISun; Lsun = SI.LISun;}
		
		double L = Math.pow(10,(Msun - Mag) / 2.5) * Lsun;
		return L;
	}
	
	
	/**
	 * Writes dir/sn_assembled.snpy. It starts with one header line of name, z, ra and dec, and is
	 * followed by a "filter <band>" block for each model file of this supernova. Files are taken
	 * in File.list order, which the platform does not guarantee.
	 */
	public void assemble(String dir, String sn)
	{
		File d = new File(dir);
		String[] filenames = d.list();
		
		
		ArrayList<String> modelFilenames = new ArrayList<String>();
		
		for(int i=0;i<filenames.length;i++)
		{
			String filename = filenames[i];
			if(filename.contains("model.dat") && filename.startsWith(sn + "_") && filename.contains("lc"))
			{
				modelFilenames.add(filename);
			}
		}
				
		double[] params = getParams(dir,sn);
		// The first three fields after the name are taken as z, ra and dec.
		double z = params[0];
		double ra = params[1];
		double dec = params[2];

		
		
		IrasFileWriter writer = new IrasFileWriter();
		
		writer.open(dir + File.separator + sn + "_assembled.snpy");
		
		try
		{
			writer.writeLine(sn + " " +  z + " " + ra + " " + dec);
			
			for(int i=0;i<modelFilenames.size();i++)
			{
				String filename = modelFilenames.get(i);
				
				
				
				IrasFileReader reader = new IrasFileReader();
				reader.open(dir + File.separator + filename);
				
				String[] s = filename.split("_");
				
				// The band is the third underscore field: sn1994D_lc_Bs_model.dat gives "Bs".
				String band = s[2];

				writer.writeLine("filter " + band);
				
				for(;;)
				{
					String buffer = reader.nextLine();
					if(buffer==null)
					{
						break;
					}
					
					if(buffer.isEmpty() || buffer.startsWith("#"))
					{
						continue;
					}
					
					String[] strings;
					
					strings = buffer.split(",");
					
					double t = NumberUtils.getDoubleValue(strings[0]);
					double mag = NumberUtils.getDoubleValue(strings[1]);
					
					// Each row is time, magnitude and an error of magnitude/1000; 15.2 gives
					// 0.0152.
					writer.writeLine("" + t + "  " + mag +  "  " + mag / 1000);
				}
				
				reader.close();
			}

			
		} catch (Exception e)
		{
			// An error stops the remaining rows and files; the writer is still closed below.
			ErrorHandler.writeError(e);
		}

		
		writer.close();
	}
	
}
