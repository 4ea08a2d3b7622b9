package iras.DDS;

import iras.error.ErrorHandler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

/**
 * DirectDraw Surface writer DDS, 3D texture
 *
 */
public class DDSTexture3D implements Serializable
{
    private static final long serialVersionUID = 1L;

    private DDSHeader header = new DDSHeader();
    private BufferedImage images[];

    public DDSTexture3D()
    {
        this.initialize();
    }

    private void initialize()
    {
    }

    public void dispose()
    {
        this.images = null;
    }

    
    /**
     * Write 3D texture into a file.
     * @param filename resource file name
     */
    public void write(String filename)
    {
        if (images == null) {
            ErrorHandler.writeError("No images in DDS file to write");
            return;
        }

        File file = new File(filename);
        
        // The stream is closed on both success and failure; on failure any partial file is left on
        // disk.
        try (FileOutputStream out = new FileOutputStream(file)) {
            header.write(out);
            for (int i = 0; i < images.length; ++i) {
                BufferedImage img = images[i];
                
                byte[] imageBytes = DDSUtils.toByteArray(img);
                out.write(imageBytes);
            }
            out.flush();
        }
        catch (Exception e) {
            ErrorHandler.writeError(e);
            return;
        }
    }
    
    /**
     * Get header information.
     * @return header
     */
    public DDSHeader getHeader()
    {
        return this.header;
    }

    /**
     * Set image data into this 3D texture.
     * @param images array of images
     */
    public void setImages(BufferedImage images[])
    {
        this.images = images;

        // Passing null clears the images but leaves the header dimensions from the previous call.
        if (this.images == null)
            return;
        
        // update height, width and depth
        BufferedImage img = images[0];
        this.header.setHeight(img.getHeight());
        this.header.setWidth(img.getWidth());
        this.header.setDepth(images.length);
    }
}
