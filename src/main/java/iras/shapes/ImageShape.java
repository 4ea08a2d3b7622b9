/*
 * Shows an image as a texture on a flat square. The constructor builds a 2x2 quad on the z=0 plane
 * whose texture coordinates map the image corners to the quad corners. setImage or setFilename
 * later swap the texture on the shared Appearance.
 */
package iras.shapes;

import com.sun.j3d.utils.image.TextureLoader;

import iras.imaging.buffered.ImageOp;

import java.awt.image.BufferedImage;

import javax.media.j3d.Appearance;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;

public class ImageShape extends Shape3D {
  private Appearance appearance = new Appearance();
  private PolygonAttributes polyAttributes = new PolygonAttributes();

  public ImageShape() {
    initialize();
  }

  private void initialize() {
    // With culling off, the image shows from both sides of the quad.
    this.polyAttributes.setCullFace(PolygonAttributes.CULL_NONE);
    this.appearance.setPolygonAttributes(polyAttributes);
    // Permits setTexture after the shape is live or compiled in a scene graph.
    this.appearance.setCapability(Appearance.ALLOW_TEXTURE_WRITE);

    QuadArray polygon1 = new QuadArray(4, QuadArray.COORDINATES
        | QuadArray.TEXTURE_COORDINATE_2);

    polygon1.setCoordinate(0, new Point3f(-1.0f, -1.0f, 0.0f));
    polygon1.setCoordinate(1, new Point3f(1.0f, -1.0f, 0.0f));
    polygon1.setCoordinate(2, new Point3f(1.0f, 1.0f, 0.0f));
    polygon1.setCoordinate(3, new Point3f(-1.0f, 1.0f, 0.0f));

    polygon1.setTextureCoordinate(0, 0, new TexCoord2f(0.0f, 0.0f));
    polygon1.setTextureCoordinate(0, 1, new TexCoord2f(1.0f, 0.0f));
    polygon1.setTextureCoordinate(0, 2, new TexCoord2f(1.0f, 1.0f));
    polygon1.setTextureCoordinate(0, 3, new TexCoord2f(0.0f, 1.0f));

    setGeometry(polygon1);
    setAppearance(this.appearance);

  }

  public void setImage(BufferedImage image) {
    // A null image, including one returned from loading in setFilename, keeps the current texture.
    if (image == null)
      return;

    Texture texImage = new TextureLoader(image).getTexture();
    this.appearance.setTexture(texImage);
  }

  public void setFilename(String filename) {
    BufferedImage image = ImageOp.loadImage(filename);
    setImage(image);
  }
}
