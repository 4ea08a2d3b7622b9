package iras.laf.jtattoo.components;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * DesktopInternalFrame shows its groups and pins an item to DesktopToolbar,
 * which saves its items and loads them back.
 */
public class DesktopTest {
	/**
	 * Static so the Toolbar subclass can read it. Each test sets it before building a toolbar.
	 */
	private static String file;

	/**
	 * Points saving and loading at the file chosen in the test.
	 */
	static class Toolbar extends DesktopToolbar {
		private static final long serialVersionUID = 1L;
		protected String getFilename() {
			return file;
		}
	}

	/**
	 * Gives the frame image resource paths taken from the classpath.
	 */
	static class Frame extends DesktopInternalFrame {
		private static final long serialVersionUID = 1L;
		protected String getTitleBackgroundImageName() {
			return "/iras/laf/smooth/images/blueorb_20x20.png";
		}
		protected String getLogoImageName() {
			return "/iras/laf/smooth/images/yelloworb_20x20.png";
		}
		protected String getIconName_16() {
			return "/iras/laf/smooth/images/clear_10x10.png";
		}
		protected String getIconName_32() {
			return "/iras/laf/smooth/images/blueorb_20x20.png";
		}
	}

	@Test
	public void j30DesktopFramePinsItemsAndToolbarKeepsThem() throws Exception {
		File f = File.createTempFile("toolbar", ".obj");
		// Only the path is kept. Deleting the file means nothing saved is there when the first
		// toolbar is built.
		f.delete();
		f.deleteOnExit();
		file = f.getPath();

		Frame frame = new Frame();
		Toolbar toolbar = new Toolbar();
		frame.setToolbar(toolbar);
		Group group = new Group("Tools");
		GroupButton open = new GroupButton("open", "Open", "/iras/laf/smooth/images/blueorb_20x20.png", "/iras/laf/smooth/images/clear_10x10.png", null);
		GroupSeparator separator = new GroupSeparator("sep");
		group.addItem(open);
		group.addItem(separator);
		frame.addGroup(group);
		assertSame(group, frame.getGroup("Tools"));
		// The group is shown in the frame's main panel.
		assertTrue(javax.swing.SwingUtilities.isDescendingFrom(open.getButton(), frame));

		// "Pin to toolbar" on the group's large button puts the item on the toolbar.
		frame.new PopupMenu(open.getButton()).actionPerformed(null);
		assertEquals(1, toolbar.items.size());
		// The toolbar shows the item's small button.
		assertSame(open.getSmall_Button(), toolbar.getComponent(0));
		// Pinning twice keeps one.
		frame.new PopupMenu(open.getSmall_Button()).actionPerformed(null);
		assertEquals(1, toolbar.items.size());
		toolbar.addItem(separator);
		toolbar.save();

		// A new toolbar reads the items saved by the first one.
		Toolbar loaded = new Toolbar();
		assertEquals(2, loaded.items.size());
		// Compared with assertEquals, not assertSame, since these come back from the file.
		assertEquals(open, loaded.items.get(0));
		assertEquals(separator, loaded.items.get(1));
		assertEquals(2, loaded.getComponentCount());

		// "Unpin from toolbar" takes it off again.
		GroupButton b = (GroupButton)loaded.items.get(0);
		// On the toolbar the same menu action unpins the item.
		loaded.new PopupMenu(b.getSmall_Button()).actionPerformed(null);
		assertEquals(1, loaded.items.size());

		assertSame(group, frame.removeGroup("Tools"));
		assertNull(frame.getGroup("Tools"));

		// The content moves into a window of its own and back.
		JPanel content = frame.getContainer();
		// Detaching moves the content into a JFrame of its own. Attaching puts it back in the
		// frame.
		frame.detach();
		assertFalse(javax.swing.SwingUtilities.isDescendingFrom(content, frame));
		assertTrue(javax.swing.SwingUtilities.getWindowAncestor(content) instanceof javax.swing.JFrame);
		frame.attach();
		assertTrue(javax.swing.SwingUtilities.isDescendingFrom(content, frame));
		frame.dispose();
	}

	@Test
	public void dropAtTheXOfPinnedItemsKeepsThemAll() throws Exception {
		// This toolbar gets no file name.
		file = null;
		Toolbar toolbar = new Toolbar();
		GroupSeparator a = new GroupSeparator("a"), b = new GroupSeparator("b"), c = new GroupSeparator("c");
		toolbar.addItem(a);
		toolbar.addItem(b);
		// Not laid out yet, so a and b sit at x=0, where c is dropped.
		toolbar.drop(new DropTargetDropEvent(toolbar.getDropTarget().getDropTargetContext(), new Point(0, 5),
				DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE) {
			private static final long serialVersionUID = 1L;
			// The dropped item is the separator c itself, used as the Transferable.
			public Transferable getTransferable() { return c; }
			public void acceptDrop(int action) { }
			// The drop must report success.
			public void dropComplete(boolean success) { assertTrue(success); }
		});
		// Dropped at the x shared by a and b, c goes after both and neither is lost.
		assertEquals(Arrays.asList(a, b, c), toolbar.items);
		assertEquals(3, toolbar.getComponentCount());
	}
}
