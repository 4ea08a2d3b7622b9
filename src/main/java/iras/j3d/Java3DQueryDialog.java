/*
 * Shows a dialog that reports Java 3D library properties and the native renderer's capabilities as
 * plain text. The constructor builds the Swing widgets and then fills the read-only text area.
 * Library values come from a VirtualUniverse's property map. Renderer values come from a Canvas3D
 * made on the default screen's best matching configuration. The Done button and the window's close
 * control both dispose the dialog.
 */
package iras.j3d;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.Map;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.VirtualUniverse;

public class Java3DQueryDialog extends javax.swing.JDialog {

    private static final String newline = "\n";
    
    /**
     * initComponents must run before initialize, because initialize appends to textArea, which is
     * still null until the widgets are built.
     */
    public Java3DQueryDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        initialize();
    }

    /**
     * Each call appends a full copy of the report to the existing text, so calling it again after
     * construction doubles the content. A key missing from either property map comes back from
     * Map.get as null and is printed as the text "null".
     */
    public void initialize(){
                // J3D stuff
            VirtualUniverse uni = new VirtualUniverse();
        // The universe is created only to read its property map; the report uses nothing else from
        // it.
        Map vuMap = uni.getProperties();
			
			//Version Information (J3D)
        textArea.append("J3D version = " + vuMap.get("j3d.version") + newline);
        textArea.append("vendor = " +  vuMap.get("j3d.vendor") + newline);
        textArea.append("specification.version = " +  vuMap.get("j3d.specification.version") + newline);
        textArea.append("specification.vendor = " + vuMap.get("j3d.specification.vendor") + newline);
        
            //Platform Information (J3D)
            textArea.append("renderer = " + vuMap.get("j3d.renderer") + newline);
            // The extra newline leaves a blank line between the library section and the renderer
            // section.
            textArea.append("# threads = " + vuMap.get("j3d.threadLimit") + newline + newline);
			
            // API & Platform Information (Canvas3D native)
            GraphicsConfigTemplate3D template = new GraphicsConfigTemplate3D();
            // PREFERRED asks for stereo and scene antialiasing without requiring them, so a device
            // without them can still supply a configuration; the availability lines below then
            // report what that configuration actually offers.
            template.setStereo(GraphicsConfigTemplate3D.PREFERRED);
            template.setSceneAntialiasing(GraphicsConfigTemplate3D.PREFERRED);

            GraphicsDevice device = (GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice());
            GraphicsConfiguration config = device.getBestConfiguration(template);

            // The canvas is never added to the dialog's layout; it exists only so its capabilities
            // can be queried.
            Canvas3D c3d = new Canvas3D( config );
            // The returned values describe the configuration chosen above, so a different template
            // could change the report, for example the stereo and antialiasing entries.
            Map c3dMap = c3d.queryProperties();

            textArea.append("Renderer version = " + c3dMap.get("native.version") + newline);
            textArea.append("doubleBufferAvailable = " + c3dMap.get("doubleBufferAvailable") + newline);
            textArea.append("stereoAvailable = " + c3dMap.get("stereoAvailable") + newline);
            textArea.append("sceneAntialiasingAvailable = " + c3dMap.get("sceneAntialiasingAvailable") + newline);
            textArea.append("sceneAntialiasingNumPasses = " + c3dMap.get("sceneAntialiasingNumPasses") + newline);
            textArea.append("textureColorTableSize = " + c3dMap.get("textureColorTableSize") + newline);
            textArea.append("textureEnvCombineAvailable = " + c3dMap.get("textureEnvCombineAvailable") + newline);
            textArea.append("textureCombineDot3Available = " + c3dMap.get("textureCombineDot3Available") + newline);
            textArea.append("textureCombineSubtractAvailable = " + c3dMap.get("textureCombineSubtractAvailable") + newline);
            textArea.append("texture3DAvailable = " + c3dMap.get("texture3DAvailable") + newline);
            textArea.append("textureCubeMapAvailable = " + c3dMap.get("textureCubeMapAvailable") + newline);
            textArea.append("textureSharpenAvailable = " + c3dMap.get("textureSharpenAvailable") + newline);
            textArea.append("textureDetailAvailable = " + c3dMap.get("textureDetailAvailable") + newline);
            textArea.append("textureFilter4Available = " + c3dMap.get("textureFilter4Available") + newline);
            textArea.append("textureAnisotropicFilterDegreeMax = " + c3dMap.get("textureAnisotropicFilterDegreeMax") + newline);
            textArea.append("textureBoundaryWidthMax = " + c3dMap.get("textureBoundaryWidthMax") + newline);
            textArea.append("textureWidthMax = " + c3dMap.get("textureWidthMax") + newline);
            textArea.append("textureHeightMax = " + c3dMap.get("textureHeightMax") + newline);
            textArea.append("textureLodOffsetAvailable = " + c3dMap.get("textureLodOffsetAvailable") + newline);
            textArea.append("textureLodRangeAvailable = " + c3dMap.get("textureLodRangeAvailable") + newline);
            textArea.append("textureUnitStateMax = " + c3dMap.get("textureUnitStateMax") + newline);
            textArea.append("compressedGeometry.majorVersionNumber = " + c3dMap.get("compressedGeometry.majorVersionNumber") + newline);
            textArea.append("compressedGeometry.minorVersionNumber = " + c3dMap.get("compressedGeometry.minorVersionNumber") + newline);
            textArea.append("compressedGeometry.minorMinorVersionNumber = " + c3dMap.get("compressedGeometry.minorMinorVersionNumber") + newline);

        
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // One constraints object is reused: it is re-created before each add, so settings from one
        // component do not leak into the next.
        java.awt.GridBagConstraints gridBagConstraints;

        panel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        textArea = new javax.swing.JTextArea();
        doneButton = new javax.swing.JButton();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("3D Information");
        // pack() at the end sizes the window to at least this minimum, so the dialog opens no
        // smaller than 500 by 500.
        setMinimumSize(new java.awt.Dimension(500, 500));
        panel.setLayout(new java.awt.GridBagLayout());

        textArea.setColumns(20);
        textArea.setEditable(false);
        // Wrapping keeps long property lines inside the visible width instead of needing
        // horizontal scrolling.
        textArea.setLineWrap(true);
        textArea.setRows(5);
        jScrollPane1.setViewportView(textArea);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The 10-pixel bottom inset leaves a gap between the text area and the Done button placed
        // in the row below.
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 0);
        panel.add(jScrollPane1, gridBagConstraints);

        doneButton.setText("Done");
        doneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doneButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        // Row 1 puts the button under the scroll pane, which occupies row 0. Because the button
        // has no weight, the scroll pane takes all extra space when the window is resized.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        panel.add(doneButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Full weights and BOTH fill let the panel track the window size, with a 10-pixel margin
        // on every side.
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        getContentPane().add(panel, gridBagConstraints);

        pack();
    }

    /**
     * Disposing releases the window, which matches the DISPOSE_ON_CLOSE behaviour set for the
     * title-bar close control.
     */
    private void doneButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }
        

        /**
         * All four widgets are created in initComponents; textArea is also the target of every
         * append in initialize.
         */
        private javax.swing.JButton doneButton;
        private javax.swing.JScrollPane jScrollPane1;
        private javax.swing.JPanel panel;
        private javax.swing.JTextArea textArea;

}
