package iras.chart.components.parameters;

import iras.chart.Chart;
import iras.chart.events.ChartChangedEvent;
import iras.chart.events.ChartChangedListener;
import iras.chart.parameters.ChartParameters;

import javax.swing.JPanel;

/**
 * Base of the panels that edit a chart's parameters. updatePanel copies the parameters into the
 * controls, updatePlot copies the controls into the parameters; the update flag keeps each from
 * running while the other is at work. The panel follows every change of its chart.
 */
public abstract class ParametersPanel extends JPanel implements ChartChangedListener {

    /* Set while the panel or the parameters are being updated */
    protected boolean update = false;

    /* The chart whose parameters are edited */
    private Chart plot = null;

    /**
     * Moves the change listener from the old chart to the new one, so the panel never follows two
     * charts. updatePanel still runs with null, when getParameters returns null.
     */
    public void setPlot(Chart plot) {
        if (this.plot != null) {
            this.plot.removeChangedListener(this);
        }
        this.plot = plot;
        if (plot != null) {
            plot.addChangedListener(this);
        }
        updatePanel();
    }

    /* Returns the parameters of the chart, or null before a chart is set */
    protected ChartParameters getParameters() {
        if (plot == null) {
            return null;
        }
        return plot.getParameters();
    }

    /**
     * Detaching from the chart removes this panel from its listeners.
     */
    public void dispose() {
        setPlot(null);
    }

    /* Copies the parameters into the controls */
    protected abstract void updatePanel();

    /* Copies the controls into the parameters */
    protected abstract void updatePlot();

    /**
     * Runs for every change, including ones this panel made, so subclasses use the update flag to
     * stop writing back.
     */
    public void plotChanged(ChartChangedEvent evt) {
        updatePanel();
    }
}
