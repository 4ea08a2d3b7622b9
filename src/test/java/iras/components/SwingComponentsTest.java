/*
 * Exercises the custom Swing components without showing any window. Each test builds a component,
 * drives it through its setters, synthetic clicks or painting, and then checks the state it can
 * see. The helpers do the supporting work: they write temporary HTML pages and return their URLs,
 * paint a component onto a white image, find the bounding box of its dark pixels, and hand a click
 * straight to a panel's mouse listeners. The blinking test relies on real sleeps and reads the
 * icon back on the event dispatch thread.
 */
package iras.components;

import static org.junit.Assert.*;

import iras.components.borders.CheckBoxTitledBorder;
import iras.components.borders.RadioButtonTitledBorder;
import iras.components.cursors.CursorFactory;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.Test;

/**
 * BlinkingJButton, BrowseJButton, BrowserJPanel, VerticalJLabel, the titled
 * borders and CursorFactory, each doing what its code sets out.
 */
public class SwingComponentsTest {

	@Test
	public void j30ComponentsActAsTheirCodeSays() throws Exception {
		// BrowseJButton puts the chosen file in its text field and tells the field's listeners.
		final String[] seen = new String[1];
		// The one-element array lets the anonymous listener record the text, because an inner
		// class can only capture a final local.
		JTextField field = new JTextField();
		field.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				seen[0] = ((JTextField)e.getSource()).getText();
			}
		});
		BrowseJButton browse = new BrowseJButton();
		browse.setTextField(field);
		// The anonymous chooser returns a fixed path from getOpenFilename instead of asking a
		// user, so the click below needs no interaction.
		browse.setFileChooser(new IrasFileChooser() {
			private static final long serialVersionUID = 1L;
			public String getOpenFilename(FileFilter filter) {
				return "/tmp/chosen.dat";
			}
		});
		// doClick(0) fires the button's action at once, with no pressed-look delay.
		browse.doClick(0);
		assertEquals("/tmp/chosen.dat", field.getText());
		assertEquals("/tmp/chosen.dat", seen[0]);
		assertEquals("/tmp/chosen.dat", browse.getFilename());

		// BrowserJPanel goes back and forward through the pages it showed.
		URL a = page("a"), b = page("b");
		BrowserJPanel browser = new BrowserJPanel();
		browser.setCurrUrl(a);
		browser.setCurrUrl(b);
		browser.prevUrl();
		assertEquals(a, browser.currUrl);
		browser.nextUrl();
		assertEquals(b, browser.currUrl);
		// The history after two loads is a then b: back gives a, forward gives b, and two backs in
		// a row must stop at a.
		browser.prevUrl();
		browser.prevUrl();
		// The null entry of the first load stops going back past the start.
		assertEquals(a, browser.currUrl);

		// VerticalJLabel lays its text out upright: taller than wide, ink spread vertically.
		VerticalJLabel label = new VerticalJLabel("Vertical text label");
		label.setForeground(Color.black);
		java.awt.Dimension d = label.getPreferredSize();
		assertTrue(d.height > 3*d.width);
		// paint sizes its image from getWidth and getHeight, so the label must be given its
		// preferred size first or the image would have zero size.
		label.setSize(d);
		BufferedImage image = paint(label);
		int[] box = inkBox(image);
		// box is {minX, minY, maxX, maxY}, so the vertical extent of the ink must exceed twice its
		// horizontal extent.
		assertTrue("ink "+java.util.Arrays.toString(box), box[3]-box[1] > 2*(box[2]-box[0]));

		// The titled borders pass a click on their title to the button, whose listeners fire.
		JPanel panel = new JPanel();
		panel.setSize(200, 100);
		CheckBoxTitledBorder border = new CheckBoxTitledBorder("Enable", panel);
		panel.setBorder(border);
		final int[] clicks = {0};
		border.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clicks[0]++;
			}
		});
		// Each panel is painted before it is clicked. A click at (10, 5) on the title must count,
		// while a click at (100, 60) in the body must leave the count at 1.
		paint(panel);
		click(panel, 10, 5);
		assertEquals(1, clicks[0]);
		assertTrue(border.getCheckBox().isSelected());
		click(panel, 100, 60);
		assertEquals(1, clicks[0]);
		JPanel panel2 = new JPanel();
		panel2.setSize(200, 100);
		RadioButtonTitledBorder radio = new RadioButtonTitledBorder("Choose", panel2);
		panel2.setBorder(radio);
		paint(panel2);
		click(panel2, 10, 5);
		assertTrue(radio.getRadioButton().isSelected());

		// CursorFactory makes its image cursors from the class path.
		Cursor hand = CursorFactory.openHand();
		// openHand is expected to build a custom image cursor, while crossHair gives the
		// predefined type.
		assertNotNull(hand);
		assertEquals(Cursor.CUSTOM_CURSOR, hand.getType());
		assertEquals(Cursor.CROSSHAIR_CURSOR, CursorFactory.crossHair().getType());
	}

	@Test
	public void browserKeepsASecureHomeUrl() {
		BrowserJPanel browser = new BrowserJPanel();
		// The string passed in must come back unchanged from the stored URL's toString.
		browser.setHomeUrl("https://example.org/home");
		assertEquals("https://example.org/home", browser.homeUrl.toString());
	}

	@Test
	public void blinkingButtonSwapsIconsOnlyWhileBlinking() throws Exception {
		final ImageIcon on = new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
		final ImageIcon off = new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
		final BlinkingJButton button = new BlinkingJButton(20);
		button.setOnIcon(on);
		button.setOffIcon(off);
		final Set<Icon> icons = new HashSet<Icon>();
		// Every "icon" property change is collected, so swaps in both directions show up in the
		// set.
		button.addPropertyChangeListener("icon", e -> icons.add((Icon)e.getNewValue()));
		button.setBlink(true);
		Thread.sleep(400);
		assertTrue(icons.contains(on));
		assertTrue(icons.contains(off));
		button.setBlink(false);
		Thread.sleep(200);
		final Icon[] now = new Icon[1];
		SwingUtilities.invokeAndWait(() -> now[0] = button.getIcon());
		// After blinking stops and the timer has had time to settle, the icon must be the off
		// icon.
		assertSame(off, now[0]);
	}

	/**
	 * Writes a small HTML page whose body is the name to a temporary file, deleted on exit, and
	 * returns its file URL.
	 */
	private static URL page(String name) throws Exception {
		File f = File.createTempFile("browser_"+name, ".html");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write("<html><body>"+name+"</body></html>");
		w.close();
		return f.toURI().toURL();
	}

	private static BufferedImage paint(javax.swing.JComponent c) {
		// BufferedImage rejects a zero width or height, so the component must already have a size.
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		// Filling with white first means unpainted areas read as light in inkBox.
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		c.paint(g);
		g.dispose();
		return image;
	}

	/** Bounding box {minX, minY, maxX, maxY} of the dark pixels. */
	private static int[] inkBox(BufferedImage image) {
		// The box starts inverted so the first dark pixel sets all four bounds; with no dark
		// pixels the result stays {MAX_VALUE, MAX_VALUE, -1, -1}.
		int[] box = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
		// Only the low blue byte is tested, and a value below 128 counts as ink, which suits black
		// text on white.
		for(int x = 0;x<image.getWidth();x++)
			for(int y = 0;y<image.getHeight();y++)
				if((image.getRGB(x, y) & 0xff) < 128) {
					box[0] = Math.min(box[0], x);
					box[1] = Math.min(box[1], y);
					box[2] = Math.max(box[2], x);
					box[3] = Math.max(box[3], y);
				}
		return box;
	}

	private static void click(JPanel panel, int x, int y) {
		// The event goes directly to each registered mouse listener, bypassing the event queue and
		// the toolkit's hit testing.
		MouseEvent e = new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1);
		for(java.awt.event.MouseListener l : panel.getMouseListeners())
			l.mouseClicked(e);
	}
}
