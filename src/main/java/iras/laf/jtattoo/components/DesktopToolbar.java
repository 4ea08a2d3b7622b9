/*
 * An abstract strip of pinned GroupItems that is saved to and loaded from a file named by the
 * subclass. Users can unpin an item through a popup, and drops on the strip add and reorder items.
 * build() recreates the child components from the items list after every change, so list order is
 * display order. Each GroupButton's small button becomes a drag source whose transferable is the
 * GroupItem itself. Dropping it here adds or reorders it, and dropping it on the
 * DesktopInternalFrame removes it. Items are only written when save() is called.
 */
package iras.laf.jtattoo.components;

import iras.imaging.buffered.ImageOp;
import iras.io.IrasObjectFileReader;
import iras.io.IrasObjectFileWriter;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceMotionListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.TransferHandler;

public abstract class DesktopToolbar extends JPanel implements DropTargetListener {
    private static final long serialVersionUID = 1L;
    /**
     * Protected so subclasses can read it. sort() refills this same list object instead of
     * replacing it.
     */
    protected ArrayList<GroupItem> items;
    /**
     * One listener instance is shared by all small buttons, so removeItem can detach it by
     * identity. It is transient, so Java serialization of the panel skips it.
     */
    private transient ToolbarMouse mouse;
    
    public DesktopToolbar() {
        items = new ArrayList<>();
        // mouse must exist before initialize, because load() calls addItem, which attaches it.
        mouse = new ToolbarMouse();
        initialize();
    }
    
    private void initialize() {
        setLayout(new FlowLayout(FlowLayout.LEADING, 10, 5));
        load();
        setDropTarget(new DropTarget(this, this));
    }
    
    /**
     * Empties the list without rebuilding or detaching listeners, unlike clear().
     */
    public void dispose() {
        items.clear();
    }
    
    public void clear() {
        // removeItem shrinks the list, so walk it from the end
        for (int i = items.size() - 1; i >= 0; i--) {
            removeItem(items.get(i));
        }
    }

    /**
     * Duplicates are detected with GroupItem.equals through contains. Only GroupButton items get
     * the popup listener and a transfer handler, so other items show up but cannot be dragged or
     * unpinned from the menu.
     */
    public void addItem(GroupItem item) {
        if (items.contains(item)) {
            return;
        }

        items.add(item);
        
        if (item instanceof GroupButton) {
            GroupButton b = (GroupButton) item;
            b.getSmall_Button().addMouseListener(mouse);
            b.getSmall_Button().setTransferHandler(new SmallTransferHandler(item));
        }
        
        build();
    }

    /**
     * Detaches the shared listener from the item's toolbar component and rebuilds even if the item
     * was not in the list.
     */
    public void removeItem(GroupItem item) {
        items.remove(item);
        
        JComponent c = item.getToolbarComponent();
        c.removeMouseListener(mouse);
        
        build();
    }

    protected void build() {
        removeAll();
        for (int i = 0; i < items.size(); i++) {
            GroupItem item = items.get(i);
            add(item.getToolbarComponent());
        }

        revalidate();
        repaint();
    }

    protected abstract String getFilename();
    
    /**
     * A null or empty filename turns persistence off. The file holds one list, cast without a
     * check. Each entry goes through addItem, so duplicates are dropped and listeners are
     * attached. Any exception is swallowed, which keeps whatever items were added before the
     * failure.
     */
    private void load() {
        String filename = getFilename();
        if (filename == null || filename.isEmpty()) {
            return;
        }

        clear();

        IrasObjectFileReader reader = new IrasObjectFileReader();
        try {
            reader.open(filename);

            ArrayList<GroupItem> cItems = (ArrayList<GroupItem>) reader.readObject();
            for (int i = 0; i < cItems.size(); i++) {
                addItem(cItems.get(i));
            }
        } catch (Exception e) {
        } finally {
            reader.close();
        }

    }
    
    /**
     * Writes the whole list as one object, the same shape load() reads back. Errors are ignored.
     */
    public void save() {
        String filename = getFilename();
        if (filename == null || filename.isEmpty()) {
            return;
        }

        IrasObjectFileWriter writer = new IrasObjectFileWriter();
        try {
            writer.open(filename);

            writer.writeObject(items);
        } catch (Exception e) { } finally {
            writer.close();
        }
    }

    
    
    /**
     * One handler per pinned item. It is bound to that item and exports it directly.
     */
    public class SmallTransferHandler extends TransferHandler implements DragSourceMotionListener {

        private GroupItem item;

        public SmallTransferHandler(GroupItem item) {
            this.item = item;
        }

        //Drag functionality
        @Override
        public Transferable createTransferable(JComponent c) {
            // The GroupItem itself is returned as the Transferable. Any component that is not a
            // JButton produces nothing to drag.
            if (c instanceof JButton) {
                Transferable tip = item;
                return tip;
            }

            return null;
        }

        @Override
        public void dragMouseMoved(DragSourceDragEvent dsde) {
        }

        @Override
        public int getSourceActions(JComponent c) {
            //Set this transfer handler so that these 
            //components act as a drag source.

            if (c instanceof AbstractButton) {
                // COPY is the only source action offered, so drags from these buttons reach the
                // toolbar's drop() as ACTION_COPY.
                return COPY;
            }

            return NONE;
        }

        @Override
        public Image getDragImage() {
            if (item instanceof GroupButton) {
                GroupButton b = (GroupButton) item;
                // getClass() here is this inner class, so small_icon resolves against this package
                // unless it starts with a slash.
                BufferedImage image = ImageOp.loadImageURL(getClass().getResource(b.small_icon));
                return image;
            }

            return null;
        }

        @Override
        protected void exportDone(JComponent source, Transferable data, int action) {
            super.exportDone(source, data, action);
        }
    }

    class ToolbarMouse extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger()) {
                show(e);
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                show(e);
            }
        }

        private void show(MouseEvent e) {
            PopupMenu menu = new PopupMenu(e.getSource());
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    class PopupMenu extends JPopupMenu implements ActionListener {

        private JMenuItem anItem;
        private Object source;

        public PopupMenu(Object source) {
            this.source = source;
            anItem = new JMenuItem("Unpin from toolbar");
            anItem.addActionListener(this);
            add(anItem);
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            if (!(source instanceof AbstractButton)) {
                return;
            }

            // Matches each GroupButton's small button by identity against the clicked source.
            for (int i = 0; i < items.size(); i++) {
                GroupItem item = items.get(i);
                if (item instanceof GroupButton) {
                    GroupButton b = (GroupButton) item;
                    if (b.getSmall_Button() == (AbstractButton) source) {
                        removeItem(item);
                    }
                }
            }
        }
    }
    
    
    // Drop Target Listener
    private static final Cursor droppableCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    private static final Cursor notDroppableCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);

    //What to do when drag enters this component
    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
    }

    //What to do when drag is moved over this component
    @Override
    public void dragOver(DropTargetDragEvent dtde) {
        if (!getCursor().equals(droppableCursor)) {
            setCursor(droppableCursor);
        }
    }

    //What to do when drop action type changes on this component
    @Override
    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    //What to do when drag exits this component
    @Override
    public void dragExit(DropTargetEvent dte) {
        setCursor(notDroppableCursor);
    }

    //What to do when drop occurs on this component
    @Override
    public void drop(DropTargetDropEvent dtde) {
        // Resets the cursor before handling the drop, whether or not the drop succeeds.
        setCursor(Cursor.getDefaultCursor());

        int action = dtde.getDropAction();
        try {
            // The drop is accepted with the user's chosen action before the data is read.
            dtde.acceptDrop(action);
            Transferable transferable = dtde.getTransferable();
            DataFlavor[] flavors = transferable.getTransferDataFlavors();
            Object o = transferable.getTransferData(flavors[0]);

            if (o instanceof GroupItem) {
                GroupItem item = (GroupItem) o;

                // Copy drops of separators get a fresh name from System.nanoTime(), so repeated
                // separator drops do not share a name.
                if(action == DnDConstants.ACTION_COPY && item instanceof GroupSeparator) {
                    item.name = ("" + System.nanoTime());
                }
                
                // An item that is already pinned is ignored by addItem, so dragging it within the
                // toolbar only repositions it through sort.
                addItem(item);
                sort(dtde, item);
            }

            dtde.dropComplete(true);
        } catch (Exception ex) {
            dtde.dropComplete(false);
        }
    }
    
    /**
     * Reorders items by x position, with the dropped item at the drop x. Items with the same x
     * keep their current list order.
     */
    private void sort(DropTargetDropEvent dtde, GroupItem item) {
        // Orders items by x coordinate, using the dropped item's drop x instead of its component
        // x. Collections.sort is stable, so ties keep list order. For example, with A at x=10, B
        // at 80 and C at 150, dropping C at 50 gives [10, 80, 50], so the new order is A, C, B.
        int dropXLoc = dtde.getLocation().x;

        final List<Integer> xLocs = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            GroupItem c = items.get(i);

            JComponent component = c.getToolbarComponent();
            // Re-adding an existing child moves it in the container but does not lay it out, so
            // getX still reports the last laid-out position. A freshly added item has not been
            // laid out yet, which is why its x is replaced by the drop x.
            add(component);

            int x = component.getX();
            if(c.equals(item)) {
                x = dropXLoc;
            }
            xLocs.add(x);
        }

        List<Integer> sortedIndices = new ArrayList<>();
        for (int i = 0; i < xLocs.size(); i++) {
            sortedIndices.add(i);
        }
        Collections.sort(sortedIndices, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Integer.compare(xLocs.get(a), xLocs.get(b));
            }
        });

        List<GroupItem> orderedPanels = new ArrayList<>();
        for (Integer i : sortedIndices) {
            orderedPanels.add(items.get(i));
        }

        // Clears and refills in place, so the list object that subclasses see stays the same
        // before build() redraws.
        items.clear();
        items.addAll(orderedPanels);
        build();
    }
}
