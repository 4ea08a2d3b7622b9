/*
 * Swing panel given a BorderLayout at construction, so a child added without a constraint fills
 * its centre.
 */
package iras.graph.components;

import java.awt.Graphics;

import javax.swing.JPanel;

public class GraphContainerPanel extends JPanel{
    
    public GraphContainerPanel() {
        initComponents();
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
    }

    private void initComponents() {
        this.setLayout(new java.awt.BorderLayout());
    }
    
}
