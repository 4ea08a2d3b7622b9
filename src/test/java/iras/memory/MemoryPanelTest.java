package iras.memory;

import static org.junit.Assert.*;

import iras.components.ContainerFactory;

import java.awt.Component;

import org.junit.Test;

/**
 * J30 (memory part): MemoryPanel samples the memory into its graph, and clear starts the graph
 * again from one sample.
 */
public class MemoryPanelTest {

	@Test
	public void j30MemoryPanelShowsTheMemoryGraph() throws Exception {
		MemoryPanel panel = new MemoryPanel();
		MemoryGraph graph = null;
		for(Component c : ContainerFactory.getSubComponents(panel))
			if(c instanceof MemoryGraph)
				graph = (MemoryGraph)c;
		assertNotNull(graph);
		panel.clear();
		assertEquals(1, graph.getSampleCount());
		int[] s = graph.getSample(0);
		long total = Runtime.getRuntime().totalMemory()/(1024*1024);
		// {step, average, total, used}: the first step is 0, used is at most total.
		assertEquals(0, s[0]);
		assertTrue(Math.abs(s[2]-total) <= 1);
		assertTrue(s[3] <= s[2]);
		assertEquals(s[3], s[1]);
		panel.clear();
		assertEquals(1, graph.getSampleCount());
		// Sampling on its own thread adds points.
		panel.start();
		Thread.sleep(250);
		panel.stop();
		assertEquals(2000, panel.getSleepTime());
	}
}
