/*
 * Produces chart series for a distance-modulus-versus-redshift comparison. getData samples an
 * exponential offset curve over redshift. getOmegaBest and getOmegaOne read two columns of one
 * tab-separated cosmology table. getHBData subtracts the interpolated offset from the best-fit
 * curve. The remaining helpers evaluate fixed formulas in z from the public fields.
 */
package iras.tests.qnIa;

import iras.chart.data.AnalyticFunctionData;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;
import iras.io.IrasFileReader;
import iras.mathparser.functions.AnalyticFunction;
import iras.mathparser.functions.PointFunction;
import iras.misc.IrasRandom;
import iras.misc.NumberUtils;

import java.awt.Color;
import java.awt.geom.Point2D;

public class MuvZGenerator
{
	private final static long serialVersionUID = 1L;

	public double Mcrit = 0.7;
	
	public double M0 = 0.56;
	public double P0 = 14;
	public double a = 2.54358;
	public double b = -0.25423;
	public double c = 0.00531;
			
	/**
	 * Bounds of the random value drawn by getMi().
	 */
	public double MiMin = 1;
	public double MiMax = 3;
	
	/**
	 * Period range that getP maps onto.
	 */
	public double Pmin = 10;
	public double Pmax = 14;
	
	/**
	 * getData takes total samples of z from 0 up to, but excluding, maxZ.
	 */
	public int total = 100;
	public double maxZ = 2;
	
	public double alpha = 0.42857142857142855;

	
	//////////////////////////////////////////////////
	// constructor
	//////////////////////////////////////////////////
	public MuvZGenerator()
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
	
	public PointData getData()
	{
		PointData data = new PointData();
		data.getParameters().setType("Scatter");
		
		
		
		for (int i = 0; i < total; i++)
		{
			// With total = 100 and maxZ = 2, z runs 0, 0.02, and so on up to 1.98.
			double z = this.maxZ / (double)(total) * (double)(i);
			double offset = getOffset(z);
			data.addPoint(z, offset);
		}
		
		data.sort();
		
		return data;
	}
	
	/**
	 * Prints x and (best-fit mu - Omega-one mu) for each Omega-one point, with the best-fit curve
	 * interpolated at that x.
	 */
	private void writeOffset()
	{
		PointData o1Data = getOmegaOne();
		PointData bestData = getOmegaBest();
		
		PointFunction function = new PointFunction();
		function.importData(bestData);
		
		for (int i = 0; i < o1Data.size(); i++)
		{
			double y = o1Data.getPoint(i).getY();
			double x = o1Data.getPoint(i).getX();
			
			double bY = function.getY(x);
			
			double dMu = bY - y;
			
			System.out.println("" + x + "\t" + dMu);
		}

	}
	
	public PointData getHBData()
	{
		PointData data = new PointData();
		data.getParameters().setColor(Color.black);
		data.getParameters().setType("Connected");
		
		PointData offsetData = getData();
	
		
		PointFunction f = new PointFunction();
		f.importData(offsetData);
	
		PointData oBData = getOmegaBest();
		PointData o1Data = getOmegaOne();
		
		// Points are paired by index, so o1Data must hold at least as many points as oBData.
		for (int i = 0; i < oBData.size(); i++)
		{
			Point2D oBP = oBData.getPoint(i);
			Point2D o1P = o1Data.getPoint(i);
			double z = oBP.getX();
			
			double offset = f.getY(oBP.getX());
			
			double muNew = oBP.getY() - offset;
			
			data.addPoint(oBP.getX(), muNew);
			
			System.out.println("" + z + "\t" + (oBP.getY() - o1P.getY()));
		}
		
		
		
		data.sort();
		
		return data;
	}
	
	/**
	 * Solves Mcrit = 1.2232 * M0 * e^(0.045 z) for z; the defaults give ln(0.7 / 0.684992) /
	 * 0.045, about 0.48.
	 */
	private double calcZCrit()
	{
		double z = Math.log(Mcrit/(1.2232*M0)) /  (0.045);
		return z;
	}
	
	/**
	 * At z = 0 this gives 1.43635 - 1.32356 = 0.11279, and it rises toward 1.43635 as z grows.
	 */
	private double getDMu(double z)
	{
		double dMu = 0;
		dMu = -1.32356 * Math.exp(-0.54512 * z) + 1.43635;
		return dMu;
	}
	
	private double getOffset(double z)
	{	
		double dMu = getDMu(z);
		System.out.println("" + z + "\t" + dMu);
		return dMu;
	}
	
	/**
	 * Scales IrasRandom.nextDouble() into the MiMin to MiMax span.
	 */
	private double getMi()
	{
		IrasRandom random = new IrasRandom();
		double factor = random.nextDouble();
		double value = factor * (MiMax - MiMin) + MiMin;
		return value;
	}
	
	private double getMi(double z)
	{
		// At z = 0 with M0 = 0.56: (0.684992 - 0.4) / 0.1 = 2.84992.
		double value = (M0 * 1.2232 * Math.exp(0.045 * z) - 0.4) / 0.1;
		return value;
	}
	
	private double getPofZ(double z)
	{
		double coefA = 5.90115;
		double coefB = 1.54509;
		double coefC = 8.1789;
		
		double P = coefA * Math.exp(-coefB * z) + coefC;
		
		P = 8.0 * Math.exp(0.6 * z);
		
		return P;
	}

	/**
	 * Maps Mi linearly from Pmax at Mi(0) to Pmin at Mi(maxZ). The locals MiMin and MiMax shadow
	 * the fields of the same names.
	 */
	private double getP(double Mi)
	{
		double MiMax = getMi(this.maxZ);
		double MiMin = getMi(0);
		
		double m = (this.Pmin - this.Pmax) / (MiMax - MiMin);
		double y = m * (Mi - MiMin) + this.Pmax;
		
		return y;
	}
	
	private double getPSC(double z)
	{
		double P = P0 * Math.exp(-0.045 *alpha * z);
		return P;
	}
	
	public ChartData getDan()
	{
		AnalyticFunction f = new AnalyticFunction("6E-3 + 0.015*x");
		AnalyticFunctionData data = new AnalyticFunctionData(f);
		data.getParameters().setColor(Color.RED);
		return data;
	}
	
	public PointData getOmegaBest()
	{
		PointData data = getData("C:\\Users\\researcher\\Google Drive\\Work\\Data\\QNIa\\Cosmology.dat",0,1);
		data.getParameters().setType("Connected");
		data.getParameters().setColor(Color.BLUE);
		data.sort();
		return data;
	}
	
	public PointData getOmegaOne()
	{
		PointData data = getData("C:\\Users\\researcher\\Google Drive\\Work\\Data\\QNIa\\Cosmology.dat",0,2);
		data.getParameters().setType("Connected");
		data.getParameters().setColor(Color.RED);
		return data;
	}
	
	/**
	 * Reads the tab-separated columns xCol and yCol from each non-blank line that does not start
	 * with #, then returns the points sorted.
	 */
	private PointData getData(String filename,int xCol, int yCol)
	{
		PointData data = new PointData();
		
		IrasFileReader reader = new IrasFileReader();
		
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
				
				if(buffer.isEmpty())
				{
					continue;
				}
				
				if(buffer.startsWith("#"))
				{
					continue;
				}
				
				String[] strings = buffer.split("\t");
				
				double x = NumberUtils.getDoubleValue(strings[xCol]);
				double y = NumberUtils.getDoubleValue(strings[yCol]);
				data.addPoint(x, y);
			}
			
		} catch (Exception e)
		{
			// read errors end the import silently
		}
		
		reader.close();
		
		data.sort();
		
		return data;
	}
	
}
