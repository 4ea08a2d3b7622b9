/*
 * Demo window that plots one red point series. The five points from (0,-10) to (4,-6) go into a
 * point function after it is added to the chart. The chart's axes are then auto-ranged, and the
 * chart is shown in a container inside the 800 by 800 frame. main builds the frame on the Swing
 * event thread.
 */
package iras.chart;

import iras.chart.components.ChartContainer;
import iras.chart.data.PointFunctionData;
import iras.mathparser.functions.PointFunction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.vecmath.Point2d;

public class TestFrame extends JFrame {
	
	public TestFrame() {
		initComponents();
		initialize();
		
		this.setPreferredSize(new Dimension(800,800));
		this.setSize(new Dimension(800,800));
	}
	
	private void initialize() {
		ChartContainer container = new ChartContainer();
		Chart plot = new Chart();
		
		int num = 5;
		
			PointFunction pFunction =  new PointFunction();
			PointFunctionData pData = new PointFunctionData(pFunction); 
			pData.getParameters().setColor(Color.RED);
			pData.getParameters().setSelected(true);
			
			plot.addData(pData);
		
		for (int i = 0; i < num; i++) {
			pFunction.addPoint(new Point2d(i, i-10));
		}
		
		plot.autoRange();

		
		container.setChart(plot);
		
		add(container);
		
	}

	private void initComponents() {
		this.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		pack();
	}

	public static void main(String[] args) {
		
		EventQueue.invokeLater(new Runnable() {
		
			@Override
			public void run() {
				new TestFrame().setVisible(true);				
			}
		});
	}

}
