/*
 * A Swing 3D canvas that tells ComponentPaintedListeners each time it paints and can capture its
 * scene as a BufferedImage. getImage() reads the offscreen canvas's current buffer.
 * getImage(width, height) instead attaches a second offscreen canvas to the same View, renders
 * once into a new image and detaches it. The two inner Canvas3D subclasses make a one-time
 * offscreen copy into a Raster: the onscreen one, once marked ready, calls print(false) on its
 * partner after a buffer swap, and the partner does the copy in its own postSwap.
 */
package iras.j3d;

import com.sun.j3d.exp.swing.JCanvas3D;
import com.sun.j3d.utils.universe.SimpleUniverse;

import iras.error.ErrorHandler;
import iras.events.ComponentPaintedEvent;
import iras.events.ComponentPaintedListener;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Raster;
import javax.media.j3d.Screen3D;
import javax.media.j3d.View;

/**
 * A JCanvas3D that notifies listeners after it is painted and can
 * render its scene into an image.
 */
public class IrasJCanvas3D extends JCanvas3D {

  /**
   * Listeners registered here are fired after every paintComponent, with this canvas and its
   * Graphics.
   */
  private ComponentPaintedEvent paintEvent = new ComponentPaintedEvent();

  public IrasJCanvas3D() {
    super();
  }

  public IrasJCanvas3D( GraphicsDevice onGDev ) {
    super( onGDev );
  }

  public IrasJCanvas3D( GraphicsConfigTemplate3D template3d ) {
    super( template3d );
  }

  public IrasJCanvas3D(
    GraphicsConfigTemplate3D template3d,
    GraphicsDevice onGDev )
  {
    super( template3d, onGDev );
  }


  /**
   * The superclass paints first, so listeners see the frame already drawn.
   */
  public void paintComponent( Graphics g ) {
    super.paintComponent( g );
    paintEvent.fireEvent( this, g );
  }


  public void addPaintListener( ComponentPaintedListener l ) {
    paintEvent.addEventListener( l );
  }


  public void removePaintListener( ComponentPaintedListener l ) {
    paintEvent.removeEventListener( l );
  }


  /**
   * A width of zero is given a 100 by 100 size before the superclass supplies its offscreen
   * canvas.
   */
  public Canvas3D getOffscreenCanvas3D() {
    if ( getSize().width == 0 ) {
      setSize( new Dimension( 100, 100 ) );
    }
    return super.getOffscreenCanvas3D();
  }


  /**
   * Returns the offscreen buffer as it stands, without a new render. The cast requires the
   * rendered image to be a BufferedImage.
   */
  public BufferedImage getImage() {
    Canvas3D onCanvas3D = getOffscreenCanvas3D();
    if ( onCanvas3D == null ) {
      return null;
    }
    ImageComponent2D buffer = onCanvas3D.getOffScreenBuffer();
    RenderedImage image = buffer.getRenderedImage();
    return (BufferedImage)image;
  }


  /**
   * Renders the View once at the requested pixel size. The physical screen is made square using
   * the larger physical side, an RGB buffer with read access is attached, and rendering is awaited
   * before the image is read. The view is stopped while the image is read and then restarted, and
   * the extra canvas is detached. An exception is logged and gives null, and the finally block
   * restarts the onscreen renderer either way.
   */
  public BufferedImage
  getImage( int width, int height )
  {
    Canvas3D onCanvas3D = getOffscreenCanvas3D();
    if ( onCanvas3D == null ) {
      return null;
    }
    View onView = onCanvas3D.getView();
    try {
      double onPWidth = onCanvas3D.getPhysicalWidth();
      double onPHeight = onCanvas3D.getPhysicalHeight();

      // use the larger physical dimension for both axes
      double onSize = Math.max( onPWidth, onPHeight );

      Canvas3D offCanvas3D =
        new Canvas3D( SimpleUniverse.getPreferredConfiguration(), true );
      Screen3D offScreen3D = offCanvas3D.getScreen3D();
      offScreen3D.setSize( width, height );

      offScreen3D.setPhysicalScreenWidth( onSize );
      offScreen3D.setPhysicalScreenHeight( onSize );

      BufferedImage image =
        new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
      ImageComponent2D buffer =
        new ImageComponent2D( ImageComponent2D.FORMAT_RGB, image, false, false );
      buffer.setCapability( ImageComponent2D.ALLOW_IMAGE_READ );
      offCanvas3D.setOffScreenBuffer( buffer );
      onView.addCanvas3D( offCanvas3D );
      offCanvas3D.renderOffScreenBuffer();
      offCanvas3D.waitForOffScreenRendering();

      onView.stopView();
      image = buffer.getImage();
      onView.startView();
      onView.removeCanvas3D( offCanvas3D );
      offCanvas3D.setOffScreenBuffer( null );

      return image;
    }
    catch ( Exception e ) {
      ErrorHandler.writeError( e );
      return null;
    }
    finally {
      onCanvas3D.startRenderer(); // resume onscreen rendering
    }
  }


  /**
   * Offscreen canvas that renders into a 200 by 200 RGBA image and copies each result into
   * drawRaster. printing marks a render that did not wait and whose copy is left to postSwap.
   */
  class OffScreenCanvas3D
    extends Canvas3D
  {

    Raster drawRaster;


    public OffScreenCanvas3D(
      GraphicsConfiguration gconfig,
      boolean offscreenflag,
      Raster drawRaster )
    {
      super( gconfig, offscreenflag );
      this.drawRaster = drawRaster;
    }

    boolean printing = false;


    /**
     * With toWait set, the copy happens here once rendering finishes; without it, the printing
     * flag defers the copy to postSwap.
     */
    public void print( boolean toWait ) {
      if ( toWait == false ) {
        printing = true;
      }

      // This is the image that we render our scene into
      BufferedImage bImage =
        new BufferedImage( 200, 200, BufferedImage.TYPE_INT_ARGB );

      // Create and set the offscreen buffer
      ImageComponent2D buffer =
        new ImageComponent2D( ImageComponent2D.FORMAT_RGBA, bImage );
      buffer.setCapability( ImageComponent2D.ALLOW_IMAGE_READ );
      setOffScreenBuffer( buffer );

      // Render off screen
      renderOffScreenBuffer();

      if ( toWait ) {
        waitForOffScreenRendering();
        drawOffScreenBuffer();
      }
    }


    /**
     * Acts only while a non-waiting print is pending, and then clears the flag so later swaps do
     * nothing.
     */
    public void postSwap() {
      if ( printing ) {
        super.postSwap();
        drawOffScreenBuffer();
        printing = false;
      }
    }


    /**
     * Wraps the finished buffer image in a new ImageComponent2D and hands it to drawRaster, which
     * must have been set in the constructor.
     */
    void drawOffScreenBuffer() {

      // get the offscreen buffer image
      BufferedImage bImage =
        getOffScreenBuffer().getImage();

      // putting it back into image component
      ImageComponent2D newImageComponent =
        new ImageComponent2D( ImageComponent2D.FORMAT_RGBA, bImage );
      drawRaster.setImage( newImageComponent );
    }
  }

  // Onscreen canvas that starts an offscreen print after a swap
  // once an image is ready
  class OnScreenCanvas3D
    extends Canvas3D
  {
    OffScreenCanvas3D c;
    boolean print = false;
    boolean imageReady = false;


    public OnScreenCanvas3D( GraphicsConfiguration gconfig,
                             boolean offscreenflag )
    {
      super( gconfig, offscreenflag );
    }


    public void setOffScreenCanvas( OffScreenCanvas3D c ) {
      this.c = c;
    }


    public void setImageReady() {
      imageReady = true;
    }


    /**
     * c is called without a null check, so setOffScreenCanvas must come before setImageReady.
     */
    public void postSwap() {
      if ( imageReady ) {
        if ( !print ) {
          c.print( false );
          print = true; // print only once
        }
      }
    }
  }

}
