/*
 * Models a nickel and cobalt decay light curve for a given nickel mass. getLC samples getL from
 * time 0 to tEnd. getL combines a nickel term and a cobalt term, each multiplied by a trapping
 * factor 1 - e^(-(t0/t)^2).
 */
package iras.tests.qnIa;

import iras.chart.data.PointData;
import iras.misc.IrasRandom;

public class NiLC
{
	private final static long serialVersionUID = 1L;

	private double MVSun = 4.83;
	private double MSun = 4.75;
	private double massSun = 1.989E30;
	private double LSun = 3.839E33;
	
	

	//////////////////////////////////////////////////
	// constructor
	//////////////////////////////////////////////////
	public NiLC()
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
	
	public PointData getLC(double M, double alpha, double t0,double tEnd)
	{	
		IrasRandom random = new IrasRandom();
		
		PointData data = new PointData();
		data.getParameters().setName("Ni LC (M= " + M + ", alpha=" + alpha);
		data.getParameters().setType("Connected");
		data.getParameters().setColor(random.randomColor(150));
		
		double steps = 1000;
		double dt = (tEnd - 0) / steps;
		
		for(double t=0;t<=tEnd;t+=dt)
		{
			double x = t;
			double y = this.getL(M,alpha,t0,t);
			y *= 1e-7;
			data.addPoint(x, y);
		}
		
		return data;
	}
	
	private double getL(double M, double alpha, double t0,double t)
	{
		double lNi = 0.11363636363636363;
		double lco = 0.008984725965858042;
		double Qni = 1.75; // MeV
		double Qco = 3.61; // MeV
		double Qcoe = 0.12; // MeV
		
		// At t = 0, (t0/t)^2 is infinite, so 1 - e^(-tau) is 1 and the value stays finite. The
		// cobalt term is then 0, because its two exponentials are equal.
		double tau = (t0 / t) * (t0 / t);
		
		double value = 0;
		
		double Nni = M * massSun / 9.74626751e-26;
		
		value = lNi * Qni * Nni * Math.exp(-lNi * t) * (1 - Math.exp(-tau));
		
		value += lNi * lco / (lNi - lco) * Nni * ((Math.exp(-lco * t) - Math.exp(-lNi * t))) * (Qcoe + Qco * (1 - Math.exp(-tau)));
		
		value *= 1.8543718749999998e-11; 
		
		return value;
	}
	
	/**
	 * mag2Lum and lum2Mag are inverses built on MSun and LSun: a magnitude equal to MSun
	 * corresponds to exactly LSun.
	 */
	private double mag2Lum(double mag)
	{
		double L = Math.pow(10,(MSun - mag) / 2.5) * LSun;
		return L;
	}
	
	
	private double lum2Mag(double lum)
	{
		double mag = -2.5 * Math.log10((lum / LSun)) + MSun;
		return mag;
	}
	
}
