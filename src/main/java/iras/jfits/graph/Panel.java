/*
 * Abstract Swing panel for tools attached to a FitsGraph. setGraph registers the panel for graph
 * and parameter changes, and setMainPanel swaps the single component shown in the centre. paint
 * draws the normal content and calls customPaint only once a graph is attached, so subclasses can
 * assume graph is non-null there.
 */
package iras.jfits.graph;

import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.graph.events.GraphChangedEvent;
import iras.graph.events.GraphChangedListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

abstract public class Panel extends JPanel implements GraphChangedListener, MouseMotionListener, ParametersChangedListener {

    protected FitsGraph graph;
    protected boolean update = false;
    protected Color color = Color.ORANGE;
    private JPanel mainPanel;

    public Panel() {
        initComponents();

    }

    public void setMainPanel(JComponent comp) {
        mainPanel.removeAll();
        mainPanel.add(comp);
    }

    /**
     * Detaches from the old graph and its current parameters first, so events from a replaced
     * graph stop arriving. The new graph must be non-null.
     */
    public void setGraph(FitsGraph graph) {
        if (this.graph != null) {

            this.graph.removeGraphChangedListener(this);
            this.graph.getParameters().removeChangedListener(this);
        }
        this.graph = graph;
        this.graph.addGraphChangedListener(this);
        this.graph.getParameters().addChangedListener(this);

    }

    public void updatePanel() {
        if ((graph != null) && (graph.getFits() != null) && !update) {
            return;
        }
    }

    public void graphChanged(GraphChangedEvent evt) {
    }

    public void parametersChanged(ParametersChangedEvent evt) {
    }

    public void paint(Graphics g) {
        super.paint(g);

        // Subclasses' customPaint is skipped until setGraph has run.
        if (graph == null) {
            return;
        }
        customPaint(g);
    }

    abstract protected void customPaint(Graphics g);

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public FitsGraph getGraph() {
        return graph;
    }

    /**
     * Creates mainPanel before anything calls setMainPanel, because setMainPanel dereferences it.
     */
    private void initComponents() {
        mainPanel = new JPanel();

        setLayout(new BorderLayout());

        mainPanel.setLayout(new BorderLayout());

        add(mainPanel, BorderLayout.CENTER);

    }
}
