/*
 * Shows the three component functions of a VectorFunction in three tabbed FunctionPanels and
 * passes their change events on to its own listeners. setVectorFunction hands components 0, 1 and
 * 2 to the u, v and w panels. It also applies the function's units through setUnits, which calls
 * setCartesian, setSpherical or setCylindrical. Those methods set the axis labels that updatePanel
 * reads to name each chart and tab, and they set the chart ranges. functionChanged receives events
 * from the sub-panels and from the observed function, forwards them, and reapplies the units when
 * they are a different object from the ones last applied.
 */
package iras.components;

import iras.chart.Chart;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.VectorFunction;
import iras.symbols.Greek;
import iras.units.coordinatesystem.CoordinateSystemUnits;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.vecmath.Point2d;

/**
 * Holds a {@link FunctionPanel} for each component of a {@linkplain VectorFunction}. 
 */
public class VectorFunctionPanel extends JPanel implements FunctionChangedListener {

	 /**
	  * Holds the listeners added through addFunctionChangedListener; functionChanged fires through
	  * it.
	  */
	 private FunctionChangedEvent event = new FunctionChangedEvent();

	 private VectorFunction vFunction;

	 /**
	  * Prefix for chart names and tab titles; it is combined with the axis labels in updatePanel.
	  */
	 private String functionName = "f";

	 private String uLabel = "u";

	 private String vLabel = "v";

	 private String wLabel = "w";

	 /**
	  * Units last passed to setUnits; functionChanged compares them by reference to decide whether
	  * labels and ranges must be reset.
	  */
	 private CoordinateSystemUnits currentUnits;

	private JPanel jPanel1;

	private JTabbedPane tabbedPanel;

	private FunctionPanel uPanel;

	private FunctionPanel vPanel;

	private FunctionPanel wPanel;

	/** Creates new form VectorFunctionPanel */
    public VectorFunctionPanel() {
	// The sub-panels must exist before setVectorFunction, which calls setFunction and getChart on
	// them.
	initComponents();
	setVectorFunction(new VectorFunction());
	 // Edits in any component panel reach functionChanged through these registrations and are
	 // forwarded to this panel's listeners.
	 uPanel.addChangedListener(this);
	 vPanel.addChangedListener(this);
	 wPanel.addChangedListener(this);
    }
    
    /**
     * Adds a {@linkplain FunctionChangedListener} to track changes in the
     * {@linkplain VectorFunction}.
     * @param l a {@linkplain FunctionChangedListener}.
     */
    public void addFunctionChangedListener(FunctionChangedListener l){
    	event.addEventListener(l);
    }
    
    /**
     * Removes a {@linkplain FunctionChangedListener} to track changes in the
     * {@linkplain VectorFunction}.
     * @param l a {@linkplain FunctionChangedListener}.
     */
    public void removeFunctionChangedListener(FunctionChangedListener l){
    	event.removeEventListener(l);
    }

    protected void updatePanel() {

	Chart uGraph = uPanel.getChart();
	Chart vGraph = vPanel.getChart();
	Chart wGraph = wPanel.getChart();

	// Chart names take the form name (label); with name f and Cartesian units, the u chart is
	// named f (x).
	uGraph.getParameters().setName(functionName + " (" + uLabel + ")" );
	vGraph.getParameters().setName(functionName + " (" + vLabel + ")" );
	wGraph.getParameters().setName(functionName + " (" + wLabel + ")" );


	// HTML lets the label render as a subscript of the function name in the tab title.
	String uString = "<html>" + functionName + "<sub>" + uLabel + "</sub></html>";
	String vString = "<html>" + functionName + "<sub>" + vLabel + "</sub></html>";
	String wString = "<html>" + functionName + "<sub>" + wLabel + "</sub></html>";

	// Indexes 0, 1 and 2 follow the order in which initComponents added the u, v and w tabs.
	tabbedPanel.setTitleAt(0, uString);
	tabbedPanel.setTitleAt(1, vString);
	tabbedPanel.setTitleAt(2, wString);

	uGraph.getParameters().update();
	vGraph.getParameters().update();
	wGraph.getParameters().update();
    }

    /**
     * Sets the function to be observed by this panel.
     * @param f
     */
    public void setVectorFunction( VectorFunction f ){
	// Detaches from the previous function so its changes no longer reach this panel.
	if( vFunction!=null )
	    vFunction.removeChangedListener( this );

	vFunction = f;

	// After a null function the sub-panels keep their old components, but no function is observed.
	if( vFunction == null)
	    return;

	// Units are applied first, so labels and ranges match the new coordinate system before the
	// components are shown.
	setUnits( vFunction.getUnits() );


	// Component index 0 goes to the u tab, 1 to v and 2 to w.
	uPanel.setFunction(f.getFunction(0));
	vPanel.setFunction(f.getFunction(1));
	wPanel.setFunction(f.getFunction(2));


	vFunction.addChangedListener( this );
    }

    /**
     * Renames the function and refreshes the chart names and tab titles at once.
     */
    public void setFunctionName(String n){
	functionName = n;
	updatePanel();
    }

    public void setCartesian(){

	Chart uGraph = uPanel.getChart();
	Chart vGraph = vPanel.getChart();
	Chart wGraph = wPanel.getChart();

	uLabel="x";
	vLabel="y";
	wLabel="z";

	// All three charts get the same square range, from -10 to 10 on both axes.
	Point2d min = new Point2d(-10, -10);
	Point2d max = new Point2d(10, 10);

	uGraph.getParameters().setRange( min.x, min.y, max.x, max.y);
	vGraph.getParameters().setRange( min.x, min.y, max.x, max.y);
	wGraph.getParameters().setRange( min.x, min.y, max.x, max.y);

	uGraph.getParameters().update();
	vGraph.getParameters().update();
	wGraph.getParameters().update();

	updatePanel();
    } 

    public void setSpherical(){
	uLabel="r";
	vLabel=Greek.theta();
	wLabel=Greek.phi();

	// Ranges are passed to the sub-panels as a min corner and a max corner; r spans 0 to 10 on
	// both axes.
	uPanel.setDefault( new Point2d(0, 0), new Point2d(10, 10) );
	// Angles are in degrees: Math.toDegrees(Math.PI) is 180, so the theta chart spans -180 to 180
	// horizontally and 0 to 10 vertically.
	vPanel.setDefault( new Point2d(-1*Math.toDegrees(Math.PI), 0), new Point2d(Math.toDegrees(Math.PI), 10) );
	// The phi chart spans 0 to 180 degrees horizontally.
	wPanel.setDefault( new Point2d(0,0), new Point2d(Math.toDegrees(Math.PI), 10) );

	updatePanel();
    }

    public void setCylindrical(){
	uLabel="r";
	vLabel=Greek.theta();
	wLabel="z";

	uPanel.setDefault( new Point2d(0, 0), new Point2d(10, 10) );
	vPanel.setDefault( new Point2d(-1*Math.toDegrees(Math.PI), 0), new Point2d(Math.toDegrees(Math.PI), 10) );
	// The cylindrical z chart spans -10 to 10 on both axes, as in Cartesian mode.
	wPanel.setDefault( new Point2d(-10,-10), new Point2d(10, 10) );

	updatePanel();
    }

    // 0 = cartesian, 1 = spherical, 2 = cylindrical
    protected void setUnits( CoordinateSystemUnits units ){
	// A type other than the three checked here changes no labels or ranges, but it is still
	// recorded as currentUnits.
	if( units.getType() == CoordinateSystemUnits.CARTESIAN_TYPE )
	    setCartesian();
	else if( units.getType() == CoordinateSystemUnits.SPHERICAL_TYPE )
	    setSpherical();
	else if( units.getType() == CoordinateSystemUnits.CYLINDRICAL_TYPE )
	    setCylindrical();

	 currentUnits = units;
    }

    // Show the given panel in the card panel
    protected void showPanel(JPanel panel, JPanel cardPanel) {
	// The card panel must use a CardLayout; the card to show is looked up by the panel's component
	// name.
	CardLayout cLayout = (CardLayout)cardPanel.getLayout();
	cLayout.show(cardPanel, panel.getName());
    }
    
    /**
     * Gets the {@link FunctionPanel} with the "u" function.
     * @return the {@link FunctionPanel} with the "u" function.
     */
    public FunctionPanel getUPanel() {return uPanel;}
    
    /**
     * Gets the {@link FunctionPanel} with the "v" function.
     * @return the {@link FunctionPanel} with the "v" function.
     */
    public FunctionPanel getVPanel() {return vPanel;}
    
    /**
     * Gets the {@link FunctionPanel} with the "w" function.
     * @return the {@link FunctionPanel} with the "w" function.
     */
    public FunctionPanel getWPanel() {return wPanel;}

    //--------------
    // Listener API
    //--------------
    @Override
    public void functionChanged( FunctionChangedEvent evt ){
	// Each change is forwarded before the units are checked, whether it came from a component
	// panel or from the observed function.
	event.fireEvent(evt.getFunction());

	// Only a different units object triggers setUnits, which relabels the tabs and resets the
	// chart ranges.
	if( vFunction != null && currentUnits != vFunction.getUnits() )
	    setUnits( vFunction.getUnits() );
    }

    /** This method is called from within the constructor to
     * initialize the form. */
    private void initComponents() {
        jPanel1 = new JPanel();
        tabbedPanel = new JTabbedPane();
        uPanel = new FunctionPanel();
        vPanel = new FunctionPanel();
        wPanel = new FunctionPanel();

        setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        // Component names are the keys that showPanel uses for a CardLayout lookup.
        uPanel.setName("upanel"); 
        // The initial titles U, V and W are replaced by updatePanel.
        tabbedPanel.addTab("U", uPanel);

        vPanel.setName("vpanel"); 
        tabbedPanel.addTab("V", vPanel);

        wPanel.setName("wpanel"); 
        tabbedPanel.addTab("W", wPanel);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(tabbedPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Leaves a 5-pixel margin around the tabbed pane inside this panel.
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(jPanel1, gridBagConstraints);
    }
}
