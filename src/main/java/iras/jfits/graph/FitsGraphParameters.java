/*
 * Display settings for FitsGraph layered on GraphParameters: the N/E marker, WCS alignment of the
 * image and the scale bar with its label. The constructor applies setDefault, so its values
 * replace the field initializers. copy transfers these fields from another instance.
 */
package iras.jfits.graph;

import iras.graph.parameters.GraphParameters;
import iras.parameters.Parameters;

import java.awt.Color;
import java.io.Serializable;

public class FitsGraphParameters extends GraphParameters implements
        Serializable {

    /**
     * WCS Axes orientation marker, whether or not to show it
     */
    public boolean showWCSAxes = true;
    /**
     * WCS Axes orientation marker lengths and color
     */
    public int wcsAxisLength = 30;
    public Color wcsAxisColor = Color.GREEN;
    /**
     * When true, the image is rotated so world axes line up with the canvas, and the marker is
     * drawn unrotated.
     */
    public boolean alignWCS = false;
    public boolean showScale = false;
    public int scaleThickness = 2;
    /**
     * Divided by 3600 before being added to the world x coordinate in drawScale; it is also the
     * number shown in the label.
     */
    public double scaleWidth = 60;
    public boolean showScaleLabel = true;
    public int scaleLabelHeight = 10;
    public int wcsAxisWidth = 2;
    /**
     * Number of decimals in the scale label; 0 prints integers.
     */
    public int labelPrecision = 0;
    public String labelSuffix = "arcsec";

    public FitsGraphParameters() {
        setDefault();

    }

    /**
     * Base defaults are reset first and then overridden. After construction, wcsAxisColor is
     * ORANGE and the axis and scale widths are 3, not the field initializers.
     */
    public void setDefault() {
        super.setDefault();
        margines.set(0, 0, 0, 0);
        labelColor = Color.WHITE;
        tickColor = Color.WHITE;
        showGrid = false;
        internalAxes = true;
        labelSize = 18;
        drawAxisNames = false;
        numTickmarks = 5;
        tickWidth = 1;
        tickLength = 12;
        minorTicks = true;
        backgoundColor = Color.BLACK;
        drawPrimaryLabels = true;
        drawSecondaryLabels = false;
        drawBorder = false;
        showWCSAxes = true;
        wcsAxisColor = Color.ORANGE;
        wcsAxisLength = 30;
        alignWCS = false;
        showScale = false;
        scaleThickness = 3;
        scaleWidth = 60;
        showScaleLabel = true;
        scaleLabelHeight = 10;
        wcsAxisWidth = 3;
        labelPrecision = 0;
        labelSuffix = "arcsec";
        update();
    }

    /**
     * Base fields are always copied. Only a FitsGraphParameters source also supplies the
     * FITS-specific fields. A null labelSuffix in the source throws NullPointerException.
     */
    public void copy(Parameters p) {
        super.copy(p);
        if (!(p instanceof FitsGraphParameters)) {
            return;
        }
        FitsGraphParameters c = (FitsGraphParameters) p;
        // yes, i will set the parameters one by one
        showWCSAxes = c.showWCSAxes;
        wcsAxisColor = c.wcsAxisColor;
        wcsAxisLength = c.wcsAxisLength;
        alignWCS = c.alignWCS;
        showScale = c.showScale;
        scaleThickness = c.scaleThickness;
        scaleWidth = c.scaleWidth;
        showScaleLabel = c.showScaleLabel;
        scaleLabelHeight = c.scaleLabelHeight;
        wcsAxisWidth = c.wcsAxisWidth;
        labelPrecision = c.labelPrecision;
        labelSuffix = new String(c.labelSuffix);
        update();
    }
}
