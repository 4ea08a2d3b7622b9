/*
 * Builds and dispatches a context menu for a Graph. display stores the target graph and click
 * point, then createMenu rebuilds the entries on every call. It adds the point tools, point
 * functions and single-point items only when isPointGraph finds point data, then calls register to
 * attach listeners once and setRadioButtons to mark the mouse's current tool. actionPerformed
 * routes each choice by its source: tool items go to the GraphMouse as a class, while other items
 * run undoable add/remove commands, open point dialogs, or call file, undo/redo, range and
 * properties actions on the graph. The stored click point is state that the single-point actions
 * read after the menu has closed.
 */
package iras.graph.components;

import iras.components.IrasFileChooser;
import iras.graph.Graph;
import iras.graph.commands.AddPointsCommand;
import iras.graph.commands.RemovePointsCommand;
import iras.graph.data.FunctionData;
import iras.graph.data.GraphData;
import iras.graph.data.GraphPoint;
import iras.graph.dialogs.GraphPropertiesDialog;
import iras.graph.dialogs.MirrorPointsDialog;
import iras.graph.dialogs.MovePointsDialog;
import iras.graph.dialogs.ScalePointsDialog;
import iras.graph.dialogs.SelectPointsDialog;
import iras.graph.dialogs.ShiftPointsDialog;
import iras.graph.mouse.GraphMouse;
import iras.graph.tools.MoveCurrentPointTool;
import iras.graph.tools.MovePointsTool;
import iras.graph.tools.PanTool;
import iras.graph.tools.ScalePointsTool;
import iras.graph.tools.SelectPointsTool;
import iras.graph.tools.ZoomTool;
import iras.imaging.buffered.ImageFileChooser;
import iras.mathparser.functions.PointFunction;
import iras.tools.Tool;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.vecmath.Point2d;

/** A popup menu for displaying tool and graph options.
 *
 */

public class GraphPopupMenu extends JPopupMenu implements ActionListener{
    /** The graph that this popup menu is associated with. */
    protected Graph graph = null;
    /** The mouse that this popup menu is associated with. */
    protected GraphMouse mouse = null;
    /** The location of the popup menu. */
    protected Point point = new Point();
    //the tools menus
    protected JMenu toolsMenu = new JMenu("Tools");
    /**
     * Holds the interactive point-editing tools and is added to the menu only for graphs that
     * isPointGraph accepts.
     */
    protected JMenu pointToolsMenu = new JMenu("Point Tools");
    /**
     * Also shown only for point graphs; every item here hands the graph's current selection to a
     * command or dialog.
     */
    protected JMenu pointFunctionsMenu = new JMenu("Point Functions");
    //tools menu items
    protected JRadioButtonMenuItem zoomToolMenuItem = new JRadioButtonMenuItem("Zoom");
    protected JRadioButtonMenuItem panToolMenuItem = new JRadioButtonMenuItem("Pan");
    //point tools menu items
    protected JRadioButtonMenuItem movePointToolMenuItem = new JRadioButtonMenuItem("Move Point");
    protected JRadioButtonMenuItem selectToolMenuItem = new JRadioButtonMenuItem("Select");
    protected JRadioButtonMenuItem moveToolMenuItem = new JRadioButtonMenuItem("Move");
    protected JRadioButtonMenuItem scaleToolMenuItem = new JRadioButtonMenuItem("Scale");
    //point functions menu items
    protected JMenuItem removePointsMenuItem = new JMenuItem("Remove Selected");
    protected JMenuItem moveMenuItem = new JMenuItem("Move");
    protected JMenuItem shiftMenuItem = new JMenuItem("Shift");
    protected JMenuItem scaleMenuItem = new JMenuItem("Scale");
    protected JMenuItem mirrorMenuItem = new JMenuItem("Mirror");
    protected JMenuItem selectMenuItem = new JMenuItem("Select");

    /**
     * Single-point actions that work at the stored popup location rather than on the selection,
     * shown only for point graphs.
     */
    protected JMenuItem addMenuItem = new JMenuItem("Add Point");
    protected JMenuItem removeMenuItem = new JMenuItem("Remove Point");
    protected JMenuItem movePointMenuItem = new JMenuItem("Move Point");
    
    /**
     * File actions; each opens a chooser and stops when it returns a null filename.
     */
    protected JMenuItem saveMenuItem = new JMenuItem("Save image");
    protected JMenuItem saveAsciiMenuItem = new JMenuItem("Save Ascii");
    protected JMenuItem loadAsciiMenuItem = new JMenuItem("Load Ascii");
    
    /**
     * Forwarded to the graph's undo stack, the same stack the add and remove commands are built
     * with.
     */
    protected JMenuItem undoMenuItem = new JMenuItem("Undo");
    protected JMenuItem redoMenuItem = new JMenuItem("Redo");
    
    protected JMenuItem resetRangeMenuItem = new JMenuItem("Reset Range");
    protected JMenuItem propertiesMenuItem = new JMenuItem("Graph Properties");
    
    /**
     * Set after the first register call; createMenu runs on every display, so without this flag
     * each item would gain another listener per popup and one click would run its action several
     * times.
     */
    protected boolean registered = false;

    /** Creates a popup menu associated with the specified mouse.
     *
     * @param mouse The mouse that will listen for this popup menu's selections.
     */
    public GraphPopupMenu(GraphMouse mouse){
        super();
        this.toolsMenu.setOpaque(true);
        // The mouse stays fixed for the menu's lifetime, while graph and point are replaced on
        // each display call.
        this.mouse = mouse;
    }
    /** Display the popup at the specified point, for the specified graph.
     *
     * @param g The graph that the popup should operate on.
     * @param p The point at which to display the popup menu.
     */
    public void display(Graph g, Point p){
        // The graph must be set before createMenu, because its isPointGraph checks read this
        // field.
        this.graph = g;
        // Kept in the graph component's pixel coordinates; addPoint, removePoint and movePoint
        // read it later, after the menu has closed.
        this.point = p;
        this.createMenu();
        // Shown relative to the graph component, so p.x and p.y are offsets within that component.
        this.show(graph,p.x, p.y);
        this.setVisible(true);
    }
    /**
     * Removes from the top-level menu only; any item that createMenu adds comes back on its next
     * call, since that method starts from removeAll.
     */
    protected void removeItem(JMenuItem item){
        this.remove(item);
    }
    
     protected void createMenu(){
        // Clears the top-level entries so the layout can follow the current graph type; submenu
        // items are re-added every time, and AWT takes an already present child out of its parent
        // before adding it again, so they are not duplicated.
        this.removeAll();
        
        this.toolsMenu.add(this.zoomToolMenuItem);
        this.toolsMenu.add(this.panToolMenuItem);
        this.add(this.toolsMenu);

        this.pointToolsMenu.add(this.movePointToolMenuItem);        
        this.pointToolsMenu.add(this.selectToolMenuItem);
        this.pointToolsMenu.add(this.moveToolMenuItem);
        this.pointToolsMenu.add(this.scaleToolMenuItem);
        // A graph made only of non-point functions gets no point submenus or single-point items,
        // only tools, file, undo, range and properties entries.
        if(isPointGraph(graph)) this.add(this.pointToolsMenu);

        this.pointFunctionsMenu.add(this.removePointsMenuItem);
        this.pointFunctionsMenu.add(this.moveMenuItem);
        this.pointFunctionsMenu.add(this.shiftMenuItem);
        this.pointFunctionsMenu.add(this.scaleMenuItem);
        this.pointFunctionsMenu.add(this.mirrorMenuItem);
        this.pointFunctionsMenu.add(this.selectMenuItem);
        if(isPointGraph(graph)) this.add(this.pointFunctionsMenu);

        this.addSeparator();

        if(isPointGraph(graph)) this.add(this.addMenuItem);
        if(isPointGraph(graph)) this.add(this.removeMenuItem);
        if(isPointGraph(graph)) this.add(this.movePointMenuItem);

        // This separator is conditional too, so a function-only graph does not show two separators
        // in a row.
        if(isPointGraph(graph)) this.addSeparator();

        this.add(this.saveMenuItem);
        this.add(this.saveAsciiMenuItem);
        this.add(this.loadAsciiMenuItem);
        
        this.addSeparator();
        
        this.add(this.undoMenuItem);
        this.add(this.redoMenuItem);

        this.addSeparator();
        
        this.add(this.resetRangeMenuItem);
        
        this.add(this.propertiesMenuItem);
        
        // Listener wiring and radio state are applied after the items are placed; register returns
        // immediately after its first call.
        this.register();
        this.setRadioButtons();

     }
     protected void register(){
        if(this.registered) return;
        
        this.movePointToolMenuItem.addActionListener(this);
        this.zoomToolMenuItem.addActionListener(this);
        this.panToolMenuItem.addActionListener(this);
        this.selectToolMenuItem.addActionListener(this);
        this.moveToolMenuItem.addActionListener(this);
        this.scaleToolMenuItem.addActionListener(this);

        this.addMenuItem.addActionListener(this);
        this.removeMenuItem.addActionListener(this);
        this.movePointMenuItem.addActionListener(this);

        this.removePointsMenuItem.addActionListener(this);
        this.moveMenuItem.addActionListener(this);
        this.shiftMenuItem.addActionListener(this);
        this.scaleMenuItem.addActionListener(this);
        this.mirrorMenuItem.addActionListener(this);
        this.selectMenuItem.addActionListener(this);

        this.propertiesMenuItem.addActionListener(this);
        this.saveMenuItem.addActionListener(this);
        this.saveAsciiMenuItem.addActionListener(this);
        this.loadAsciiMenuItem.addActionListener(this);
        
        this.undoMenuItem.addActionListener(this);
        this.redoMenuItem.addActionListener(this);
        
        this.resetRangeMenuItem.addActionListener(this);
        this.registered = true;
    }
     private void setRadioButtons(){
        // A new group is built on each call and makes the grouped tool items mutually exclusive,
        // so selecting one clears the others in that group.
        ButtonGroup group = new ButtonGroup();
        group.add(this.zoomToolMenuItem);
        group.add(this.moveToolMenuItem);
        group.add(this.panToolMenuItem);
        group.add(this.scaleToolMenuItem);
        group.add(this.selectToolMenuItem);
        
        // Mirrors the mouse's active tool; with no tool nothing is marked. For example, if the
        // mouse holds a PanTool, panToolMenuItem is set and the group clears the other grouped
        // items.
        Tool tool = mouse.getSelectedTool();
        if(tool == null) return;
        if(tool instanceof MoveCurrentPointTool) this.movePointToolMenuItem.setSelected(true);
        else if(tool instanceof ZoomTool) this.zoomToolMenuItem.setSelected(true);
        else if(tool instanceof PanTool) this.panToolMenuItem.setSelected(true);
        else if(tool instanceof SelectPointsTool) this.selectToolMenuItem.setSelected(true);
     }
     /** Returns true if the graph holds any point data, i.e. data that is not a function or is a point function. */
     private boolean isPointGraph(Graph graph){
       // Scans the datasets in order and stops at the first one that is not a FunctionData or
       // whose function is a PointFunction. For example, [plain function, point list] returns true
       // on the second entry, while an empty list returns false.
       ArrayList<GraphData> data = graph.getData();
       for(int i=0;i<data.size();i++){
           GraphData gData = data.get(i);
           if(!(gData instanceof FunctionData)) return true;
           FunctionData fData = (FunctionData)gData;
           if(fData.getFunction() instanceof PointFunction) return true;
       }
       return false;
   }
   @Override
   public void actionPerformed(ActionEvent evt){
        // Matches by object identity against the item fields, and a source that matches none of
        // them is ignored. Tool items pass GraphMouse a class rather than a tool instance.
        Object source = evt.getSource();
        
        if(source == this.movePointToolMenuItem) mouse.selectTool(MoveCurrentPointTool.class);
        else if(source == this.zoomToolMenuItem) mouse.selectTool(ZoomTool.class);
        else if(source == this.panToolMenuItem) mouse.selectTool(PanTool.class);
        else if(source == this.selectToolMenuItem) mouse.selectTool(SelectPointsTool.class);
        else if(source == this.moveToolMenuItem) mouse.selectTool(MovePointsTool.class);
        else if(source == this.scaleToolMenuItem) mouse.selectTool(ScalePointsTool.class);

        else if(source == this.addMenuItem) this.addPoint();
        else if(source == this.removeMenuItem) this.removePoint();
        else if(source == this.movePointMenuItem) this.movePoint();
        
        else if(source == this.removePointsMenuItem) this.removePoints();
        else if(source == this.moveMenuItem) this.movePoints();
        else if(source == this.scaleMenuItem) this.scalePoints();
        else if(source == this.shiftMenuItem) this.shiftPoints();
        else if(source == this.mirrorMenuItem) this.mirrorPoints();
        else if(source == this.selectMenuItem) this.selectPoints();
        
        else if(source == this.propertiesMenuItem) this.showProperties();
        else if(source == this.saveMenuItem) this.saveImage();
        else if(source == this.saveAsciiMenuItem) this.saveAscii();
        else if(source == this.loadAsciiMenuItem) this.loadAscii();
        else if(source == this.undoMenuItem) this.graph.getUndoStack().undo();
        else if(source == this.redoMenuItem) this.graph.getUndoStack().redo();
        else if(source == this.resetRangeMenuItem) this.graph.resetRange();
    }
    /**
     * A null filename from ImageFileChooser ends the method without calling saveImage.
     */
    private void saveImage(){
        ImageFileChooser chooser = new ImageFileChooser();
        String filename = chooser.getSaveFilename();
        if(filename == null) return;
        graph.saveImage(filename);
    }
    /**
     * Follows the same null-means-stop rule as saveImage and leaves the writing to Graph.save.
     */
    private void saveAscii(){
        IrasFileChooser chooser = new IrasFileChooser();
        String filename = chooser.getSaveFilename();
        if(filename == null) return;
        this.graph.save(filename);
    }
    protected void loadAscii(){
        IrasFileChooser chooser = new IrasFileChooser();
        // getOpenFilename is given null here, and a null result skips Graph.load.
        String filename = chooser.getOpenFilename(null);
        if(filename == null) return;
        this.graph.load(filename);
    }

    private void addPoint(){
        ArrayList<GraphPoint> pList = new ArrayList<GraphPoint>();
        // pixelToValue turns the stored popup pixel into data coordinates, so the new point lands
        // where the menu was opened.
        GraphPoint gPoint = new GraphPoint(this.graph.pixelToValue(new Point2d(point.x, point.y)));
        pList.add(gPoint);
        // Going through a command built on the graph's undo stack, instead of editing the data
        // directly, puts the addition within reach of the Undo item.
        AddPointsCommand command = new AddPointsCommand(graph.getUndoStack());
        command.setGraph(graph);
        command.setPoints(pList);
        command.execute();
    }
    private void removePoint(){
        ArrayList<GraphPoint> pList = new ArrayList<GraphPoint>();
        // getPoint resolves the stored pixel location to a data point; a null result ends the
        // action without creating a command.
        GraphPoint gPoint = this.graph.getPoint(point);
        if(gPoint == null)return;
        pList.add(gPoint);
        
        RemovePointsCommand command = new RemovePointsCommand(graph.getUndoStack());
        command.setGraph(graph);
        command.setPoints(pList);
        command.execute(); 
    }
    private void movePoint(){
        ArrayList<GraphPoint> pList = new ArrayList<GraphPoint>();
        GraphPoint gPoint = this.graph.getPoint(point);
        if(gPoint == null)return;
        pList.add(gPoint);
        // Wrapping the single point in a one-element list lets the same MovePointsDialog used for
        // selections work on the point under the click.
        MovePointsDialog dialog = new MovePointsDialog(null, true, pList, graph);
        dialog.setVisible(true);
    }
    private void removePoints(){
        // Removes whatever getSelectedPoints returns in one command on the undo stack; unlike
        // removePoint, it ignores the popup location.
        RemovePointsCommand command = new RemovePointsCommand(graph.getUndoStack());
        command.setGraph(graph);
        command.setPoints(this.graph.getSelectedPoints());
        command.execute(); 
    }
    private void movePoints(){
        // The dialog gets the selection list and the graph; the popup itself changes no
        // coordinates.
        ArrayList<GraphPoint> pList = this.graph.getSelectedPoints();
        MovePointsDialog dialog = new MovePointsDialog(null, true, pList, graph);
        dialog.setVisible(true);
    }
    private void mirrorPoints(){
        ArrayList<GraphPoint> pList = this.graph.getSelectedPoints();
        MirrorPointsDialog dialog = new MirrorPointsDialog(null, true, pList, graph);
        dialog.setVisible(true);
    }
    private void selectPoints(){
        ArrayList<GraphPoint> pList = this.graph.getSelectedPoints();
        // Unlike the other point dialogs, this one is created with false as its second argument.
        SelectPointsDialog dialog = new SelectPointsDialog(null, false, pList, graph);
        dialog.setVisible(true);
        
    }
    private void shiftPoints(){
        ArrayList<GraphPoint> pList = this.graph.getSelectedPoints();        
        ShiftPointsDialog dialog = new ShiftPointsDialog(null, true, pList, graph);
        dialog.setVisible(true);
    }
    private void scalePoints(){
        ArrayList<GraphPoint> pList = this.graph.getSelectedPoints();
        ScalePointsDialog dialog = new ScalePointsDialog(null, true, pList, graph);
        dialog.setVisible(true);
    }
    private void showProperties(){
        // The dialog is built from the graph's parameters, and showDataPanel gives it the graph
        // itself before it is shown.
        GraphPropertiesDialog dialog = new GraphPropertiesDialog(null,false,graph.getParameters());
        dialog.showDataPanel(graph);
        dialog.setVisible(true);
    }
}
