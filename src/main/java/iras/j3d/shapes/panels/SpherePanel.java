/*
 * Builds a Swing editor for a J3DSphere and keeps it in two-way sync with that shape. Nine
 * controls map onto nine sphere properties: two radius spinners, four angle sliders with text
 * fields, and three checkboxes. updatePanel copies the sphere's values into the controls. Every
 * control listener calls updateShape, which writes all nine values back and then rebuilds the
 * geometry. The shared update flag makes each direction skip while either one is running, so
 * values set in code do not echo back into the shape. A DefaultShapePanel bound to the same sphere
 * fills the bottom of the grid.
 */
package iras.j3d.shapes.panels;

import iras.components.DoubleJSlider;
import iras.components.IrasJSpinner;
import iras.error.ErrorHandler;
import iras.j3d.shapes.J3DSphere;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Grid layout: rows 0 to 4 hold the radius and flag controls. Rows 6 to 13 alternate between
 * label-and-field rows and full-width slider rows. Row 15 holds the default panel.
 */
public class SpherePanel extends ShapePanel<J3DSphere> {

    // guards against feedback loops between the controls and the shape
    private boolean update = false;
    /**
     * A second editor, given the same sphere in the constructor and shown inside defaultContainer.
     * It is built by the field initializer, so it exists before the constructor body runs.
     */
    private DefaultShapePanel defaultPanel = new DefaultShapePanel();
    /**
     * The bottom grid cell, two columns wide, with weight 1.0 both ways, so it takes any space the
     * fixed-size rows leave over.
     */
    private JPanel defaultContainer;  
    private JCheckBox geoSphereCheckBox;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JTextField maxPhiField;
    private DoubleJSlider maxPhiSlider;
    private JLabel maxRadiusLabel;
    private JLabel maxRadiusLabel1;
    private JLabel maxRadiusLabel2;
    private JLabel maxRadiusLabel3;
    private JLabel maxRadiusLabel4;
    private IrasJSpinner maxRadiusSpinner;
    private JTextField maxThetaField;
    private DoubleJSlider maxThetaSlider;
    private JTextField minPhiField;
    private DoubleJSlider minPhiSlider;
    private IrasJSpinner minRadiusSpinner;
    private JTextField minThetaField;
    private DoubleJSlider minThetaSlider;
    private JCheckBox mirrorCheckBox;
    private JCheckBox openCheckBox;

    /** 
     * Creates new form SpherePanel
     */
    public SpherePanel(J3DSphere shape) { 
        // Must run first: every later step touches controls that are only created here.
        initComponents();
        // Must come before updatePanel, which reads every value through getShape.
        setShape(shape);  
        
        defaultPanel.setShape(shape);
        // The child is added after the grid is already built, so revalidate and repaint follow to
        // lay it out and draw it.
        defaultContainer.add(defaultPanel);
        revalidate(); 
        repaint();
        
        // Each angle slider is handed the text field placed beside its label. This can only happen
        // after initComponents has created both.
        minThetaSlider.setTextField(minThetaField);
        maxThetaSlider.setTextField(maxThetaField);
        minPhiSlider.setTextField(minPhiField);
        maxPhiSlider.setTextField(maxPhiField);
          
        // Runs last so the controls show the sphere's values instead of the defaults from
        // initComponents. While it runs, the update flag makes any change event fired by these
        // setters return early from updateShape, so nothing is written back.
        updatePanel();
    }  
      
    @Override
    protected final void updatePanel() {  
        // Returns at once while either sync direction is in progress, so a call arriving from
        // inside updateShape leaves the controls untouched.
        if(update){
            return;
        }
        // Set before the setters below because spinner and slider value changes can fire change
        // listeners that call updateShape. Those calls see the flag and return without writing to
        // the sphere.
        update = true;
        
        try {
            // If any getter or setter throws, the controls after it keep their old values and the
            // exception is only passed to ErrorHandler.
            maxRadiusSpinner.setValue(getShape().getrMax());
            minRadiusSpinner.setValue(getShape().getrMin());
            minThetaSlider.setDoubleValue(getShape().getMinTheta());
            maxThetaSlider.setDoubleValue(getShape().getMaxTheta());
            minPhiSlider.setDoubleValue(getShape().getMinPhi());
            maxPhiSlider.setDoubleValue(getShape().getMaxPhi());
            mirrorCheckBox.setSelected(getShape().isMirror());
            openCheckBox.setSelected(getShape().isOpen());
            geoSphereCheckBox.setSelected(getShape().isGeoSphere()); 
                    
        } catch (Exception e) {
            ErrorHandler.writeError(e);
        }
        // Cleared after the try block so that later user edits reach updateShape again.
        update = false;  
    } 

    /**
     * Pushes the whole control state into the sphere, not just the control that changed, so every
     * listener can share this one method. A single edit therefore rewrites all nine properties
     * before the rebuild.
     */
    private void updateShape() { 
        if(update){
            return;
        }
        // While set, updatePanel does nothing, so the controls cannot be overwritten halfway
        // through this write-back.
        update = true;
        
        try {   
            // Values are written in a fixed order: radii, then theta, then phi, then the three
            // flags. An exception from any setter skips the setters after it and skips
            // resetGeometry, leaving the sphere partly updated with the error logged.
            getShape().setrMax(maxRadiusSpinner.getValue());
            getShape().setrMin(minRadiusSpinner.getValue());
            getShape().setMinTheta(minThetaSlider.getDoubleValue());
            getShape().setMaxTheta(maxThetaSlider.getDoubleValue());
            getShape().setMinPhi(minPhiSlider.getDoubleValue());
            getShape().setMaxPhi(maxPhiSlider.getDoubleValue());
            getShape().setMirror(mirrorCheckBox.isSelected());
            getShape().setOpen(openCheckBox.isSelected());
            getShape().setGeoSphere(geoSphereCheckBox.isSelected());
            
            // The rebuild comes last so the geometry reflects all nine new values together rather
            // than one property at a time.
            getShape().resetGeometry();
                    
        } catch (Exception e) {
            ErrorHandler.writeError(e);
        }
        update = false; 
    } 
 
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every control is created before any is configured. A listener attached below calls
        // updateShape, which reads all of them, so all must already exist.
        jLabel2 = new JLabel();
        maxRadiusSpinner = new IrasJSpinner();
        defaultContainer = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        maxRadiusLabel = new JLabel();
        minThetaSlider = new DoubleJSlider();
        minThetaField = new JTextField();
        maxThetaField = new JTextField();
        minPhiField = new JTextField();
        maxPhiField = new JTextField();
        maxThetaSlider = new DoubleJSlider();
        minPhiSlider = new DoubleJSlider();
        maxPhiSlider = new DoubleJSlider();
        maxRadiusLabel1 = new JLabel();
        minRadiusSpinner = new IrasJSpinner();
        maxRadiusLabel2 = new JLabel();
        mirrorCheckBox = new JCheckBox();
        maxRadiusLabel3 = new JLabel();
        openCheckBox = new JCheckBox();
        maxRadiusLabel4 = new JLabel();
        geoSphereCheckBox = new JCheckBox();

        // Column 0 holds labels and the start of each slider. Column 1 holds spinners, text fields
        // and checkboxes. Rows 5 and 14 contain no component, so they take no height.
        setLayout(new GridBagLayout());

        // &#952 is the HTML entity for θ and &#966 is the entity for φ.
        jLabel2.setText("<HTML> &#966 min: <HTML>");
        // Equal minimum, maximum and preferred sizes pin each label and control at 100 by 20
        // pixels. This gives the rows a uniform height.
        jLabel2.setMaximumSize(new Dimension(100, 20));
        jLabel2.setMinimumSize(new Dimension(100, 20));
        jLabel2.setPreferredSize(new Dimension(100, 20));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The 5-pixel bottom inset is the gap between rows. It is repeated on every cell except
        // the default container.
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(jLabel2, gridBagConstraints);

        maxRadiusSpinner.setMaximumSize(new Dimension(100, 20));
        maxRadiusSpinner.setMinimumSize(new Dimension(100, 20));
        maxRadiusSpinner.setPreferredSize(new Dimension(100, 20));
        // A spinner value change from the user resyncs the whole sphere. Changes made by
        // updatePanel are ignored through the update flag.
        maxRadiusSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                maxRadiusSpinnerStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Horizontal fill stretches the spinner to the full width of column 1 instead of leaving
        // it at its 100-pixel preferred width.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(maxRadiusSpinner, gridBagConstraints);

        // LINE_AXIS lays its single child, the default panel, out left to right so it fills the
        // cell.
        defaultContainer.setLayout(new BoxLayout(defaultContainer, BoxLayout.LINE_AXIS));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(defaultContainer, gridBagConstraints);

        jLabel4.setText("<HTML> &#966 max: <HTML>");
        jLabel4.setMaximumSize(new Dimension(100, 20));
        jLabel4.setMinimumSize(new Dimension(100, 20));
        jLabel4.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(jLabel4, gridBagConstraints);

        jLabel5.setText("<HTML> &#952 min: <HTML>");
        jLabel5.setMaximumSize(new Dimension(100, 20));
        jLabel5.setMinimumSize(new Dimension(100, 20));
        jLabel5.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(jLabel5, gridBagConstraints);

        jLabel6.setText("<HTML> &#952 max: <HTML>");
        jLabel6.setMaximumSize(new Dimension(100, 20));
        jLabel6.setMinimumSize(new Dimension(100, 20));
        jLabel6.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(jLabel6, gridBagConstraints);

        // Placed at row 2, column 0, opposite mirrorCheckBox in column 1.
        maxRadiusLabel.setText("Mirror:");
        maxRadiusLabel.setMaximumSize(new Dimension(100, 20));
        maxRadiusLabel.setMinimumSize(new Dimension(100, 20));
        maxRadiusLabel.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(maxRadiusLabel, gridBagConstraints);

        // Only the top of the theta range is set here. The bottom stays at whatever DoubleJSlider
        // uses by default.
        minThetaSlider.setDoubleMaximum(180.0);
        minThetaSlider.setMaximumSize(new Dimension(100, 20));
        minThetaSlider.setMinimumSize(new Dimension(100, 20));
        minThetaSlider.setOpaque(false);
        minThetaSlider.setPreferredSize(new Dimension(100, 20));
        minThetaSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                minThetaSliderStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        // A gridwidth of 6 spans past the two used columns, so the slider runs the full width
        // beneath its label and field.
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(minThetaSlider, gridBagConstraints);

        minThetaField.setMaximumSize(new Dimension(100, 20));
        minThetaField.setMinimumSize(new Dimension(100, 20));
        minThetaField.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(minThetaField, gridBagConstraints);

        maxThetaField.setMaximumSize(new Dimension(100, 20));
        maxThetaField.setMinimumSize(new Dimension(100, 20));
        maxThetaField.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(maxThetaField, gridBagConstraints);

        minPhiField.setMaximumSize(new Dimension(100, 20));
        minPhiField.setMinimumSize(new Dimension(100, 20));
        minPhiField.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(minPhiField, gridBagConstraints);

        maxPhiField.setMaximumSize(new Dimension(100, 20));
        maxPhiField.setMinimumSize(new Dimension(100, 20));
        maxPhiField.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(maxPhiField, gridBagConstraints);

        maxThetaSlider.setDoubleMaximum(180.0);
        // The starting value is assigned before the change listener is added below. This way it
        // cannot trigger updateShape while no sphere has been assigned yet.
        maxThetaSlider.setDoubleValue(180.0);
        maxThetaSlider.setMaximumSize(new Dimension(100, 20));
        maxThetaSlider.setMinimumSize(new Dimension(100, 20));
        maxThetaSlider.setOpaque(false);
        maxThetaSlider.setPreferredSize(new Dimension(100, 20));
        maxThetaSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                maxThetaSliderStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(maxThetaSlider, gridBagConstraints);

        // Phi runs from -180 to 180. The minimum is lowered before the value is set, so -180 is
        // already inside the range when it is assigned.
        minPhiSlider.setDoubleMaximum(180.0);
        minPhiSlider.setDoubleMinimum(-180.0);
        // Set before the listener is attached, for the same reason as the theta slider's starting
        // value.
        minPhiSlider.setDoubleValue(-180.0);
        minPhiSlider.setMaximumSize(new Dimension(100, 20));
        minPhiSlider.setMinimumSize(new Dimension(100, 20));
        minPhiSlider.setOpaque(false);
        minPhiSlider.setPreferredSize(new Dimension(100, 20));
        minPhiSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                minPhiSliderStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(minPhiSlider, gridBagConstraints);

        maxPhiSlider.setDoubleMaximum(180.0);
        maxPhiSlider.setDoubleMinimum(-180.0);
        // Defaults to the top of the range, so together with minPhiSlider at -180 the initial
        // controls cover the full phi span until updatePanel loads the sphere's values.
        maxPhiSlider.setDoubleValue(180.0);
        maxPhiSlider.setMaximumSize(new Dimension(100, 20));
        maxPhiSlider.setMinimumSize(new Dimension(100, 20));
        maxPhiSlider.setOpaque(false);
        maxPhiSlider.setPreferredSize(new Dimension(100, 20));
        maxPhiSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                maxPhiSliderStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(maxPhiSlider, gridBagConstraints);

        // Row 0 label paired with maxRadiusSpinner in column 1.
        maxRadiusLabel1.setText("Radius:");
        maxRadiusLabel1.setMaximumSize(new Dimension(100, 20));
        maxRadiusLabel1.setMinimumSize(new Dimension(100, 20));
        maxRadiusLabel1.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(maxRadiusLabel1, gridBagConstraints);

        minRadiusSpinner.setMaximumSize(new Dimension(100, 20));
        minRadiusSpinner.setMinimumSize(new Dimension(100, 20));
        minRadiusSpinner.setPreferredSize(new Dimension(100, 20));
        // This spinner has both a change listener and an action listener. An edit that fires both
        // runs updateShape twice, each time writing the same values and rebuilding the geometry
        // again.
        minRadiusSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                minRadiusSpinnerStateChanged(evt);
            }
        });
        minRadiusSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                minRadiusSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(minRadiusSpinner, gridBagConstraints);

        // Row 1 label paired with minRadiusSpinner.
        maxRadiusLabel2.setText("Min Radius:");
        maxRadiusLabel2.setMaximumSize(new Dimension(100, 20));
        maxRadiusLabel2.setMinimumSize(new Dimension(100, 20));
        maxRadiusLabel2.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(maxRadiusLabel2, gridBagConstraints);

        mirrorCheckBox.setToolTipText("mirror the geometry");
        mirrorCheckBox.setMaximumSize(new Dimension(100, 20));
        mirrorCheckBox.setMinimumSize(new Dimension(100, 20));
        mirrorCheckBox.setOpaque(false);
        mirrorCheckBox.setPreferredSize(new Dimension(100, 20));
        // The checkboxes react to action events, which user clicks fire. setSelected in
        // updatePanel does not fire action events, so syncing the controls never reaches this
        // listener.
        mirrorCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mirrorCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(mirrorCheckBox, gridBagConstraints);

        // Row 4 label paired with geoSphereCheckBox. It shares that checkbox's tooltip.
        maxRadiusLabel3.setText("GeoSphere:");
        maxRadiusLabel3.setToolTipText("Is this to be a geo sphere?");
        maxRadiusLabel3.setMaximumSize(new Dimension(100, 20));
        maxRadiusLabel3.setMinimumSize(new Dimension(100, 20));
        maxRadiusLabel3.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(maxRadiusLabel3, gridBagConstraints);

        // The tooltip is repeated on the Open label below so hovering over either one shows it.
        openCheckBox.setToolTipText("Is the geometry left open when phi or theta are non-default?");
        openCheckBox.setMaximumSize(new Dimension(100, 20));
        openCheckBox.setMinimumSize(new Dimension(100, 20));
        openCheckBox.setOpaque(false);
        openCheckBox.setPreferredSize(new Dimension(100, 20));
        openCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(openCheckBox, gridBagConstraints);

        // Row 3 label paired with openCheckBox, placed to its left in column 0.
        maxRadiusLabel4.setText("Open:");
        maxRadiusLabel4.setToolTipText("Is the geometry left open when phi or theta are non-default?");
        maxRadiusLabel4.setMaximumSize(new Dimension(100, 20));
        maxRadiusLabel4.setMinimumSize(new Dimension(100, 20));
        maxRadiusLabel4.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(maxRadiusLabel4, gridBagConstraints);

        geoSphereCheckBox.setToolTipText("Is this to be a geo sphere?");
        geoSphereCheckBox.setMaximumSize(new Dimension(100, 20));
        geoSphereCheckBox.setMinimumSize(new Dimension(100, 20));
        geoSphereCheckBox.setOpaque(false);
        geoSphereCheckBox.setPreferredSize(new Dimension(100, 20));
        // As with the other checkboxes, only user clicks reach updateShape through this listener.
        geoSphereCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                geoSphereCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(geoSphereCheckBox, gridBagConstraints);
    }

    /**
     * The handlers ignore their event and resync everything through updateShape. Which control
     * changed makes no difference to what is written.
     */
    private void maxPhiSliderStateChanged(ChangeEvent evt) {
        updateShape();
    }

    private void minPhiSliderStateChanged(ChangeEvent evt) {
        updateShape();
    }

    private void maxThetaSliderStateChanged(ChangeEvent evt) {
        updateShape();
    }

    private void minThetaSliderStateChanged(ChangeEvent evt) {
        updateShape();
    }

    /**
     * A maximum-radius change still rewrites both radii, all four angles and the three flags.
     */
    private void maxRadiusSpinnerStateChanged(ChangeEvent evt) {
        updateShape();
    }

    private void minRadiusSpinnerStateChanged(ChangeEvent evt) {
        updateShape();
    }

    /**
     * The action path for the minimum-radius spinner ends in the same full write-back as its
     * change path.
     */
    private void minRadiusSpinnerActionPerformed(ActionEvent evt) {
        updateShape();
    }

    /**
     * A mirror toggle rewrites every property and then rebuilds the geometry.
     */
    private void mirrorCheckBoxActionPerformed(ActionEvent evt) {
        updateShape();
    }

    /**
     * An open toggle takes the same full write-back path as every other control.
     */
    private void openCheckBoxActionPerformed(ActionEvent evt) {
        updateShape();
    }

    /**
     * A geo-sphere toggle also ends in resetGeometry, after all nine properties have been written.
     */
    private void geoSphereCheckBoxActionPerformed(ActionEvent evt) {
        updateShape();
    }
}
