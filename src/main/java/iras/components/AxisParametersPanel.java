/*
 * Shows the fields of one AxisParameters object in a Swing form and writes edits back to it, so
 * the object and the controls stay in step both ways. initComponents builds nested GridBagLayout
 * panels. An Axes section holds the origin, three direction vectors, their colors and the display,
 * full, length and width settings. A Grid section holds display, axis colors, color, increment,
 * width and transparency. updatePanel copies every value from param into the controls, and every
 * control's action handler calls updateParameters, which copies every control back into param and
 * then calls param.update(). Once setParameters registers the panel as a listener,
 * parametersChanged refreshes the controls, and the shared update flag stops the two copy methods
 * from re-entering each other.
 */
package iras.components;

import iras.error.ErrorHandler;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.j3d.AxisParameters;
import iras.misc.IrasColor;
import iras.misc.NumberUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Panel used to interact with AxisParameters objects.
 * The AxisParameters object notify the listeners that the parameters changed
 * @see AxisParameters
 * @see ParametersChangedListener
 */

public class AxisParametersPanel extends JPanel implements ParametersChangedListener {
   /**
    * Re-entrancy flag shared by updatePanel and updateParameters. Whichever method runs first sets
    * it, and any nested call to either method returns at once until it is cleared. This stops a
    * change that param reports back to this panel during updateParameters from overwriting the
    * controls mid-read. It also stops control events raised while updatePanel fills the controls
    * from writing half-filled values into param. It is a plain boolean with no synchronization, so
    * it only guards calls made on the same thread.
    */
   private boolean update = false;
   /** The parameter object associated with the panel */
   private AxisParameters param = new AxisParameters();
   /**
    * Pattern for every numeric text field: at least one integer digit, exactly two decimals and no
    * grouping. So 1.5 shows as "1.50", 1234.5 as "1234.50", and 0.125 as "0.12" under
    * DecimalFormat's default half-even rounding. updateParameters parses this displayed text, not
    * the original double, so after any edit the stored value is whatever getDoubleValue makes of
    * the two-decimal string.
    */
   private DecimalFormat format = new DecimalFormat("0.00");
   /**
    * Mirrors param.axisColors; its caption in row 1 of the Grid section reads "Axis Colors".
    */
   private JCheckBox axisColorsCheckBox;
   private JPanel axisPanel;
   private JPanel colorPanel;
   /**
    * displayCheckBox maps to param.visible and fullCheckBox to param.full; both sit in the misc
    * block at the bottom of the Axes section.
    */
   private JCheckBox displayCheckBox;
   private JCheckBox fullCheckBox;
   /**
    * Shows and supplies param.gridColor. updatePanel converts the stored color with
    * IrasColor.getColor, and updateParameters copies the button's color back with set.
    */
   private ColorJButton gridColorButton;
   /**
    * The only component field declared public, so code outside the class can reach the Grid
    * section container directly; it sits in column 1 of mainPanel beside axisPanel.
    */
   public JPanel gridPanel;
   /**
    * gridWidthField maps to param.gridWidth and incrementField to param.gridInc; they are separate
    * from widthField, which holds the axis width.
    */
   private JTextField gridWidthField;
   private JTextField incrementField;
   /**
    * Caption labels; their text and place in the layout are set in initComponents, and nothing in
    * the class reads or changes them afterwards.
    */
   private JLabel jLabel10;
   private JLabel jLabel11;
   private JLabel jLabel12;
   private JLabel jLabel13;
   private JLabel jLabel14;
   private JLabel jLabel15;
   private JLabel jLabel16;
   private JLabel jLabel17;
   private JLabel jLabel18;
   private JLabel jLabel19;
   private JLabel jLabel20;
   private JLabel jLabel21;
   private JLabel jLabel22;
   private JLabel jLabel23;
   private JLabel jLabel24;
   private JLabel jLabel25;
   private JLabel jLabel26;
   private JLabel jLabel27;
   private JLabel jLabel28;
   private JLabel jLabel29;
   private JLabel jLabel30;
   private JLabel jLabel31;
   private JLabel jLabel32;
   private JLabel jLabel33;
   private JLabel jLabel5;
   private JLabel jLabel6;
   private JLabel jLabel7;
   private JLabel jLabel8;
   private JLabel jLabel9;
   /**
    * Horizontal rules in axisPanel: jSeparator2 at row 4 between the vectors and the colors, and
    * jSeparator3 at row 6 between the colors and the display/length/width block.
    */
   private JSeparator jSeparator2;
   private JSeparator jSeparator3;
   /**
    * Maps to param.length, formatted and parsed like the other numeric fields.
    */
   private JTextField lengthField;
   private JPanel mainPanel;
   private JPanel miscPanel;
   private JPanel originPanel;
   /**
    * Maps to param.showGrid; its caption in row 0 of the Grid section reads "Display".
    */
   private JCheckBox showGridCheckBox;
   /**
    * Edits param.gridTransparency. initComponents passes it the bounds 0.0 and 1.0 and a step of
    * 0.1, and its action handler applies the value.
    */
   private IrasJSpinner transparencySpinner;
   private ColorJButton uColorButton;
   /**
    * The u fields hold the x, y and z of param.xVector; they sit in zVectorPanel under the caption
    * "u Vector".
    */
   private JTextField uXField;
   private JTextField uYField;
   private JTextField uZField;
   private ColorJButton vColorButton;
   /**
    * The v fields hold the components of param.yVector and sit in xVectorPanel under the caption
    * "v Vector".
    */
   private JTextField vXField;
   private JTextField vYField;
   private JTextField vZField;
   private ColorJButton wColorButton;
   /**
    * The w fields hold the components of param.zVector and sit in yVectorPanel under the caption
    * "w Vector".
    */
   private JTextField wXField;
   private JTextField wYField;
   private JTextField wZField;
   /**
    * Maps to param.width, the axis width, not the grid width.
    */
   private JTextField widthField;
   private JTextField xOriginField;
   /**
    * Holds the v fields, that is param.yVector, and is placed at row 2 of axisPanel.
    */
   private JPanel xVectorPanel;
   private JTextField yOriginField;
   /**
    * Holds the w fields, that is param.zVector, and is placed at row 3 of axisPanel.
    */
   private JPanel yVectorPanel;
   private JTextField zOriginField;
   /**
    * Holds the u fields, that is param.xVector, and is placed at row 1 of axisPanel, directly
    * under the origin row.
    */
   private JPanel zVectorPanel;

   /** Creates a new instance of AxisParametersPanel */
   public AxisParametersPanel() {
      // The components must exist before updatePanel runs, because it calls setText and
      // setSelected on each of them. Swapping these two calls would throw a NullPointerException
      // on the first field.
      initComponents();
      // Fills the controls from the default AxisParameters created with the field. Nothing in this
      // class registers the panel as a listener on that default object, so changes to it are not
      // reported here until setParameters installs another object.
      updatePanel();
   }
   
   /** Sets the AxisParameters object associated with the panel */
   public void setParameters(AxisParameters param) {
      // Detaching from the old object first stops it from calling parametersChanged on this panel.
      // Without this, events from the old object would overwrite the new values shown. This class
      // never added the panel to the default object built with the field, so on the first call
      // there is no registration of its own to undo.
      this.param.removeChangedListener(this);
      this.param = param;
      // param must not be null. A null argument is stored first and then this call throws
      // NullPointerException, which leaves the panel holding null with no listener.
      this.param.addChangedListener(this);
      // Shows the new object's values right away instead of waiting for its first change event.
      updatePanel();
   }
   
   /** Gets the AxisParameters object associated with the panel */
   public AxisParameters getParameters() {
      // Returns the live object held by the panel, so edits made through the panel after this call
      // are visible through the returned reference.
      return param;
   }
   
   /** Update the panel according to the associated parameter object */
   public final void updatePanel() {
      // A call made while updateParameters is writing is skipped, not queued. For example,
      // param.update() may report a change back through parametersChanged on the same thread. In
      // that case the controls keep the text the user typed.
      if (update == true) return;
      update = true;
      // Fill order follows the AxisParameters fields, not the screen layout. One try covers the
      // whole block, so a failure on one control leaves every control after it showing its older
      // value.
      try {
         // Each number goes through format, so origin.x = 3 shows as "3.00".
         xOriginField.setText(format.format(param.origin.x));
         yOriginField.setText(format.format(param.origin.y));
         zOriginField.setText(format.format(param.origin.z));
         // The u fields take xVector, the v fields yVector and the w fields zVector.
         // updateParameters reads them back with the same pairing, so changing the pairing on one
         // side only would swap vectors on the next edit.
         uXField.setText(format.format(param.xVector.x));
         uYField.setText(format.format(param.xVector.y));
         uZField.setText(format.format(param.xVector.z));
         vXField.setText(format.format(param.yVector.x));
         vYField.setText(format.format(param.yVector.y));
         vZField.setText(format.format(param.yVector.z));
         wXField.setText(format.format(param.zVector.x));
         wYField.setText(format.format(param.zVector.y));
         wZField.setText(format.format(param.zVector.z));
         // JCheckBox.setSelected does not fire an ActionEvent, so setting the boxes here does not
         // start any of the handlers that call updateParameters.
         displayCheckBox.setSelected(param.visible);
         fullCheckBox.setSelected(param.full);
         lengthField.setText(format.format(param.length));
         widthField.setText(format.format(param.width));
         // Stored colors go through IrasColor.getColor before reaching the buttons.
         // updateParameters goes the other way, calling set on the same stored color objects.
         uColorButton.setColor(IrasColor.getColor(param.xColor));
         vColorButton.setColor(IrasColor.getColor(param.yColor));
         wColorButton.setColor(IrasColor.getColor(param.zColor));
         gridWidthField.setText(format.format(param.gridWidth));
         incrementField.setText(format.format(param.gridInc));
         // The spinner gets the raw transparency value, without the two-decimal formatting the
         // text fields receive.
         transparencySpinner.setValue(param.gridTransparency);
         gridColorButton.setColor(IrasColor.getColor(param.gridColor));
         showGridCheckBox.setSelected(param.showGrid);
         axisColorsCheckBox.setSelected(param.axisColors);
      } catch (Exception e) {
         ErrorHandler.display(e);
      }
      // Reached after success and after a caught exception alike, so a failed refresh does not
      // leave the flag set and block every later refresh and edit.
      update = false;
   }
   
   /** Update the associated parameter object */
   public final void updateParameters() {
      // Same guard as in updatePanel. If updatePanel is filling the controls and one of them fires
      // its handler synchronously, this call returns instead of writing a half-filled form into
      // param.
      if (update == true) return;
      update = true;
      // All controls are read on every call, not just the one whose handler fired. So pressing
      // Enter in lengthField also rewrites the origin, vectors, colors and grid values from
      // whatever the other controls show at that moment.
      try {
         // Values are parsed in this order and assigned straight into param's objects. If
         // getDoubleValue throws on lengthField, for example, the origin, vectors, visible and
         // full are already changed. width, the colors and the grid values keep their old values,
         // and update() is not called.
         param.origin.x = NumberUtils.getDoubleValue(xOriginField.getText());
         param.origin.y = NumberUtils.getDoubleValue(yOriginField.getText());
         param.origin.z = NumberUtils.getDoubleValue(zOriginField.getText());
         // Same pairing as in updatePanel: u text goes to xVector, v text to yVector and w text to
         // zVector.
         param.xVector.x = NumberUtils.getDoubleValue(uXField.getText());
         param.xVector.y = NumberUtils.getDoubleValue(uYField.getText());
         param.xVector.z = NumberUtils.getDoubleValue(uZField.getText());
         param.yVector.x = NumberUtils.getDoubleValue(vXField.getText());
         param.yVector.y = NumberUtils.getDoubleValue(vYField.getText());
         param.yVector.z = NumberUtils.getDoubleValue(vZField.getText());
         param.zVector.x = NumberUtils.getDoubleValue(wXField.getText());
         param.zVector.y = NumberUtils.getDoubleValue(wYField.getText());
         param.zVector.z = NumberUtils.getDoubleValue(wZField.getText());
         // The boolean flags are copied straight from the check boxes; no parsing happens for
         // these.
         param.visible = displayCheckBox.isSelected();
         param.full = fullCheckBox.isSelected();
         param.length = NumberUtils.getDoubleValue(lengthField.getText());
         param.width = NumberUtils.getDoubleValue(widthField.getText());
         // set copies into the color objects param already holds instead of replacing them, so
         // anything else holding those same objects sees the new color.
         param.xColor.set(uColorButton.getColor());
         param.yColor.set(vColorButton.getColor());
         param.zColor.set(wColorButton.getColor());
         param.showGrid = showGridCheckBox.isSelected();
         param.axisColors = axisColorsCheckBox.isSelected();
         // Grid values are read in a different order than updatePanel writes them. The order only
         // matters for which values are already stored when a parse fails.
         param.gridWidth = NumberUtils.getDoubleValue(gridWidthField.getText());
         // No range check is made here; any limits on the value come from the spinner itself.
         param.gridTransparency = transparencySpinner.getValue();
         param.gridColor.set(gridColorButton.getColor());
         param.gridInc = NumberUtils.getDoubleValue(incrementField.getText());
         // Called last, and only when every read above succeeded, so it sees the complete set of
         // new values.
         param.update();
      } catch (Exception e) {
         // Parse and conversion failures are reported and swallowed. updatePanel is not called on
         // this path, so the bad entry stays visible in its field.
         ErrorHandler.display(e);
      }
      // Cleared after success or a caught failure, so the next control event is handled.
      update = false;
   }

   /** Update the panel if the parameters associated changed */
   @Override
   public void parametersChanged(ParametersChangedEvent evt) {
      // The event's contents are ignored, and every control is refreshed from param. When the
      // event comes from param.update() during updateParameters on the same thread, the guard
      // turns this call into a no-op.
      updatePanel();
   }
   

   /**
    * Builds the component tree once, from the constructor. The panel holds mainPanel, which holds
    * axisPanel in column 0, taking the spare width and height, and gridPanel in column 1. Each
    * control gets an ActionListener that forwards to a private handler, and every handler calls
    * updateParameters. So text fields apply on Enter, check boxes on click, and color buttons and
    * the spinner whenever they fire an action. Most sizes are pinned with minimum and preferred
    * dimensions, so spare space shows as blank area rather than wider fields.
    */
   private void initComponents() { // GEN-BEGIN:initComponents
      mainPanel = new JPanel();
      gridPanel = new JPanel();
      showGridCheckBox = new JCheckBox();
      axisColorsCheckBox = new JCheckBox();
      jLabel28 = new JLabel();
      jLabel29 = new JLabel();
      jLabel30 = new JLabel();
      jLabel31 = new JLabel();
      gridWidthField = new JTextField();
      jLabel32 = new JLabel();
      gridColorButton = new ColorJButton();
      transparencySpinner = new IrasJSpinner();
      incrementField = new JTextField();
      jLabel33 = new JLabel();
      axisPanel = new JPanel();
      originPanel = new JPanel();
      jLabel5 = new JLabel();
      xOriginField = new JTextField();
      yOriginField = new JTextField();
      zOriginField = new JTextField();
      jLabel6 = new JLabel();
      jLabel7 = new JLabel();
      jLabel8 = new JLabel();
      xVectorPanel = new JPanel();
      jLabel9 = new JLabel();
      vXField = new JTextField();
      vYField = new JTextField();
      vZField = new JTextField();
      jLabel10 = new JLabel();
      jLabel11 = new JLabel();
      jLabel12 = new JLabel();
      yVectorPanel = new JPanel();
      jLabel13 = new JLabel();
      wXField = new JTextField();
      wYField = new JTextField();
      wZField = new JTextField();
      jLabel14 = new JLabel();
      jLabel15 = new JLabel();
      jLabel16 = new JLabel();
      zVectorPanel = new JPanel();
      jLabel17 = new JLabel();
      uXField = new JTextField();
      uYField = new JTextField();
      uZField = new JTextField();
      jLabel18 = new JLabel();
      jLabel19 = new JLabel();
      jLabel20 = new JLabel();
      colorPanel = new JPanel();
      vColorButton = new ColorJButton();
      jLabel21 = new JLabel();
      wColorButton = new ColorJButton();
      jLabel22 = new JLabel();
      uColorButton = new ColorJButton();
      jLabel23 = new JLabel();
      jSeparator2 = new JSeparator();
      miscPanel = new JPanel();
      displayCheckBox = new JCheckBox();
      fullCheckBox = new JCheckBox();
      lengthField = new JTextField();
      jLabel24 = new JLabel();
      jLabel25 = new JLabel();
      jLabel26 = new JLabel();
      jLabel27 = new JLabel();
      widthField = new JTextField();
      jSeparator3 = new JSeparator();

      // Transparent so the parent container's background shows through; the section panels below
      // do the same.
      setOpaque(false);
      setLayout(new GridBagLayout());

      // mainPanel carries the two titled sections side by side.
      mainPanel.setOpaque(false);
      mainPanel.setLayout(new GridBagLayout());

      // The "Grid" title frame is wrapped around a 5-pixel empty border, which pads the controls
      // away from the frame.
      gridPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Grid"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
      gridPanel.setOpaque(false);
      gridPanel.setLayout(new GridBagLayout());

      // Border and margin are set to zero so the check box fills only its 50x20 box and lines up
      // with the 20-pixel-high captions.
      showGridCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      showGridCheckBox.setMargin(new Insets(0, 0, 0, 0));
      showGridCheckBox.setMaximumSize(new Dimension(50, 20));
      showGridCheckBox.setMinimumSize(new Dimension(50, 20));
      showGridCheckBox.setOpaque(false);
      showGridCheckBox.setPreferredSize(new Dimension(50, 20));
      // The anonymous listeners only forward to the private handlers at the end of the class.
      showGridCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            showGridCheckBoxActionPerformed(evt);
         }
      });

      // Grid section layout: column 0 holds captions and column 1 holds controls. Rows are 0
      // Display, 1 Axis Colors, 2 Color, 3 Increment, 4 Width and 5 Transparency. A fresh
      // constraints object per component resets every field to its default, so a value set for one
      // component does not carry over to the next.
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      // A bottom inset of 4 pixels spaces the rows; some rows use 5 instead, so the spacing is not
      // uniform.
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      gridPanel.add(showGridCheckBox, gridBagConstraints);

      axisColorsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      axisColorsCheckBox.setMargin(new Insets(0, 0, 0, 0));
      axisColorsCheckBox.setMaximumSize(new Dimension(50, 20));
      axisColorsCheckBox.setMinimumSize(new Dimension(50, 20));
      axisColorsCheckBox.setOpaque(false);
      axisColorsCheckBox.setPreferredSize(new Dimension(50, 20));
      axisColorsCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            axisColorsCheckBoxActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridPanel.add(axisColorsCheckBox, gridBagConstraints);

      // Captions are pinned at 80x20, so column 0 of the Grid section and of the misc block is 80
      // pixels wide.
      jLabel28.setText("Axis Colors");
      jLabel28.setMaximumSize(new Dimension(80, 20));
      jLabel28.setMinimumSize(new Dimension(80, 20));
      jLabel28.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      gridPanel.add(jLabel28, gridBagConstraints);

      jLabel29.setText("Display");
      jLabel29.setMaximumSize(new Dimension(80, 20));
      jLabel29.setMinimumSize(new Dimension(80, 20));
      jLabel29.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      gridPanel.add(jLabel29, gridBagConstraints);

      jLabel30.setText("Width");
      jLabel30.setMaximumSize(new Dimension(80, 20));
      jLabel30.setMinimumSize(new Dimension(80, 20));
      jLabel30.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      gridPanel.add(jLabel30, gridBagConstraints);

      jLabel31.setText("Transparency");
      jLabel31.setMaximumSize(new Dimension(80, 20));
      jLabel31.setMinimumSize(new Dimension(80, 20));
      jLabel31.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      gridPanel.add(jLabel31, gridBagConstraints);

      // Text fields get a minimum and preferred width of 75 and no fill, so they keep that width
      // even where weightx gives their column extra space.
      gridWidthField.setMinimumSize(new Dimension(75, 20));
      gridWidthField.setPreferredSize(new Dimension(75, 20));
      gridWidthField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            gridWidthFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      // weightx 1.0 on this cell gives column 1 the grid panel's spare horizontal width. With no
      // fill and a NORTHWEST anchor, the field stays at the left edge of that space.
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(0, 0, 5, 0);
      gridPanel.add(gridWidthField, gridBagConstraints);

      jLabel32.setText("Color");
      jLabel32.setMaximumSize(new Dimension(80, 20));
      jLabel32.setMinimumSize(new Dimension(80, 20));
      jLabel32.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 5, 0);
      gridPanel.add(jLabel32, gridBagConstraints);

      // Color buttons are fixed 20x20 swatches.
      gridColorButton.setMaximumSize(new Dimension(20, 20));
      gridColorButton.setMinimumSize(new Dimension(20, 20));
      gridColorButton.setPreferredSize(new Dimension(20, 20));
      gridColorButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            gridColorButtonActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 5, 0);
      gridPanel.add(gridColorButton, gridBagConstraints);

      // Bounds and step passed to the spinner: values from 0.0 to 1.0, moving by 0.1.
      transparencySpinner.setIncrement(0.1);
      transparencySpinner.setMax(1.0);
      transparencySpinner.setMin(0.0);
      transparencySpinner.setMinimumSize(new Dimension(75, 20));
      transparencySpinner.setPreferredSize(new Dimension(75, 20));
      transparencySpinner.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            transparencySpinnerActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      // weighty 1.0 on the last row gives all spare height to row 5. The spinner is anchored
      // NORTHWEST at the top of that row, so rows 0 to 5 stay packed upward.
      gridBagConstraints.weighty = 1.0;
      gridPanel.add(transparencySpinner, gridBagConstraints);

      incrementField.setMinimumSize(new Dimension(75, 20));
      incrementField.setPreferredSize(new Dimension(75, 20));
      incrementField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            incrementFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(0, 0, 5, 0);
      gridPanel.add(incrementField, gridBagConstraints);

      jLabel33.setText("Increment");
      jLabel33.setMaximumSize(new Dimension(80, 20));
      jLabel33.setMinimumSize(new Dimension(80, 20));
      jLabel33.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      gridPanel.add(jLabel33, gridBagConstraints);

      // The Grid section goes to column 1, row 0 of mainPanel, with a 10-pixel left gap from the
      // Axes section.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      // Vertical fill stretches the Grid frame to the full height of the row it shares with the
      // Axes section.
      gridBagConstraints.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 10, 0, 0);
      mainPanel.add(gridPanel, gridBagConstraints);

      // Axes section rows: origin at 0, u vector at 1, v at 2, w at 3, separator at 4, colors at
      // 5, separator at 6, and the display/full/length/width block at 7.
      axisPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Axes"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
      axisPanel.setOpaque(false);
      axisPanel.setLayout(new GridBagLayout());

      // The origin block and the three vector blocks share one pattern. A caption spans all
      // columns in row 0. Row 1 has the "x:", "y:" and "z:" captions in columns 0, 2 and 4, with
      // their 70-pixel fields in columns 1, 3 and 5.
      originPanel.setOpaque(false);
      originPanel.setLayout(new GridBagLayout());

      jLabel5.setText("Origin");
      jLabel5.setMaximumSize(new Dimension(80, 20));
      jLabel5.setMinimumSize(new Dimension(80, 20));
      jLabel5.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      // REMAINDER makes the caption the last cell of its row, so it takes the whole first row and
      // the coordinate fields start on the next row.
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      originPanel.add(jLabel5, gridBagConstraints);

      xOriginField.setMinimumSize(new Dimension(70, 20));
      xOriginField.setPreferredSize(new Dimension(70, 20));
      xOriginField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            xOriginFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      // A right inset of 5 separates each field from the next axis caption; the z field is last in
      // its row and has none.
      gridBagConstraints.insets = new Insets(0, 0, 0, 5);
      originPanel.add(xOriginField, gridBagConstraints);

      yOriginField.setMinimumSize(new Dimension(70, 20));
      yOriginField.setPreferredSize(new Dimension(70, 20));
      yOriginField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            yOriginFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 5);
      originPanel.add(yOriginField, gridBagConstraints);

      zOriginField.setMinimumSize(new Dimension(70, 20));
      zOriginField.setPreferredSize(new Dimension(70, 20));
      zOriginField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            zOriginFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 5;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      originPanel.add(zOriginField, gridBagConstraints);

      // Axis captions are 20x20, narrower than the 80-pixel section captions.
      jLabel6.setText("x:");
      jLabel6.setMaximumSize(new Dimension(20, 20));
      jLabel6.setMinimumSize(new Dimension(20, 20));
      jLabel6.setPreferredSize(new Dimension(20, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      originPanel.add(jLabel6, gridBagConstraints);

      jLabel7.setText("y:");
      jLabel7.setMaximumSize(new Dimension(20, 20));
      jLabel7.setMinimumSize(new Dimension(20, 20));
      jLabel7.setPreferredSize(new Dimension(20, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      originPanel.add(jLabel7, gridBagConstraints);

      jLabel8.setText("z:");
      jLabel8.setMaximumSize(new Dimension(20, 20));
      jLabel8.setMinimumSize(new Dimension(20, 20));
      jLabel8.setPreferredSize(new Dimension(20, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      originPanel.add(jLabel8, gridBagConstraints);

      // The origin block has no gridx or gridy, so relative placement puts it in the first free
      // cell, row 0, above the u block at row 1.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 5, 0);
      axisPanel.add(originPanel, gridBagConstraints);

      xVectorPanel.setOpaque(false);
      xVectorPanel.setLayout(new GridBagLayout());

      jLabel9.setText("v Vector");
      jLabel9.setMaximumSize(new Dimension(80, 20));
      jLabel9.setMinimumSize(new Dimension(80, 20));
      jLabel9.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      xVectorPanel.add(jLabel9, gridBagConstraints);

      vXField.setMinimumSize(new Dimension(70, 20));
      vXField.setPreferredSize(new Dimension(70, 20));
      vXField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            vXFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 5);
      xVectorPanel.add(vXField, gridBagConstraints);

      vYField.setMinimumSize(new Dimension(70, 20));
      vYField.setPreferredSize(new Dimension(70, 20));
      vYField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            vYFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 5);
      xVectorPanel.add(vYField, gridBagConstraints);

      vZField.setMinimumSize(new Dimension(70, 20));
      vZField.setPreferredSize(new Dimension(70, 20));
      vZField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            vZFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 5;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      xVectorPanel.add(vZField, gridBagConstraints);

      jLabel10.setText("x:");
      jLabel10.setMaximumSize(new Dimension(20, 20));
      jLabel10.setMinimumSize(new Dimension(20, 20));
      jLabel10.setPreferredSize(new Dimension(20, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      xVectorPanel.add(jLabel10, gridBagConstraints);

      jLabel11.setText("y:");
      jLabel11.setMaximumSize(new Dimension(20, 20));
      jLabel11.setMinimumSize(new Dimension(20, 20));
      jLabel11.setPreferredSize(new Dimension(20, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      xVectorPanel.add(jLabel11, gridBagConstraints);

      jLabel12.setText("z:");
      jLabel12.setMaximumSize(new Dimension(20, 20));
      jLabel12.setMinimumSize(new Dimension(20, 20));
      jLabel12.setPreferredSize(new Dimension(20, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      xVectorPanel.add(jLabel12, gridBagConstraints);

      // The v block goes to row 2, below the u block at row 1, even though it is built before it.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 5, 0);
      axisPanel.add(xVectorPanel, gridBagConstraints);

      yVectorPanel.setOpaque(false);
      yVectorPanel.setLayout(new GridBagLayout());

      jLabel13.setText("w Vector");
      jLabel13.setMaximumSize(new Dimension(80, 20));
      jLabel13.setMinimumSize(new Dimension(80, 20));
      jLabel13.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      yVectorPanel.add(jLabel13, gridBagConstraints);

      wXField.setMinimumSize(new Dimension(70, 20));
      wXField.setPreferredSize(new Dimension(70, 20));
      wXField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            wXFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 5);
      yVectorPanel.add(wXField, gridBagConstraints);

      wYField.setMinimumSize(new Dimension(70, 20));
      wYField.setPreferredSize(new Dimension(70, 20));
      wYField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            wYFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 5);
      yVectorPanel.add(wYField, gridBagConstraints);

      wZField.setMinimumSize(new Dimension(70, 20));
      wZField.setPreferredSize(new Dimension(70, 20));
      wZField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            wZFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 5;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      yVectorPanel.add(wZField, gridBagConstraints);

      jLabel14.setText("x:");
      jLabel14.setMaximumSize(new Dimension(20, 20));
      jLabel14.setMinimumSize(new Dimension(20, 20));
      jLabel14.setPreferredSize(new Dimension(20, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      yVectorPanel.add(jLabel14, gridBagConstraints);

      jLabel15.setText("y:");
      jLabel15.setMaximumSize(new Dimension(20, 20));
      jLabel15.setMinimumSize(new Dimension(20, 20));
      jLabel15.setPreferredSize(new Dimension(20, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      yVectorPanel.add(jLabel15, gridBagConstraints);

      jLabel16.setText("z:");
      jLabel16.setMaximumSize(new Dimension(20, 20));
      jLabel16.setMinimumSize(new Dimension(20, 20));
      jLabel16.setPreferredSize(new Dimension(20, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      yVectorPanel.add(jLabel16, gridBagConstraints);

      // The w block at row 3 has no bottom inset, so the separator's 10-pixel top inset alone
      // spaces it from the colors.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      axisPanel.add(yVectorPanel, gridBagConstraints);

      zVectorPanel.setOpaque(false);
      zVectorPanel.setLayout(new GridBagLayout());

      jLabel17.setText("u Vector");
      jLabel17.setMaximumSize(new Dimension(80, 20));
      jLabel17.setMinimumSize(new Dimension(80, 20));
      jLabel17.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      zVectorPanel.add(jLabel17, gridBagConstraints);

      uXField.setMinimumSize(new Dimension(70, 20));
      uXField.setPreferredSize(new Dimension(70, 20));
      uXField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            uXFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 5);
      zVectorPanel.add(uXField, gridBagConstraints);

      uYField.setMinimumSize(new Dimension(70, 20));
      uYField.setPreferredSize(new Dimension(70, 20));
      uYField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            uYFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 5);
      zVectorPanel.add(uYField, gridBagConstraints);

      uZField.setMinimumSize(new Dimension(70, 20));
      uZField.setPreferredSize(new Dimension(70, 20));
      uZField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            uZFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 5;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      zVectorPanel.add(uZField, gridBagConstraints);

      jLabel18.setText("x:");
      jLabel18.setMaximumSize(new Dimension(20, 20));
      jLabel18.setMinimumSize(new Dimension(20, 20));
      jLabel18.setPreferredSize(new Dimension(20, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      zVectorPanel.add(jLabel18, gridBagConstraints);

      jLabel19.setText("y:");
      jLabel19.setMaximumSize(new Dimension(20, 20));
      jLabel19.setMinimumSize(new Dimension(20, 20));
      jLabel19.setPreferredSize(new Dimension(20, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      zVectorPanel.add(jLabel19, gridBagConstraints);

      jLabel20.setText("z:");
      jLabel20.setMaximumSize(new Dimension(20, 20));
      jLabel20.setMinimumSize(new Dimension(20, 20));
      jLabel20.setPreferredSize(new Dimension(20, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      zVectorPanel.add(jLabel20, gridBagConstraints);

      // The u block is built last but placed at row 1, directly below the origin, so the order on
      // screen is u, v, w.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 5, 0);
      axisPanel.add(zVectorPanel, gridBagConstraints);

      // Colors block: rows 0 u, 1 v and 2 w, each with its caption in column 0 and its 20x20
      // button in column 1; the w row has no bottom inset.
      colorPanel.setOpaque(false);
      colorPanel.setLayout(new GridBagLayout());

      vColorButton.setMaximumSize(new Dimension(20, 20));
      vColorButton.setMinimumSize(new Dimension(20, 20));
      vColorButton.setPreferredSize(new Dimension(20, 20));
      vColorButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            vColorButtonActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      colorPanel.add(vColorButton, gridBagConstraints);

      jLabel21.setText("v Color");
      jLabel21.setMaximumSize(new Dimension(80, 20));
      jLabel21.setMinimumSize(new Dimension(80, 20));
      jLabel21.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 5, 0);
      colorPanel.add(jLabel21, gridBagConstraints);

      wColorButton.setMaximumSize(new Dimension(20, 20));
      wColorButton.setMinimumSize(new Dimension(20, 20));
      wColorButton.setPreferredSize(new Dimension(20, 20));
      wColorButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            wColorButtonActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      colorPanel.add(wColorButton, gridBagConstraints);

      jLabel22.setText("w Color");
      jLabel22.setMaximumSize(new Dimension(80, 20));
      jLabel22.setMinimumSize(new Dimension(80, 20));
      jLabel22.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      colorPanel.add(jLabel22, gridBagConstraints);

      uColorButton.setMaximumSize(new Dimension(20, 20));
      uColorButton.setMinimumSize(new Dimension(20, 20));
      uColorButton.setPreferredSize(new Dimension(20, 20));
      uColorButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            uColorButtonActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      colorPanel.add(uColorButton, gridBagConstraints);

      jLabel23.setText("u Color");
      jLabel23.setMaximumSize(new Dimension(80, 20));
      jLabel23.setMinimumSize(new Dimension(80, 20));
      jLabel23.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 5, 0);
      colorPanel.add(jLabel23, gridBagConstraints);

      // The colors block sits at row 5, between the separators at rows 4 and 6.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      axisPanel.add(colorPanel, gridBagConstraints);

      // HORIZONTAL fill stretches the separator across the column, and the 10-pixel top and bottom
      // insets leave space around it.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(10, 0, 10, 0);
      axisPanel.add(jSeparator2, gridBagConstraints);

      miscPanel.setOpaque(false);
      miscPanel.setLayout(new GridBagLayout());

      // Misc block rows: 0 Display (param.visible), 1 Full Axes (param.full), 2 Length and 3
      // Width, with captions in column 0 and controls in column 1.
      displayCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      displayCheckBox.setMargin(new Insets(0, 0, 0, 0));
      displayCheckBox.setMaximumSize(new Dimension(50, 20));
      displayCheckBox.setMinimumSize(new Dimension(50, 20));
      displayCheckBox.setOpaque(false);
      displayCheckBox.setPreferredSize(new Dimension(50, 20));
      displayCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            displayCheckBoxActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      miscPanel.add(displayCheckBox, gridBagConstraints);

      fullCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      fullCheckBox.setMargin(new Insets(0, 0, 0, 0));
      fullCheckBox.setMaximumSize(new Dimension(50, 20));
      fullCheckBox.setMinimumSize(new Dimension(50, 20));
      fullCheckBox.setOpaque(false);
      fullCheckBox.setPreferredSize(new Dimension(50, 20));
      fullCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            fullCheckBoxActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      miscPanel.add(fullCheckBox, gridBagConstraints);

      lengthField.setMinimumSize(new Dimension(75, 20));
      lengthField.setPreferredSize(new Dimension(75, 20));
      lengthField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            lengthFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 5, 0);
      miscPanel.add(lengthField, gridBagConstraints);

      jLabel24.setText("Full Axes");
      jLabel24.setMaximumSize(new Dimension(80, 20));
      jLabel24.setMinimumSize(new Dimension(80, 20));
      jLabel24.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      miscPanel.add(jLabel24, gridBagConstraints);

      jLabel25.setText("Display");
      jLabel25.setMaximumSize(new Dimension(80, 20));
      jLabel25.setMinimumSize(new Dimension(80, 20));
      jLabel25.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      miscPanel.add(jLabel25, gridBagConstraints);

      jLabel26.setText("Width");
      jLabel26.setMaximumSize(new Dimension(80, 20));
      jLabel26.setMinimumSize(new Dimension(80, 20));
      jLabel26.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      miscPanel.add(jLabel26, gridBagConstraints);

      jLabel27.setText("Length");
      jLabel27.setMaximumSize(new Dimension(80, 20));
      jLabel27.setMinimumSize(new Dimension(80, 20));
      jLabel27.setPreferredSize(new Dimension(80, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      miscPanel.add(jLabel27, gridBagConstraints);

      widthField.setMinimumSize(new Dimension(75, 20));
      widthField.setPreferredSize(new Dimension(75, 20));
      widthField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            widthFieldActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      // The weights on this bottom-right cell give it all spare space in miscPanel, which keeps
      // the four rows packed at the top left.
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(0, 0, 5, 0);
      miscPanel.add(widthField, gridBagConstraints);

      // The misc block at row 7 is the only axisPanel child with weights, so extra space inside
      // the Axes frame collects below and to the right of it, not between sections.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 7;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      axisPanel.add(miscPanel, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(10, 0, 10, 0);
      axisPanel.add(jSeparator3, gridBagConstraints);

      // The Axes section fills its cell both ways and, with weights of 1.0, takes the spare width
      // and height of mainPanel; gridPanel has no weights.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      mainPanel.add(axisPanel, gridBagConstraints);

      // mainPanel fills the whole panel, so resizing this panel resizes the two frames.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      add(mainPanel, gridBagConstraints);

   } // GEN-END:initComponents

   /**
    * The spinner's action runs the same full write-back as every other control. So changing the
    * transparency also re-parses every text field and can fail on an unrelated bad entry.
    */
   private void transparencySpinnerActionPerformed(ActionEvent evt) { // GEN-FIRST:event_transparencySpinnerActionPerformed
      updateParameters();
   } // GEN-LAST:event_transparencySpinnerActionPerformed

   /**
    * Text fields fire their action on Enter. Typing alone, or moving focus away, does not change
    * param.
    */
   private void incrementFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_incrementFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_incrementFieldActionPerformed

   /**
    * The write-back reads gridColorButton.getColor(), so param gets whatever color the button
    * holds when its action listeners run.
    */
   private void gridColorButtonActionPerformed(ActionEvent evt) { // GEN-FIRST:event_gridColorButtonActionPerformed
      updateParameters();
   } // GEN-LAST:event_gridColorButtonActionPerformed

   private void gridWidthFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_gridWidthFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_gridWidthFieldActionPerformed

   /**
    * A check box fires its action after the selection has toggled, so isSelected already reports
    * the new state when updateParameters reads it.
    */
   private void axisColorsCheckBoxActionPerformed(ActionEvent evt) { // GEN-FIRST:event_axisColorsCheckBoxActionPerformed
      updateParameters();
   } // GEN-LAST:event_axisColorsCheckBoxActionPerformed

   private void showGridCheckBoxActionPerformed(ActionEvent evt) { // GEN-FIRST:event_showGridCheckBoxActionPerformed
      updateParameters();
   } // GEN-LAST:event_showGridCheckBoxActionPerformed

   private void widthFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_widthFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_widthFieldActionPerformed

   private void lengthFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_lengthFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_lengthFieldActionPerformed

   private void fullCheckBoxActionPerformed(ActionEvent evt) { // GEN-FIRST:event_fullCheckBoxActionPerformed
      updateParameters();
   } // GEN-LAST:event_fullCheckBoxActionPerformed

   private void displayCheckBoxActionPerformed(ActionEvent evt) { // GEN-FIRST:event_displayCheckBoxActionPerformed
      updateParameters();
   } // GEN-LAST:event_displayCheckBoxActionPerformed

   /**
    * Each of the three axis color buttons copies all three colors into param, not just its own.
    */
   private void wColorButtonActionPerformed(ActionEvent evt) { // GEN-FIRST:event_wColorButtonActionPerformed
      updateParameters();
   } // GEN-LAST:event_wColorButtonActionPerformed

   private void vColorButtonActionPerformed(ActionEvent evt) { // GEN-FIRST:event_vColorButtonActionPerformed
      updateParameters();
   } // GEN-LAST:event_vColorButtonActionPerformed

   private void uColorButtonActionPerformed(ActionEvent evt) { // GEN-FIRST:event_uColorButtonActionPerformed
      updateParameters();
   } // GEN-LAST:event_uColorButtonActionPerformed

   /**
    * The u, v and w field handlers differ only in which field fires; any one of them stores all
    * nine vector components, the origin and everything else in the form.
    */
   private void wZFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_wZFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_wZFieldActionPerformed

   private void wYFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_wYFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_wYFieldActionPerformed

   private void wXFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_wXFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_wXFieldActionPerformed

   private void vZFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_vZFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_vZFieldActionPerformed

   private void vYFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_vYFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_vYFieldActionPerformed

   private void vXFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_vXFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_vXFieldActionPerformed

   private void uZFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_uZFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_uZFieldActionPerformed

   private void uYFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_uYFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_uYFieldActionPerformed

   private void uXFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_uXFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_uXFieldActionPerformed

   /**
    * The origin fields behave like the rest: Enter in any of them applies the whole form, and a
    * parse failure elsewhere stops the origin from being fully applied.
    */
   private void zOriginFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_zOriginFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_zOriginFieldActionPerformed

   private void yOriginFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_yOriginFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_yOriginFieldActionPerformed

   private void xOriginFieldActionPerformed(ActionEvent evt) { // GEN-FIRST:event_xOriginFieldActionPerformed
      updateParameters();
   } // GEN-LAST:event_xOriginFieldActionPerformed

}
