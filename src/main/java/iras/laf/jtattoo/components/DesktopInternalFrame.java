/*
 * An abstract internal frame that lays out a themed desktop: a title strip with a logo on top and
 * a scrollable panel of Groups below. Subclasses supply the icon and image names. Each added Group
 * gets a mouse listener whose "Pin to toolbar" popup finds the GroupItem behind the clicked button
 * and hands it to the attached DesktopToolbar. The frame is also a drop target. Dropping a
 * GroupItem here removes it from that toolbar, the reverse of pinning.
 */
package iras.laf.jtattoo.components;

import iras.misc.ImagePainter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public abstract class DesktopInternalFrame extends DetachableInternalFrame implements DropTargetListener {

    /**
     * Display order. build() adds these to mainPanel in list order.
     */
    private ArrayList<Group> groups;
    /**
     * Null until setToolbar is called. While null, both pinning and drop-to-unpin do nothing.
     */
    private DesktopToolbar toolbar;

    public DesktopInternalFrame() {
        groups = new ArrayList<>();
        toolbar = null;
        
        // initComponents must run first because initialize configures panels that only exist
        // afterwards. Both run inside the superclass-to-subclass construction chain, so subclass
        // overrides of the image-name getters run before the subclass's own fields are
        // initialized.
        initComponents();
        initialize();
    }

    private void initialize() {
        // Class.getResource resolves the name against the concrete subclass's package unless it
        // starts with a slash.
        iconImage = (new ImageIcon(getClass().getResource(getIconName_16()))).getImage();

        topPanel.setMode(ImagePainter.FILL_HORIZONTAL);
        topPanel.setImage(getTitleBackgroundImageName());
        topPanel.setOpaque(false);

        logoPanel.setMode(ImagePainter.TOPLEFT);
        logoPanel.setImage(getLogoImageName());
        logoPanel.setOpaque(false);

        // The background image is optional. Only when one is given does mainPanel get an image and
        // become non-opaque.
        if (getBackgroundImageName() != null) {
            mainPanel.setMode(ImagePainter.TOPLEFT);
            mainPanel.setImage(getBackgroundImageName());
            mainPanel.setOpaque(false);
        }

        // Replaces the BoxLayout set in initComponents. The arguments follow FlowLayout's order:
        // left alignment, then 20-pixel horizontal and vertical gaps.
        mainPanel.setLayout(new WrapLayout(FlowLayout.LEFT, 20, 20));

        // The frame is its own drop listener, so drops land in drop() below.
        setDropTarget(new DropTarget(this, this));
    }

    public void setBackgroundColor(Color c) {
        mainPanel.setBackground(c);
    }

    protected abstract String getTitleBackgroundImageName();

    protected abstract String getLogoImageName();
    
    protected String getBackgroundImageName() {
        return null;
    }
    
    
    
    /**
     * toolbar.addItem ignores an item that is already present, so pinning the same item twice
     * leaves one copy.
     */
    private void pin(GroupItem item) {
        if(toolbar == null) {
            return;
        }
        
        toolbar.addItem(item);
        toolbar.revalidate();
        toolbar.repaint();
    }

    /**
     * A linear search over every group's items, returning the first GroupButton whose main or
     * small button is the given one. Items that are not GroupButtons never match, so they cannot
     * be pinned.
     */
    private GroupItem getItem(AbstractButton button) {
        Group group;
        GroupItem item;
        ArrayList<GroupItem> items;
        for (int i = 0; i < groups.size(); i++) {
            group = groups.get(i);
            items = group.getItems();

            for (int j = 0; j < items.size(); j++) {
                item = items.get(j);

                if (item instanceof GroupButton) {
                    GroupButton b = (GroupButton) item;
                    if (b.getButton() == button || b.getSmall_Button() == button) {
                        return item;
                    }
                }
            }
        }

        return null;
    }

    @Override
    protected JPanel getContainer() {
        return centerPanel;
    }

    /**
     * Rebuilds from scratch after every add or remove, so mainPanel always mirrors groups.
     */
    protected final void build() {
        mainPanel.removeAll();

        for (int i = 0; i < groups.size(); i++) {
            Group g = groups.get(i);
            mainPanel.add(g);
        }

        revalidate();
        repaint();
    }

    public void addGroup(Group group) {
        groups.add(group);
        // Every added group gets its own new DesktopMouse, which is how item buttons get the pin
        // popup.
        group.addMouseListenerToItems(new DesktopMouse());
        build();
    }

    /**
     * Finds the group by name through getGroup and returns the removed group, or null if no group
     * has that name.
     */
    public Group removeGroup(String name) {
        Group g = getGroup(name);
        if (g == null) {
            return null;
        }

        groups.remove(g);
        build();

        return g;
    }
    
    /**
     * Returns the first group whose getName equals name. A null argument never matches because
     * equals(null) is false.
     */
    public Group getGroup(String name) {
        for (int i = 0; i < groups.size(); i++) {
            Group group = groups.get(i);
            if (group.getName().equals(name)) {
                return group;
            }
        }

        return null;
    }

    public void setToolbar(DesktopToolbar toolbar) {
        this.toolbar = toolbar;
    }

    protected JPanel getTopPanel() {
        return topPanel;
    }

    protected abstract String getIconName_16();

    protected abstract String getIconName_32();

    
    
    /**
     * Checks the popup trigger on both press and release because platforms differ on which of the
     * two events carries it.
     */
    class DesktopMouse extends MouseAdapter {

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

        /**
         * The popup keeps e.getSource(), the clicked item component, so its action can map it back
         * to a GroupItem.
         */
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
            anItem = new JMenuItem("Pin to toolbar");
            anItem.addActionListener(this);
            add(anItem);
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Only buttons can be mapped back to items; any other source is ignored.
            if (!(source instanceof AbstractButton)) {
                return;
            }

            GroupItem item = getItem((AbstractButton) source);
            if (item == null) {
                return;
            }
            pin(item);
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
        // Setting the cursor only when it differs avoids a setCursor call on every dragOver event.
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
        // dragOver restores the hand cursor if the drag comes back in.
        setCursor(notDroppableCursor);
    }

    //What to do when drop occurs on this component
    @Override
    public void drop(DropTargetDropEvent dtde) {
        // Only the first flavor is read; any failure completes the drop as unsuccessful.
        try {
            Transferable transferable = dtde.getTransferable();
            DataFlavor[] flavors = transferable.getTransferDataFlavors();
            Object o = transferable.getTransferData(flavors[0]);

            // Dragging a pinned toolbar button onto the desktop unpins it.
            if (o instanceof GroupItem && toolbar != null) {
                toolbar.removeItem((GroupItem)o);
            }
            
            // A drop that carries no GroupItem still completes as successful.
            dtde.dropComplete(true);
        }
        catch (Exception e) {
            dtde.dropComplete(false);
        }
    }

    
    
    /**
     * Builds the hierarchy. The content pane holds centerPanel, a GridBag with topPanel at row 1
     * and bottomPanel at row 3. bottomPanel holds a scroll pane whose view is mainPanel, and
     * topPanel holds logoPanel.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        centerPanel = new iras.components.ImageJPanel();
        bottomPanel = new iras.components.ImageJPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        mainPanel = new iras.components.ImageJPanel();
        topPanel = new iras.components.ImageJPanel();
        logoPanel = new iras.components.ImageJPanel();

        setBorder(null);
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Recent Projects");
        setFrameIcon(null);
        setMaximumSize(new java.awt.Dimension(1200, 700));
        setMinimumSize(null);
        setPreferredSize(new java.awt.Dimension(1200, 700));

        centerPanel.setBackground(new java.awt.Color(0, 51, 255));
        centerPanel.setMaximumSize(new java.awt.Dimension(1200, 700));
        centerPanel.setMinimumSize(new java.awt.Dimension(1200, 700));
        centerPanel.setOpaque(false);
        centerPanel.setPreferredSize(new java.awt.Dimension(1200, 700));
        centerPanel.setLayout(new java.awt.GridBagLayout());

        bottomPanel.setBackground(new java.awt.Color(84, 0, 0));
        bottomPanel.setMaximumSize(new java.awt.Dimension(1200, 550));
        bottomPanel.setMinimumSize(new java.awt.Dimension(1200, 550));
        bottomPanel.setPreferredSize(new java.awt.Dimension(1200, 550));
        bottomPanel.setLayout(new javax.swing.BoxLayout(bottomPanel, javax.swing.BoxLayout.LINE_AXIS));

        jScrollPane1.setBorder(null);

        mainPanel.setLayout(new javax.swing.BoxLayout(mainPanel, javax.swing.BoxLayout.LINE_AXIS));
        jScrollPane1.setViewportView(mainPanel);

        bottomPanel.add(jScrollPane1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // Only the bottom row has weight and fills both ways, so it takes all extra space. The top
        // row fills only horizontally.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        centerPanel.add(bottomPanel, gridBagConstraints);

        topPanel.setMaximumSize(new java.awt.Dimension(400, 200));
        topPanel.setMinimumSize(new java.awt.Dimension(400, 200));
        topPanel.setOpaque(false);
        topPanel.setPreferredSize(new java.awt.Dimension(400, 200));
        topPanel.setLayout(new java.awt.GridBagLayout());

        logoPanel.setForeground(new java.awt.Color(255, 255, 255));
        logoPanel.setMaximumSize(new java.awt.Dimension(400, 200));
        logoPanel.setMinimumSize(new java.awt.Dimension(400, 200));
        logoPanel.setOpaque(false);
        logoPanel.setPreferredSize(new java.awt.Dimension(400, 200));
        logoPanel.setLayout(new java.awt.GridBagLayout());
        topPanel.add(logoPanel, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        centerPanel.add(topPanel, gridBagConstraints);

        getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

        // pack() sizes the frame from the preferred sizes set above, so it starts at 1200x700.
        pack();
    }
    

    
    private iras.components.ImageJPanel bottomPanel;
    private iras.components.ImageJPanel centerPanel;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Protected, unlike its siblings, so subclasses can reach the logo panel directly.
     */
    protected iras.components.ImageJPanel logoPanel;
    private iras.components.ImageJPanel mainPanel;
    private iras.components.ImageJPanel topPanel;
}
