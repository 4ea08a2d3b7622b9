/*
 * Builds the fixed header of a DDS volume (3D) texture and serialises it to a stream. DDSTexture3D
 * owns one instance, fills width, height and depth from its images, then calls write before
 * appending pixel data. Each int field is written through DDSUtils.toBytes in declaration order,
 * with the pixel-format block inserted in the middle. The defaults already describe an
 * uncompressed 32-bit ARGB volume with no mipmaps.
 */
package iras.DDS;

import iras.error.ErrorHandler;

import java.io.OutputStream;
import java.io.Serializable;

/**
 * DDSURFACEDESC2 structure
 *
 */
public class DDSHeader implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Header flag bits that may be ORed into flags to say which size fields carry meaning.
     */
    private static final int DDSD_CAPS = 1;
    private static final int DDSD_HEIGHT = 2;
    private static final int DDSD_WIDTH = 4;
    private static final int DDSD_PITCH = 8;
    private static final int DDSD_PIXELFORMAT = 4096;
    private static final int DDSD_MIPMAPCOUNT = 131072;
    private static final int DDSD_LINEARSIZE = 524288;
    private static final int DDSD_DEPTH = 8388608;
    
    /**
     * Capability bits for caps1 and caps2; the six cube-map face bits sum to
     * DDSCAPS2_CUBEMAP_ALL_FACES, 1024+2048+4096+8192+16384+32768 = 64512.
     */
    private static final int DDSCAPS_TEXTURE = 4096;
    private static final int DDSCAPS_ALPHA = 2;
    private static final int DDSCAPS_MIPMAP = 4194304;
    private static final int DDSCAPS_COMPLEX = 8;
    private static final int DDSCAPS2_CUBEMAP = 512;
    private static final int DDSCAPS2_CUBEMAP_POSITIVEX = 1024;
    private static final int DDSCAPS2_CUBEMAP_NEGATIVEX = 2048;
    private static final int DDSCAPS2_CUBEMAP_POSITIVEY = 4096;
    private static final int DDSCAPS2_CUBEMAP_NEGATIVEY = 8192;
    private static final int DDSCAPS2_CUBEMAP_POSITIVEZ = 16384;
    private static final int DDSCAPS2_CUBEMAP_NEGATIVEZ = 32768;
    private static final int DDSCAPS2_CUBEMAP_ALL_FACES = 64512;
    private static final int DDSCAPS2_VOLUME = 2097152;
    
    private int magic = 0x20534444; // magic number 'DDS '
    /**
     * After magic, write emits 31 ints: seven fields, eleven reserved, eight from DDSPixelFormat,
     * then caps1 to caps4 and reserved2. At four bytes each, that is 31 × 4 = 124.
     */
    private int size = 124; // size of this header in bytes
    /**
     * 1|2|4|4096|8388608 = 8392711. PITCH, LINEARSIZE and MIPMAPCOUNT are not set, so linearSize
     * and mipmapCount are written but flagged as unused.
     */
    private int flags = DDSD_CAPS | DDSD_WIDTH | DDSD_HEIGHT | DDSD_PIXELFORMAT | DDSD_DEPTH;
    private int height; // height of image
    private int width; // width of image
    private int linearSize = 0; // bytes per row of data (without padding)
    private int depth; // 3D only: depth of image
    private int mipmapCount = 0;
    /**
     * Eleven ints, written as zeros unless changed, that keep the layout's fixed size.
     */
    private int reserved1[] = new int[11];
    private DDSPixelFormat pixelFormat = new DDSPixelFormat();
    
    // additional info
    private int caps1 = DDSCAPS_TEXTURE | DDSCAPS_ALPHA;
    /**
     * The VOLUME bit marks the texture as 3D; depth holds the slice count, set by
     * DDSTexture3D.setImages to the number of images.
     */
    private int caps2 = DDSCAPS2_VOLUME; // 3D
    private int caps3 = 0;
    private int caps4 = 0;
    
    private int reserved2 = 0;

    public DDSHeader()
    {
        this.initialize();
    }

    private void initialize()
    {
    }

    public void dispose()
    {
    }

    
    /**
     * Field order must stay as written, because a reader locates each value by its position. The
     * pixel-format block sits between the reserved ints and caps1.
     */
    public void write(OutputStream out)
    {
        try {
            out.write(DDSUtils.toBytes(magic));
            out.write(DDSUtils.toBytes(size));
            out.write(DDSUtils.toBytes(flags));
            out.write(DDSUtils.toBytes(height));
            out.write(DDSUtils.toBytes(width));
            out.write(DDSUtils.toBytes(linearSize));
            out.write(DDSUtils.toBytes(depth));
            out.write(DDSUtils.toBytes(mipmapCount));
            for (int i = 0; i < reserved1.length; ++i) 
                out.write(DDSUtils.toBytes(reserved1[i]));
            pixelFormat.write(out);
            out.write(DDSUtils.toBytes(caps1));
            out.write(DDSUtils.toBytes(caps2));
            out.write(DDSUtils.toBytes(caps3));
            out.write(DDSUtils.toBytes(caps4));
            out.write(DDSUtils.toBytes(reserved2));
        }
        catch (Exception e) {
            ErrorHandler.writeError(e);
            return;
        }
    }
    
    public int getMagic()
    {
        return magic;
    }

    public void setMagic(int magic)
    {
        this.magic = magic;
    }

    public int getSize()
    {
        return size;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public int getFlags()
    {
        return flags;
    }

    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getLinearSize()
    {
        return linearSize;
    }

    public void setLinearSize(int linearSize)
    {
        this.linearSize = linearSize;
    }

    public int getDepth()
    {
        return depth;
    }

    public void setDepth(int depth)
    {
        this.depth = depth;
    }

    public int getMipmapCount()
    {
        return mipmapCount;
    }

    public void setMipmapCount(int mipmapCount)
    {
        this.mipmapCount = mipmapCount;
    }

    public DDSPixelFormat getPixelFormat()
    {
        return pixelFormat;
    }

    public void setPixelFormat(DDSPixelFormat pixelFormat)
    {
        this.pixelFormat = pixelFormat;
    }

    public int getCaps1()
    {
        return caps1;
    }

    public void setCaps1(int caps1)
    {
        this.caps1 = caps1;
    }

    public int getCaps2()
    {
        return caps2;
    }

    public void setCaps2(int caps2)
    {
        this.caps2 = caps2;
    }

    public int getCaps3()
    {
        return caps3;
    }

    public void setCaps3(int caps3)
    {
        this.caps3 = caps3;
    }

    public int getCaps4()
    {
        return caps4;
    }

    public void setCaps4(int caps4)
    {
        this.caps4 = caps4;
    }
    
}
