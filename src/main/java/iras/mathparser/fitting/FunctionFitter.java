package iras.mathparser.fitting;

import iras.chart.data.PointData;
import iras.mathparser.events.FitDoneEvent;
import iras.mathparser.events.FitDoneListener;
import iras.mathparser.functions.AnalyticFunction;
import iras.misc.IrasRandom;
import iras.misc.ScientificFormat;
import iras.threads.Task;
import iras.threads.TaskManager;

import java.awt.geom.Point2D;
import java.util.ArrayList;

public class FunctionFitter {

	private PointData data = null;
	private AnalyticFunction function = null;
	private double dXi = 1.0;
	private ArrayList<FittingVariable> variables = null;
	private ArrayList<FittingVariable> savedVariables = null;
	private FitDoneEvent evt = new FitDoneEvent();
	private ScientificFormat format = new ScientificFormat("0.000");
	private double increaseFactor = 1.5;
	private double decreaseFactor = 0.5;
	private IrasRandom random = new IrasRandom( System.nanoTime() );

	public FunctionFitter() {
	}

	public void addFitDoneListener(FitDoneListener l) {
		evt.addEventListener(l);
	}

	public void removeFitDoneListener(FitDoneListener l) {
		evt.removeEventListener(l);
	}

	public void dispose() {
		evt.removeAllListeners();
	}

	public void setStoppingCriteria(double v) {
		dXi = v;
	}

	/**
	 * Chi-square divided by degrees of freedom: selected points minus variables with precision
	 * below 1. With 10 points and 3 free variables the factor is 1/7; equal counts divide by zero.
	 */
	public double reducedChiSq() {
		// Find the number of data points used in the fitting
		// and the number of variables.
		double x = chiSq();
		double vNum = 0.0;
		double pNum = 0.0;

		for (int i = 0; i < variables.size(); i++) {
			// Variables with precision 1 or more are never adjusted by reduce, so they are not
			// counted as free.
			if (variables.get(i).getPrecision() < 1.0) {
				vNum++;
			}
		}
		for (int i = 0; i < data.size(); i++) {
			if (data.isPointSelected(i)) {
				pNum++;
			}
		}

		double factor = 1.0D / (pNum - vNum);

		return x * factor;
	}

	private double chiSq() {
		// Calculate the current chi-square value.
		double chi = 0.0;
		for (int i = 0; i < data.size(); i++) {
			if (data.isPointSelected(i)) {
				Point2D p = data.getPoint(i);
				double y = p.getY();
				double x = p.getX();
				double yx = function.getY(x);
				// Every point gets unit weight, so this is a plain sum of squared residuals.
				double sigma = 1.0;
				chi += (y - yx) * (y - yx) / (sigma * sigma);
			}
		}
		return chi;
	}

	/**
	 * Does nothing when function or data is null. Saved copies are taken before the run so a worse
	 * step can be rolled back; the fit itself runs asynchronously on a task.
	 */
	public void fit(AnalyticFunction function, PointData data,
			ArrayList<FittingVariable> variables) {
		if (function == null || data == null)
			return;

		this.function = function;
		this.data = data;
		this.variables = variables;

		savedVariables = new ArrayList<FittingVariable>();
		for (int i = 0; i < this.variables.size(); i++) {
			savedVariables.add(variables.get(i).copy());
		}

		this.function.setVariables(variables);

		try {
			fit();
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
	}

	/**
	 * Copies only values into the saved list, which must be at least as long as variables.
	 */
	private void saveVariables() {
		if (savedVariables == null)
			return;

		for (int i = 0; i < variables.size(); i++) {
			FittingVariable sV = savedVariables.get(i);
			FittingVariable v = variables.get(i);
			sV.setValue(v.getValue());
		}
	}

	private void restoreVariables() {
		for (int i = 0; i < variables.size(); i++) {
			FittingVariable sV = savedVariables.get(i);
			FittingVariable v = variables.get(i);
			v.setValue(sV.getValue());
		}
	}

	private void fit() {
		class FitTask extends Task {
			public void task() {
				this.setName("Fitting");
				double criteria = FunctionFitter.this.dXi;
				double oldChi = FunctionFitter.this.chiSq();
				int index = 0;
				// Stops when chi-square reaches the stopping criteria, when a pass no longer
				// lowers chi-square, or when the task is cancelled; a worse pass is rolled back.
				while (this.check()) {
					// Fit until we find a minimum.
					if (oldChi <= criteria)
						break;

					// Keep the last values as the current ones to save.
					FunctionFitter.this.saveVariables();

					// Change the values of the variables, starting from one
					// end.
					for (int i = 0; i < FunctionFitter.this.variables.size(); i++) {
						FittingVariable v = FunctionFitter.this.variables.get(i);
						FunctionFitter.this.reduce(v, this);
					}

					double newChi = FunctionFitter.this.chiSq();

					// If we're still increasing chi-squared at multiple
					// stages, then loosen up the increase/decrease factors.
					if (newChi > oldChi) {
						// Restore the saved variables back to the function.
						FunctionFitter.this.restoreVariables();
						// After a worse pass the step factors are re-randomised: decrease in
						// [0,1), increase in [1,2).
						FunctionFitter.this.decreaseFactor = FunctionFitter.this.random.nextDouble();
						FunctionFitter.this.increaseFactor = 1.0D + FunctionFitter.this.random.nextDouble();
						break;
					}
					if (newChi == oldChi)
						break;

					FunctionFitter.this.evt.fireEvent(FitDoneEvent.FIT_UPDATED);
					oldChi = newChi;
					index++;
				}
				// Fired once after the loop, also when cancelled.
				FunctionFitter.this.evt.fireEvent(FitDoneEvent.FIT_DONE);
			}
		}
		FitTask task = new FitTask();
		TaskManager.run(task);
	}

	/**
	 * Line search on one variable. Each step that changes chi-square relatively by no more than
	 * the precision counts toward five stops; any other step takes one back, so it can run until
	 * cancelled.
	 */
	private void reduce(FittingVariable v, Task task) {
		double criteria = v.getPrecision();
		if (criteria >= 1.0)
			return;

		double offset = v.getStepSize();
		int stop = 0;

		double cMin = v.getMinValue();
		double cMax = v.getMaxValue();

		// Clamps the starting value into [min, max] before searching.
		if (v.getValue() > cMax) {
			v.setValue(cMax);
			function.setVariable(v);
		}
		if (v.getValue() < cMin) {
			v.setValue(cMin);
			function.setVariable(v);
		}

		while (stop < 5 && !task.isCancelled()) {
			function.setVariable(v);

			double oldChi = FunctionFitter.this.chiSq();

			double oldVal = v.getValue();
			v.setValue(v.getValue() + offset);
			if (v.getValue() > cMax) {
				v.setValue(cMax);
				// Hitting a bound reverses and shrinks the step, e.g. offset 0.4 with factor 0.5
				// becomes -0.2.
				offset *= -decreaseFactor;
			}
			if (v.getValue() < cMin) {
				v.setValue(cMin);
				offset *= -decreaseFactor;
			}

			function.setVariable(v);

			double newChi = FunctionFitter.this.chiSq();

			// A perfect fit or a change within the precision counts
			// towards stopping.
			if (newChi == 0.0 || Math.abs((newChi - oldChi) / oldChi) <= criteria) {
				stop++;
				continue;
			}

			if (oldChi < newChi) {
				v.setValue(oldVal);
				// If we're heading the wrong way, then reduce the step
				// size.
				offset *= -decreaseFactor;
			} else {
				// If we're still on course, then increase the step size.
				offset *= increaseFactor;
			}
			stop--;
		}
	}
}
