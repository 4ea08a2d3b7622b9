/*
 * Drives MemoryPanel through its own controls: the sampling interval is typed into the first
 * spinner's text field, then sampling is started and stopped. One test paints the graph into an
 * image and counts the pixels in the total and average colours. The other counts the live threads
 * named "Memory Status" to check that stopping and restarting leaves a single sampler.
 */
package iras.memory;

import static org.junit.Assert.*;

import iras.components.ContainerFactory;
import iras.components.IrasJSpinner;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * MemoryPanel samples the memory at the interval typed into its spinner and
 * its graph draws the total memory and average usage lines.
 */
public class MemoryPanelTest {

	@Test
	public void j30MemoryPanelShowsTheMemoryGraph() throws Exception {
		MemoryPanel panel = new MemoryPanel();
		MemoryGraph graph = null;
		IrasJSpinner interval = null;
		// Keeps the first spinner found, which sets the interval.
		for(Component c : ContainerFactory.getSubComponents(panel)) {
			if(c instanceof MemoryGraph)
				graph = (MemoryGraph)c;
			if(c instanceof IrasJSpinner && interval == null)
				interval = (IrasJSpinner)c;
		}
		assertNotNull(graph);
		// Typing 50 and posting an action commits it, giving a sleep time of 50 ms.
		for(Component c : interval.getComponents())
			if(c instanceof JTextField) {
				((JTextField)c).setText("50");
				((JTextField)c).postActionEvent();
			}
		assertEquals(50, panel.getSleepTime());
		panel.clear();
		panel.start();
		// 400 ms at a 50 ms interval gives roughly eight samples for the graph.
		Thread.sleep(400);
		panel.stop();
		// The graph is not in a shown window, so it is sized by hand before it is painted off
		// screen.
		graph.setSize(300, 150);
		BufferedImage img = new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB);
		graph.paint(img.getGraphics());
		int total = 0, average = 0;
		for(int x = 0;x<img.getWidth();x++)
			for(int y = 0;y<img.getHeight();y++) {
				// The alpha byte is masked off on both sides, since only the colour is compared.
				int rgb = img.getRGB(x, y) & 0xffffff;
				if(rgb == (MemoryGraph.TOTAL_COLOR.getRGB() & 0xffffff))
					total++;
				if(rgb == (MemoryGraph.AVERAGE_COLOR.getRGB() & 0xffffff))
					average++;
			}
		assertTrue("total line pixels: "+total, total > 5);
		assertTrue("average line pixels: "+average, average > 5);
	}

	@Test
	public void stopThenStartLeavesOneSamplingThread() throws Exception {
		MemoryPanel panel = new MemoryPanel();
		for(Component c : ContainerFactory.getSubComponents(panel))
			if(c instanceof IrasJSpinner) {
				for(Component t : ((IrasJSpinner)c).getComponents())
					if(t instanceof JTextField) {
						((JTextField)t).setText("50");
						((JTextField)t).postActionEvent();
					}
				break;
			}
		assertEquals(50, panel.getSleepTime());
		// Threads that were alive before the test are left out of the count.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		panel.start();
		panel.stop();
		panel.start();
		Thread.sleep(300);
		int samplers = 0;
		for(Thread t : Thread.getAllStackTraces().keySet())
			if(!before.contains(t) && "Memory Status".equals(t.getName()))
				samplers++;
		// Sampling stops before the assertion, so no sampler keeps running if the assertion fails.
		panel.stop();
		assertEquals(1, samplers);
	}
}
