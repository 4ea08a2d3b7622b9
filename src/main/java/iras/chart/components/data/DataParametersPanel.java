/*
 * Provides the shared base for panels that edit one chart data object, plus a factory that picks
 * the panel for it. setData stores the data, registers the panel as its change listener and calls
 * updatePanel. Every later data change goes through dataChanged to updatePanel again, and dispose
 * removes the registration. Subclasses share the data field and the update flag, which they set
 * while refreshing to ignore nested calls.
 */
package iras.chart.components.data;

import iras.chart.data.AnalyticFunctionData;
import iras.chart.data.ChartData;
import iras.chart.data.ImageData;
import iras.chart.data.PointData;
import iras.chart.events.DataChangedEvent;
import iras.chart.events.DataChangedListener;
import iras.chart.parameters.DataParameters;

import javax.swing.JPanel;

/** 
 * This class is the base for all the panels that
 * will hold the controls for data
 */
public abstract class DataParametersPanel extends JPanel implements DataChangedListener {

    /* The current data */
    protected ChartData data;

    /* Indicates whether to update the interface */
    protected boolean update = false;

    /* Default constructor */
    public DataParametersPanel() {
        initialize();
    }

    /*初始化 */
    private void initialize() {
    }

    /* 释放 */
    public void dispose() {
        if (data != null) {
            data.removeChangedListener(this);
        }
    }

    /* 更新panel */
    protected abstract void updatePanel();

    /* 更新数据 */
    protected abstract void updateData();

    /* 获取适当的panel */
    public static JPanel getPanel(ChartData data) {
        DataParametersPanel panel;

        // The type tests run in this order and the first match wins; anything unmatched gets the
        // default panel.
        if (data instanceof AnalyticFunctionData) {
            panel = new AnalyticFunctionDataParametersPanel();
        } else if (data instanceof ImageData) {
            panel = new ImageDataParametersPanel();
        } else if (data instanceof PointData) {
            panel = new PointDataParametersPanel();
        } else {
            panel = new DefaultDataParametersPanel();
        }

        panel.setData(data);
        return panel;
    }

    /* 数据变化 */
    public void dataChanged(DataChangedEvent evt) {
        updatePanel();
    }

    /* 设置当前的数据 */
    public void setData(ChartData data) {
        this.data = data;
        this.data.addChangedListener(this);
        updatePanel();
    }

    /* 返回数据的参数 */
    protected DataParameters getParameters() {
        // Null here tells subclasses that no data is set yet, and they skip their refresh in that
        // case.
        if (data == null) {
            return null;
        }
        return data.getParameters();
    }
}
