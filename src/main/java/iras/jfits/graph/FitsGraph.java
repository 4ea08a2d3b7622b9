/*
 * Shows one JFits image as a pannable, zoomable, optionally rotated picture inside a Graph, with
 * WCS axis limits, a north/east marker and a scale bar. setFits builds a FITSImage and centres it.
 * updateBufferedImage cuts a padded window around cPoint at the current zoom and runs it through
 * the attribute filters to produce bImage. drawCustom paints bImage with a flip, scale and
 * optional rotation, then converts the canvas corners to world coordinates for the axes. cPoint,
 * zoom and sourcePad are shared by every conversion, so canvasToImage, imageToCanvas,
 * getSourceRectangle and the drawing code must agree on them. Changes are reported through
 * changedEvent with the FITS, ZOOM, CENTER and IMAGEATTRIBUTES codes.
 */
package iras.jfits.graph;

import iras.graph.Graph;
import iras.imaging.old.ImageAttributes;
import iras.events.ImageAttributesChangedEvent;
import iras.events.ImageAttributesChangedListener;
import iras.imaging.old.filters.ContrastFilter;
import iras.imaging.old.filters.LevelsFilter;
import iras.jfits.FitsImageAttributes;
import iras.jfits.JFits;
import iras.jfits.events.FitsChangedEvent;
import iras.jfits.events.FitsChangedListener;
import iras.jfits.graph.axes.FitsXAxis;
import iras.jfits.graph.axes.FitsYAxis;
import iras.jfits.image.FITSImage;
import iras.misc.IrasVector2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

/**
 * A graph that draws images built from a fits file.
 */
public class FitsGraph extends Graph implements ImageAttributesChangedListener,
        ComponentListener, FitsChangedListener {

    /**
     * JFits object to be read
     */
    private JFits fits = null;
    /**
     * FITSImage filled with current Jfits file
     */
    private FITSImage fImage = null;
    /**
     * BufferedImage with current transforms applied
     */
    private BufferedImage bImage = null;
    /**
     * The center point of the image (in source pixel coordinates)
     */
    private Point cPoint = new Point();
    /**
     * The zoom factor of the image.
     */
    private double zoom = 1;
    /**
     * Brightness and contrast settings;
     */
    private FitsImageAttributes att = new FitsImageAttributes();

    /**
     * Image padding
     */
    private Insets sourcePad = new Insets(50, 50, 50, 50);
    /**
     * Interpolation constants
     */
    public static final Object BICUBIC = RenderingHints.VALUE_INTERPOLATION_BICUBIC;
    public static final Object BILINEAR = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
    public static final Object NEARESTNEIGHBOUR = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
    /**
     * Interpolation mode to be used
     */
    private Object interpolation = NEARESTNEIGHBOUR;
    /**
     * Change types reported through changedEvent
     */
    public final static int FITS = 100;
    public final static int ZOOM = 101;
    public final static int CENTER = 102;
    public final static int IMAGEATTRIBUTES = 103;

    /**
     * Runs the default constructor first, so parameters, axes and filters already exist when
     * setFits builds and filters the image.
     */
    public FitsGraph(JFits fits) {
        this();
        setFits(fits);

    }

    public FitsGraph() {
        // Installs FitsGraphParameters before the following lines, which read and change it
        // through getParameters.
        setParameters(new FitsGraphParameters());
        setXAxis(new FitsXAxis(this));
        setYAxis(new FitsYAxis(this));
        getParameters().margines.set(0, 0, 0, 0);
        getParameters().labelColor = Color.WHITE;
        getParameters().tickColor = Color.WHITE;
        getParameters().showGrid = false;
        getParameters().internalAxes = true;
        getParameters().labelSize = 12;
        getParameters().drawAxisNames = false;
        getParameters().numTickmarks = 5;
        getParameters().tickWidth = 1;
        getParameters().tickLength = 8;
        getParameters().minorTicks = true;
        getParameters().backgoundColor = Color.BLACK;
        getParameters().drawBorder = false;
        getParameters().update();
        // setting up default ImageAttributes
        att.add(new LevelsFilter());
        att.add(new ContrastFilter());
        setImageAttributes(att);
        // Resizing the panel changes the source rectangle, so padding and the image window are
        // recomputed then.
        graphPanel.addComponentListener(this);
    }

    /* Getters and Setters */
    public FitsGraphParameters getParameters() {
        // If the base class holds some other parameter type, it is replaced with fresh defaults so
        // the cast below cannot fail; the old settings are lost.
        if (!(super.getParameters() instanceof FitsGraphParameters)) {
            setParameters(new FitsGraphParameters());
        }
        return (FitsGraphParameters) super.getParameters();
    }

    /**
     * Expects one of BICUBIC, BILINEAR or NEARESTNEIGHBOUR; it is read as the interpolation hint
     * on the next paint or export.
     */
    public void setRenderType(Object type) {
        this.interpolation = type;
    }

    public Object getRenderType() {
        return interpolation;
    }

    /**
     * Detaches from the old fits before anything else, so its later changes no longer reach this
     * graph. A null fits leaves fImage and bImage null, and drawCustom then draws nothing.
     */
    public void setFits(JFits fits) {
        if (this.fits != null) {
            this.fits.removeFitsChangedListener(this); // remove old fits
        }
        this.fImage = null;
        this.bImage = null;
        this.fits = fits;
        if (fits == null) {
            return;
        }
        createBufferedImage();
        this.fits.addFitsChangedListener(this);
        changedEvent.fireEvent(this, FITS, this.fits);
    }

    /**
     * Finds how far the world x direction is turned on the canvas: it takes the canvas centre,
     * converts it to a coordinate, steps 1/60 along x, and maps the result back to a pixel. The
     * signed angle between that unit direction and (-1, 0) becomes a rotation about the canvas
     * centre.
     */
    private AffineTransform axisRotation() {

        AffineTransform transform = new AffineTransform();

        Point cPoint = new Point(getCanvasRectangle().width / 2, getCanvasRectangle().height / 2);
        Point2d cV = fits.getCoord(cPoint);
        cV.x += 1. / 60.;
        Point nPoint = fits.getPixel(cV);
        Vector2d v1 = new Vector2d(cPoint.x, cPoint.y);;
        Vector2d v2 = new Vector2d(nPoint.x, nPoint.y);
        v2.x -= v1.x;
        v2.y -= v1.y;
        v2.normalize();
        v1.set(-1d, 0d);
        double angle = IrasVector2d.signedAngle(v1, v2);
        transform.setToRotation(angle, cPoint.x, cPoint.y);
        return transform;
    }

    /**
     * Without alignWCS the identity is returned, so align and the drawing code leave points
     * unrotated.
     */
    private AffineTransform getTransform() {
        if (!getParameters().alignWCS) {
            return new AffineTransform();
        }
        return axisRotation();
    }

    /**
     * A failure while building the FITSImage is swallowed, and repaint still runs. A 1000x800
     * image is centred at (500, 400) before the first window is cut.
     */
    private void createBufferedImage() {

        try {
            fImage = new FITSImage(fits);
            setCenter(new Point(fImage.getSize().width / 2, fImage.getSize().height / 2));
            updateBufferedImage();
        } catch (Exception e) {
        }
        repaint();

    }

    /**
     * The transform steps act on the image in reverse order of the calls. First the padding offset
     * is removed. Then the image is stretched only when the canvas is larger than the source
     * rectangle, which happens when zoom > 1. Then y is flipped so rows grow upward. Finally the
     * optional WCS rotation is applied. With an 800-pixel canvas and zoom 2 the source is 400
     * wide, giving an x scale of 2.
     */
    protected void drawCustom(Graphics g) {
        if ((fImage == null) || (bImage == null)) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;

        g2.setRenderingHint(
                RenderingHints.KEY_INTERPOLATION, interpolation);

        Rectangle sRect = getSourceRectangle();
        Rectangle cRect = getCanvasRectangle();
        AffineTransform transform = new AffineTransform();

        transform.concatenate(getTransform());
        transform.scale(1, -1);
        transform.translate(0, -cRect.height);
        if (cRect.width > sRect.width) {
            transform.scale(cRect.width / (double) sRect.width, 1);
        }
        if (cRect.height > sRect.height) {
            transform.scale(1, (double) cRect.height / (double) sRect.height);
        }

        transform.translate(-sourcePad.left, -sourcePad.top);

        g2.drawImage(bImage,transform,null);
        
        // Canvas bottom-left and top-right are taken back to image pixels and then to world
        // coordinates, and stored as the axis range.
        Point2d pMin = new Point2d();
        Point2d pMax = new Point2d();
        Point fMin = canvasToImage(new Point(cRect.x, cRect.y + cRect.height));
        Point fMax = canvasToImage(new Point(cRect.x + cRect.width, cRect.y));
        pMin = fits.getCoord(fMin);
        pMax = fits.getCoord(fMax);
        getParameters().setMinPoint(pMin);
        getParameters().setMaxPoint(pMax);

        if (getParameters().showWCSAxes) {
            drawWCSAxes(g);
        }

        if (getParameters().showScale) {
            drawScale(g);
        }

    }

    /**
     * Places the marker corner p0 near the top-right corner. With length 30, font height 15 and
     * "N" width 10, it sits 57 pixels below the top and 47 pixels in from the right.
     */
    protected void drawWCSAxes(Graphics g) {
        FitsGraphParameters param = getParameters();
        Graphics2D g2D = (Graphics2D) g;
        int height = g.getFontMetrics().getHeight();
        int width = g.getFontMetrics().stringWidth("N");

        int length = param.wcsAxisLength;

        Rectangle cRect = getCanvasRectangle();
        Insets insets = new Insets(length + height + height / 2 + 5, 0, 0, length + width + height / 2);

        g2D.setColor(param.wcsAxisColor);

        AffineTransform transform;

        // When the image itself is not rotated, the marker is rotated instead; when alignWCS
        // rotates the image, the marker stays upright.
        if (!param.alignWCS) {
            transform = axisRotation();
        } else {
            transform = new AffineTransform();
        }
        Point c = new Point(cRect.width / 2, cRect.height / 2);
        Point p0 = new Point(cRect.x + cRect.width - insets.right, cRect.y + insets.top);
        // E arm points left and N arm points up from the canvas centre. After rotation both arms
        // are shifted so they start at p0.
        Point p1 = new Point(c.x - length, c.y);
        Point p2 = new Point(c.x, c.y - length);
        try {
            transform.inverseTransform(p1, p1);
            transform.inverseTransform(p2, p2);            
        } catch (Exception e) {
        }
        p1.x = p1.x - c.x + p0.x;
        p1.y = p1.y - c.y + p0.y;
        p2.x = p2.x - c.x + p0.x;
        p2.y = p2.y - c.y + p0.y;
        g2D.setStroke(new BasicStroke(param.wcsAxisWidth));
        g2D.drawLine(p0.x, p0.y, p1.x, p1.y);
        g2D.drawLine(p0.x, p0.y, p2.x, p2.y);
        g2D.drawString("N", p2.x - width / 2, p2.y - height / 2);
        g2D.drawString("E", p1.x - height / 2- width, p1.y + height / 4);
    }

    /**
     * Bar length is measured in coordinates: scaleWidth / 3600 is added to the world x of the
     * bar's right end, and the result is mapped back to the canvas. The default 60 gives an offset
     * of 1/60. Length is the Euclidean distance between the two canvas points, and the bar extends
     * leftward from x.
     */
    protected void drawScale(Graphics g) {
        int space = 20;
        FitsGraphParameters param = getParameters();
        double offset = param.scaleWidth * 1. / 3600.;
        int x = getSize().width - space;
        int y = getSize().height - space - param.tickLength - g.getFontMetrics().getHeight();

        Point cP0 = new Point(x, y);
        AffineTransform transform = getTransform();
        transform.transform(cP0, cP0);
        Point iP0 = canvasToImage(cP0);
        Point2d vP0 = fits.getCoord(iP0);
        Point2d vP1 = new Point2d(vP0);
        vP1.x += offset;
        Point iP1 = fits.getPixel(vP1);

        Point cP1 = imageToCanvas(iP1);
        transform.transform(cP1, cP1);
        int length = (int) Math.round(Math.sqrt(Math.pow(cP1.x - x, 2) + Math.pow(cP1.y - y, 2)));

        // Pattern has labelPrecision decimals: 0 gives "0", and 2 gives "0.00".
        String fString = "0";
        for (int i = 0; i < param.labelPrecision; i++) {
            if (i == 0) {
                fString = fString.concat(".0");
            } else {
                fString = fString.concat("0");
            }
        }
        DecimalFormat format = new DecimalFormat(fString);
        String sText = new String("" + format.format(param.scaleWidth) + " " + param.labelSuffix);

        int x2 = x - length;
        int y2 = y;
        int tWidth = g.getFontMetrics().stringWidth(sText);
        int lWidth = Math.abs(x2 - x);
        // Label is centred over the bar. If it is wider than the bar, it is right-aligned at the
        // bar's right end instead.
        int tX = (lWidth - tWidth) / 2 + x2;
        if (tWidth > lWidth) {
            tX = x - tWidth;
        }

        if (param.showScaleLabel) {
            int tY = y2 - param.scaleThickness - param.scaleLabelHeight;
            g.setColor(param.wcsAxisColor);
            g.drawString(sText, tX, tY);
        }

        ((Graphics2D) g).setStroke(new BasicStroke(param.scaleThickness));
        g.setColor(param.wcsAxisColor);
        g.drawLine(x, y, x2, y2);

    }

    public JFits getFits() {
        return fits;
    }

    /**
     * Keeps the given Point itself and only fires CENTER. The displayed window follows cPoint the
     * next time updateBufferedImage runs.
     */
    public void setCenter(Point p) {
        this.cPoint = p;
        changedEvent.fireEvent(this, CENTER, cPoint);
    }

    public Point getCenter() {
        return cPoint;
    }

    /**
     * Requires a non-null fits, because the coordinate is converted to a pixel through it.
     */
    public void setCenterCoord(Point2d coord) {
        Point p = fits.getPixel(coord);
        setCenter(p);
    }

    public Point2d getCenterCoord() {
        Point2d coord = fits.getCoord(getCenter());
        return coord;
    }

    /**
     * Values below 1 shrink the view and above 1 magnify it. A zoom of 0 makes getSourceRectangle
     * divide by zero.
     */
    public void setZoom(double f) {
        this.zoom = f;
        changedEvent.fireEvent(this, ZOOM, zoom);
    }

    public double getZoom() {
        return zoom;
    }

    /**
     * Returns rectangular representing graph area in the picture source
     * coordinates
     *
     * @return rectangle representing graph area in the picture source
     * coordinates
     */
    public Rectangle getSourceRectangle() {
        // Example: a panel of 800x600, zoom 2 and centre (500, 400) give zWidth 400, zHeight 300,
        // sX 300 and sY 550. The negative height reflects the upward y axis, and min/abs turn that
        // into the rectangle (300, 250, 400, 300).
        int pWidth = graphPanel.getWidth();
        int pHeight = graphPanel.getHeight();

        Point2d tPoint = new Point2d(cPoint.x, cPoint.y);

        double zWidth = pWidth / getZoom();
        double zHeight = pHeight / getZoom();

        int sX = (int) Math.round(tPoint.x - zWidth / 2);
        int sY = (int) Math.round(tPoint.y + zHeight / 2);
        int sWidth = (int) Math.round(zWidth);
        int sHeight = -(int) Math.round(zHeight);

        Rectangle sRect = new Rectangle();
        sRect.x = Math.min(sX, sX + sWidth);
        sRect.y = Math.min(sY, sY + sHeight);
        sRect.width = Math.abs(sWidth);
        sRect.height = Math.abs(sHeight);
        return sRect;
    }

    public Rectangle getCanvasRectangle() {
        return new Rectangle(0, 0, graphPanel.getWidth(), graphPanel.getHeight());
    }

    /**
     * Removes the rotation, then scales by zoom and flips y. With the example source rectangle,
     * canvas (0, 0) maps to image (300, 550), the top-left of the view at its highest image row.
     * The int casts truncate.
     */
    public Point canvasToImage(Point c) {

        Rectangle sRect = getSourceRectangle();
        Point p = new Point(c);
        align(p);
        p.x = (int) (sRect.x + p.x / getZoom());
        p.y = (int) (sRect.height + (sRect.y - p.y / getZoom()));

        return p;
    }

    /**
     * Reverse of canvasToImage's scaling and flip; the result is then passed through align, which
     * applies the inverse rotation here as well.
     */
    public Point imageToCanvas(Point p) {
        Rectangle sRect = getSourceRectangle();
        Point c = new Point(p);
        c.x = (int) ((c.x - sRect.x) * getZoom());
        c.y = (int) ((sRect.height - c.y + sRect.y) * getZoom());
        align(c);
        return c;
    }

    public ImageAttributes getImageAttributes() {
        return att;
    }

    /**
     * The argument must be non-null, since listener registration dereferences it immediately.
     */
    public void setImageAttributes(FitsImageAttributes att) {
        if (this.att != null) {
            this.att.removeChangedListener(this);
        }
        this.att = att;
        this.att.addChangedListener(this);
        this.att.update();
    }

//    ImageAttributesChangedListener
    @Override
    public void attributesChanged(ImageAttributesChangedEvent evt) {
        // Nothing to filter before an image exists. Otherwise the full image is rescaled with the
        // new scale method and refiltered into bImage.
        if (fImage == null) {
            return;
        }

        fImage.setScaleMethod(att.getScale());
        fImage.rescale();
        bImage = att.apply(fImage.getBufferedImage());
        changedEvent.fireEvent(this, IMAGEATTRIBUTES, getImageAttributes());
        repaint();
    }

//    FitsChangedListener
    @Override
    public void fitsChanged(FitsChangedEvent evt) {
        // Only forwards the change as a FITS event; fImage and bImage are left as they are.
        changedEvent.fireEvent(this, FITS, fits);
    }

//Component Listener
    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void componentResized(ComponentEvent e) {
        setPadding();
        updateBufferedImage();
    }

    /**
     * Below zoom 1, the window is subsampled by 1/zoom, so zoom 0.5 reads every second pixel.
     * Padding is in output pixels, so it is multiplied by subSample to get source pixels. With a
     * 400x300 window, pad 50 and subSample 2, x moves back 100 and the width grows by 200.
     */
    public void updateBufferedImage() {
        if (fImage == null) {
            return;
        }
        double subSample = 1;
        if (getZoom() < 1) {
            subSample = 1. / getZoom();
        }
        fImage.setSubSample(subSample);
        Rectangle window = getSourceRectangle();
        setPadding();
        window.x = (int) (window.x - sourcePad.left * subSample);
        window.y = (int) (window.y - sourcePad.top * subSample);
        window.width = (int) (window.width + (sourcePad.left + sourcePad.right) * subSample);
        window.height = (int) (window.height + (sourcePad.top + sourcePad.bottom) * subSample);

        fImage.setWindow(window);
        fImage.update();
        bImage = att.apply(fImage.getBufferedImage());
        repaint();
    }

    /**
     * Returns the FITSImage built from the current fits
     *
     * @return The fitsImage value
     */
    public FITSImage getFitsImage() {
        return fImage;
    }

    /**
     * Undoes the WCS rotation in place; if inversion throws, the point is left unchanged.
     */
    private void align(Point p) {
        try {
            getTransform().inverseTransform(p, p);
        } catch (Exception e) {
        }
    }

    /**
     * Pads each side by the source diagonal minus that side, so a rotated image still covers the
     * canvas. For 400x300 the diagonal is 500, giving x inset 100 and y inset 200, both times
     * zoom. Insets are (top, left, bottom, right).
     */
    private void setPadding() {
        getCanvasRectangle();
        Rectangle sRect = getSourceRectangle();
        int cx = sRect.x;
        int cx1 = cx + sRect.width;
        int cy = sRect.y;
        int cy1 = cy + sRect.height;

        int x = cx1 - cx;
        int y = cy1 - cy;
        double length = Math.sqrt(x * x + y * y);

        int xInset = (int) (getZoom() * (int) Math.ceil(length - sRect.width));
        int yInset = (int) (getZoom() * (int) Math.ceil(length - sRect.height));
        sourcePad.set(yInset, xInset, yInset, xInset);
    }

    /**
     * Renders bImage with the same transform as drawCustom into an RGB image the size of the
     * canvas. No axis range, marker or scale bar is added.
     */
    public BufferedImage getBufferedImage() {
        Rectangle sRect = getSourceRectangle();
        Rectangle cRect = getCanvasRectangle();
        BufferedImage image = new BufferedImage(cRect.width, cRect.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();

        g2.setRenderingHint(
                RenderingHints.KEY_INTERPOLATION, interpolation);

        AffineTransform transform = new AffineTransform();
        transform.concatenate(getTransform());

        transform.scale(1, -1);
        transform.translate(0, -cRect.height);
        if (cRect.width > sRect.width) {
            transform.scale(cRect.width / (double) sRect.width, 1);
        }
        if (cRect.height > sRect.height) {
            transform.scale(1, (double) cRect.height / (double) sRect.height);
        }
        transform.translate(-sourcePad.left, -sourcePad.top);
        g2.drawImage(bImage, transform, null);
        g2.dispose();
        return image;
    }
}
