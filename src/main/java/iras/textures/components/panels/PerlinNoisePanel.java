/*
 * Swing panel that edits the parameters of one PerlinNoiseTexture and keeps its controls and those
 * parameters in step. updatePanel copies every parameter into the spinners and check boxes, and
 * updateTexture copies offsets, exponent, frequency and invert back, then calls texture.update().
 * The scale spinners and the lock box skip updateTexture and write through the parameter setters.
 * The shared update flag makes a copy that is already running ignore any echo. initComponents must
 * build the controls before setTexture runs, because setTexture and updatePanel read them.
 */
package iras.textures.components.panels;

import iras.components.IrasJSpinner;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.textures.PerlinNoiseTexture;
import iras.textures.parameters.PerlinNoiseParameters;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * A collection of components used to edit Perlin noise texture parameters settings
 */
public class PerlinNoisePanel extends JPanel implements ParametersChangedListener{
    /**
     * Texture being edited, assigned by setTexture; both copy methods do nothing while it is null.
     */
    private PerlinNoiseTexture texture;
    /**
     * True while updatePanel or updateTexture is copying values, so that a nested call in either
     * direction returns at once instead of copying half-updated values back.
     */
    private boolean update = false;
    /**
     * Holds the controls shared by all textures; setTexture gives it the same texture as this
     * panel.
     */
    private DefaultTexturePanel defaultPanel;
    private IrasJSpinner exponentSpinner;
    private IrasJSpinner highFreqSpinner;
    private JCheckBox invertCheckBox;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    private JCheckBox lockScaleCheckBox;
    /**
     * Right-hand group inside jPanel1 with offsets, exponent, frequency and invert; scalePanel is
     * the titled left-hand group.
     */
    private JPanel restPanel;
    private JPanel scalePanel;
    private IrasJSpinner xOffsetSpinner;
    private IrasJSpinner xScaleSpinner;
    private IrasJSpinner yOffsetSpinner;
    private IrasJSpinner yScaleSpinner;
    private IrasJSpinner zOffsetSpinner;
    private IrasJSpinner zScaleSpinner;

    /** 
     * Constructor
     */
    public PerlinNoisePanel(PerlinNoiseTexture t){
        // Order matters: setTexture calls defaultPanel.setTexture and updatePanel reads the
        // spinners, so both would fail on null fields if the components were not built first.
        initComponents();
        setTexture(t);
    }

    /** 
     * Set the texture that will be customized by this panel
     */
    public void setTexture(PerlinNoiseTexture texture){
        // The argument must be non-null: the next line dereferences it before updatePanel's null
        // check is reached.
        this.texture = texture;
        // Registering makes parametersChanged run on later parameter changes, which refreshes the
        // controls.
        this.texture.getParameters().addChangedListener(this);

        defaultPanel.setTexture(this.texture);
        // Fills the controls with the new texture's current values.
        updatePanel();
    }

    /** 
     * Update the panel
     */
    protected void updatePanel(){
        // A copy is already running, for example updateTexture triggered a parameter change that
        // called back here; returning keeps the controls from being reset mid-edit.
        if (update)return;
        if (texture == null) return;
        update = true;
        // Any exception is swallowed, and because the flag is cleared after the catch block, the
        // panel still accepts later updates after a failed copy.
        try{
            PerlinNoiseParameters param = texture.getParameters();
            xOffsetSpinner.setValue(param.xOffset);
            yOffsetSpinner.setValue(param.yOffset);
            zOffsetSpinner.setValue(param.zOffset);
            // Scales are read through getters, while offsets, frequency, exponent and invert are
            // read straight from public fields.
            xScaleSpinner.setValue(param.getXScale());
            yScaleSpinner.setValue(param.getYScale());
            zScaleSpinner.setValue(param.getZScale());
            lockScaleCheckBox.setSelected(param.getScaleLock());
            highFreqSpinner.setValue(param.highFreq);
            exponentSpinner.setValue(param.exponent);
            invertCheckBox.setSelected(param.invert);
        }catch(Exception e){}
        update = false;
    }
    
    /** 
     * Update the texture
     */
    protected void updateTexture(){
        if (update)return;
        if (texture == null) return;
        // Set before touching the parameters so that a parametersChanged callback fired during
        // this copy reaches updatePanel and returns early.
        update = true;
        try{
            PerlinNoiseParameters param = texture.getParameters();
            // Scale and lock values are not copied here; their own handlers push them through the
            // setters, so this method only owns these six values.
            param.xOffset = xOffsetSpinner.getValue();
            param.yOffset = yOffsetSpinner.getValue();
            param.zOffset = zOffsetSpinner.getValue();
            param.exponent = exponentSpinner.getValue();
            param.highFreq = highFreqSpinner.getValue();
            param.invert = invertCheckBox.isSelected();
            // Called once after all six fields are assigned, so the texture is rebuilt from a
            // complete, consistent set rather than once per field.
            texture.update();
        }catch(Exception e){}
        update = false;
    }

    /**
     * Runs for the listener registered in setTexture; changes made by the scale setters or by
     * other code show up in the controls, except while a copy is running.
     */
    public void parametersChanged(ParametersChangedEvent evt){
        updatePanel();
    }

/**
 * Builds the layout in three rows of this panel: row 0 the default panel, row 1 a separator, row 2
 * jPanel1 with scalePanel on the left and restPanel on the right. The offset, exponent, frequency
 * and invert controls all route to actionPerformed and so to updateTexture. The three scale
 * spinners and the lock box each have their own handler.
 */
private void initComponents()
{
  this.defaultPanel = new DefaultTexturePanel();
  this.jSeparator1 = new JSeparator();
  this.jPanel1 = new JPanel();
  this.scalePanel = new JPanel();
  this.jLabel1 = new JLabel();
  this.xScaleSpinner = new IrasJSpinner();
  this.yScaleSpinner = new IrasJSpinner();
  this.jLabel2 = new JLabel();
  this.jLabel6 = new JLabel();
  this.zScaleSpinner = new IrasJSpinner();
  this.jLabel12 = new JLabel();
  this.lockScaleCheckBox = new JCheckBox();
  this.restPanel = new JPanel();
  this.xOffsetSpinner = new IrasJSpinner();
  this.jLabel4 = new JLabel();
  this.jLabel7 = new JLabel();
  this.yOffsetSpinner = new IrasJSpinner();
  this.jLabel8 = new JLabel();
  this.exponentSpinner = new IrasJSpinner();
  this.jLabel10 = new JLabel();
  this.highFreqSpinner = new IrasJSpinner();
  this.jLabel9 = new JLabel();
  this.zOffsetSpinner = new IrasJSpinner();
  this.jLabel11 = new JLabel();
  this.invertCheckBox = new JCheckBox();

  setOpaque(false);
  setLayout(new GridBagLayout());

  this.defaultPanel.setOpaque(false);
  // Fresh constraints leave gridx and gridy RELATIVE, and nothing has been added yet, so the
  // default panel takes the first cell, column 0, row 0.
  GridBagConstraints gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.fill = GridBagConstraints.BOTH;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  add(this.defaultPanel, gridBagConstraints);

  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 1;
  // HORIZONTAL fill makes the separator span the width between the default panel at row 0 and
  // the editors at row 2.
  gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
  // Insets of 10 above and below keep the separator clear of its neighbours.
  gridBagConstraints.insets = new Insets(10, 0, 10, 0);
  add(this.jSeparator1, gridBagConstraints);

  this.jPanel1.setOpaque(false);
  this.jPanel1.setLayout(new GridBagLayout());

  this.scalePanel.setBorder(BorderFactory.createTitledBorder("Scale"));
  this.scalePanel.setOpaque(false);
  this.scalePanel.setLayout(new GridBagLayout());

  this.jLabel1.setText("X:");
  this.jLabel1.setMinimumSize(new Dimension(80, 20));
  this.jLabel1.setPreferredSize(new Dimension(80, 20));
  // gridx and gridy stay RELATIVE here, so this label lands at column 0, row 0, and the X scale
  // spinner added next goes to its right at column 1, row 0. The later Y, Z and Lock rows set
  // explicit cells.
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.scalePanel.add(this.jLabel1, gridBagConstraints);

  this.xScaleSpinner.setMinimumSize(new Dimension(80, 20));
  this.xScaleSpinner.setPreferredSize(new Dimension(80, 20));
  // Writes the value through setXScale instead of updateTexture, so the scale is applied by the
  // parameters object itself.
  this.xScaleSpinner.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      PerlinNoisePanel.this.xScaleSpinnerActionPerformed(evt);
    }
  });
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.scalePanel.add(this.xScaleSpinner, gridBagConstraints);

  this.yScaleSpinner.setMinimumSize(new Dimension(80, 20));
  this.yScaleSpinner.setPreferredSize(new Dimension(80, 20));
  this.yScaleSpinner.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      PerlinNoisePanel.this.yScaleSpinnerActionPerformed(evt);
    }
  });
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 1;
  gridBagConstraints.gridy = 1;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.scalePanel.add(this.yScaleSpinner, gridBagConstraints);

  this.jLabel2.setText("Y:");
  this.jLabel2.setMinimumSize(new Dimension(80, 20));
  this.jLabel2.setPreferredSize(new Dimension(80, 20));
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 1;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.scalePanel.add(this.jLabel2, gridBagConstraints);

  this.jLabel6.setText("Z:");
  this.jLabel6.setMinimumSize(new Dimension(80, 20));
  this.jLabel6.setPreferredSize(new Dimension(80, 20));
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 2;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.scalePanel.add(this.jLabel6, gridBagConstraints);

  this.zScaleSpinner.setMinimumSize(new Dimension(80, 20));
  this.zScaleSpinner.setPreferredSize(new Dimension(80, 20));
  this.zScaleSpinner.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      PerlinNoisePanel.this.zScaleSpinnerActionPerformed(evt);
    }
  });
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 1;
  gridBagConstraints.gridy = 2;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.scalePanel.add(this.zScaleSpinner, gridBagConstraints);

  this.jLabel12.setText("Lock:");
  this.jLabel12.setMinimumSize(new Dimension(80, 20));
  this.jLabel12.setPreferredSize(new Dimension(80, 20));
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 3;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.scalePanel.add(this.jLabel12, gridBagConstraints);

  this.lockScaleCheckBox.setOpaque(false);
  this.lockScaleCheckBox.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      PerlinNoisePanel.this.lockScaleCheckBoxactionPerformed(evt);
    }
  });
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 1;
  gridBagConstraints.gridy = 3;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  // Weights of 1.0 on the bottom-right cell take up all spare space in scalePanel, which keeps the
  // other cells packed against the top-left corner.
  gridBagConstraints.weightx = 1.0D;
  gridBagConstraints.weighty = 1.0D;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.scalePanel.add(this.lockScaleCheckBox, gridBagConstraints);

  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 0;
  gridBagConstraints.fill = GridBagConstraints.BOTH;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  // The right inset of 20 puts a gap between the scale box and restPanel.
  gridBagConstraints.insets = new Insets(0, 0, 0, 20);
  this.jPanel1.add(this.scalePanel, gridBagConstraints);

  this.restPanel.setOpaque(false);
  this.restPanel.setLayout(new GridBagLayout());

  this.xOffsetSpinner.setMinimumSize(new Dimension(80, 20));
  this.xOffsetSpinner.setPreferredSize(new Dimension(80, 20));
  this.xOffsetSpinner.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      // Each offset control forwards to the shared handler, which recopies all six non-scale
      // values at once.
      PerlinNoisePanel.this.actionPerformed(evt);
    }
  });
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 1;
  gridBagConstraints.gridy = 0;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.restPanel.add(this.xOffsetSpinner, gridBagConstraints);

  this.jLabel4.setText("X Offset:");
  this.jLabel4.setMinimumSize(new Dimension(80, 20));
  this.jLabel4.setPreferredSize(new Dimension(80, 20));
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 0;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.restPanel.add(this.jLabel4, gridBagConstraints);

  this.jLabel7.setText("Y Offset:");
  this.jLabel7.setMinimumSize(new Dimension(80, 20));
  this.jLabel7.setPreferredSize(new Dimension(80, 20));
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 1;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.restPanel.add(this.jLabel7, gridBagConstraints);

  this.yOffsetSpinner.setMinimumSize(new Dimension(80, 20));
  this.yOffsetSpinner.setPreferredSize(new Dimension(80, 20));
  this.yOffsetSpinner.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      PerlinNoisePanel.this.actionPerformed(evt);
    }
  });
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 1;
  gridBagConstraints.gridy = 1;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.restPanel.add(this.yOffsetSpinner, gridBagConstraints);

  // restPanel cells are added out of order, but gridy alone sets the rows: X offset 0, Y offset 1,
  // Z offset 2, Exponent 3, Freq 4, Invert 5.
  this.jLabel8.setText("Invert:");
  this.jLabel8.setMinimumSize(new Dimension(80, 20));
  this.jLabel8.setPreferredSize(new Dimension(80, 20));
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 5;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.restPanel.add(this.jLabel8, gridBagConstraints);

  this.exponentSpinner.setMinimumSize(new Dimension(80, 20));
  // Exponent and frequency are given a precision of 2; the offset and scale spinners keep whatever
  // IrasJSpinner uses when no precision is set.
  this.exponentSpinner.setPrecision(2);
  this.exponentSpinner.setPreferredSize(new Dimension(80, 20));
  this.exponentSpinner.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      PerlinNoisePanel.this.actionPerformed(evt);
    }
  });
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 1;
  gridBagConstraints.gridy = 3;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.restPanel.add(this.exponentSpinner, gridBagConstraints);

  this.jLabel10.setText("Freq:");
  this.jLabel10.setMinimumSize(new Dimension(80, 20));
  this.jLabel10.setPreferredSize(new Dimension(80, 20));
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 4;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.restPanel.add(this.jLabel10, gridBagConstraints);

  this.highFreqSpinner.setMinimumSize(new Dimension(80, 20));
  this.highFreqSpinner.setPrecision(2);
  this.highFreqSpinner.setPreferredSize(new Dimension(80, 20));
  this.highFreqSpinner.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      PerlinNoisePanel.this.actionPerformed(evt);
    }
  });
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 1;
  gridBagConstraints.gridy = 4;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.restPanel.add(this.highFreqSpinner, gridBagConstraints);

  this.jLabel9.setText("Z Offset:");
  this.jLabel9.setMinimumSize(new Dimension(80, 20));
  this.jLabel9.setPreferredSize(new Dimension(80, 20));
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 2;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.restPanel.add(this.jLabel9, gridBagConstraints);

  this.zOffsetSpinner.setMinimumSize(new Dimension(80, 20));
  this.zOffsetSpinner.setPreferredSize(new Dimension(80, 20));
  this.zOffsetSpinner.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      PerlinNoisePanel.this.actionPerformed(evt);
    }
  });
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 1;
  gridBagConstraints.gridy = 2;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.restPanel.add(this.zOffsetSpinner, gridBagConstraints);

  this.jLabel11.setText("Exponent:");
  this.jLabel11.setMinimumSize(new Dimension(80, 20));
  this.jLabel11.setPreferredSize(new Dimension(80, 20));
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 3;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.restPanel.add(this.jLabel11, gridBagConstraints);

  this.invertCheckBox.setOpaque(false);
  this.invertCheckBox.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      PerlinNoisePanel.this.actionPerformed(evt);
    }
  });
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 1;
  gridBagConstraints.gridy = 5;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  // As in scalePanel, weights on the last cell push the spare space away from the labels and
  // spinners.
  gridBagConstraints.weightx = 1.0D;
  gridBagConstraints.weighty = 1.0D;
  gridBagConstraints.insets = new Insets(0, 0, 5, 0);
  this.restPanel.add(this.invertCheckBox, gridBagConstraints);

  // gridx is left RELATIVE, so restPanel is placed to the right of scalePanel in jPanel1, and its
  // BOTH fill with full weights lets it take the leftover width.
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.fill = GridBagConstraints.BOTH;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.weightx = 1.0D;
  gridBagConstraints.weighty = 1.0D;
  this.jPanel1.add(this.restPanel, gridBagConstraints);

  // jPanel1 goes in row 2 under the separator, and its weights give it the panel's extra space, so
  // the rows above keep their preferred heights.
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 2;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.weightx = 1.0D;
  gridBagConstraints.weighty = 1.0D;
  add(this.jPanel1, gridBagConstraints);
}

    /**
     * The event is ignored: any edited control triggers a full copy of all six values. It does
     * nothing while updatePanel is filling the controls.
     */
    private void actionPerformed(ActionEvent evt){                                                        
        updateTexture();
    }                                       

    /**
     * Applies the lock directly through the setter, with no update-flag guard and no
     * texture.update() call here.
     */
    private void lockScaleCheckBoxactionPerformed(ActionEvent evt){                                                                 
        texture.getParameters().setScaleLock( lockScaleCheckBox.isSelected());
    }                                                                

    /**
     * Reads texture with no null check, so it relies on setTexture having run, which the
     * constructor ensures.
     */
    private void xScaleSpinnerActionPerformed(ActionEvent evt){                                                              
        texture.getParameters().setXScale( xScaleSpinner.getValue());
    }                                                             

    /**
     * Works the same way for the Y scale, through setYScale.
     */
    private void yScaleSpinnerActionPerformed(ActionEvent evt){
        texture.getParameters().setYScale( yScaleSpinner.getValue());
    }                                                    

    /**
     * Works the same way for the Z scale, through setZScale.
     */
    private void zScaleSpinnerActionPerformed(ActionEvent evt){
        texture.getParameters().setZScale( zScaleSpinner.getValue());
    }                                


}
