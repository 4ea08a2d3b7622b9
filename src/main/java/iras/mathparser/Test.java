/*
 * Opens an 800 by 800 window holding a Graph that plots an AnalyticFunction of the expression "y"
 * at 1000 sample points. One GraphMouse handles the graph's click, wheel and motion events. main
 * creates the frame on the Swing event thread.
 */
package iras.mathparser;

import iras.graph.Graph;
import iras.graph.data.AnalyticFunctionData;
import iras.graph.data.FunctionData;
import iras.graph.mouse.GraphMouse;
import iras.mathparser.functions.AnalyticFunction;

import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JFrame;

public class Test extends JFrame {

	private Graph graph;

	public Test() {
		// Must run first, because it creates graph, which the rest of the constructor
		// dereferences.
		initComponents();
		
		
		double x0 = 0.65e-6;
		double T = 20000;
		double m = 1.66e-27;
		
		AnalyticFunction f =  new AnalyticFunction("y");
		FunctionData data = new AnalyticFunctionData(f);
		data.getFunctionParameters().numPoints = 1000;
		graph.addData(data);
		
		
		GraphMouse mouse = new GraphMouse();
		
		graph.addMouseListener(mouse);
		graph.addMouseWheelListener(mouse);
		graph.addMouseMotionListener(mouse);
		
		graph.getParameters().update();
		
		this.setPreferredSize(new Dimension(800, 800));
		this.setSize(new Dimension(800, 800));
	}

	private void initComponents() {

		graph = new Graph();

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

		getContentPane().add(graph, java.awt.BorderLayout.CENTER);

		pack();
	}

	public static void main(String args[]) {
		// Swing components are created and shown on the event dispatch thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new Test().setVisible(true);
			}
		});
	}

}
