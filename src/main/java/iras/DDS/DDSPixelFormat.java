package iras.DDS;

import iras.error.ErrorHandler;

import java.io.OutputStream;
import java.io.Serializable;

/**
 * DDPIXELFORMAT structure.
 *
 */
public class DDSPixelFormat implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private static final int DDPF_ALPHAPIXELS = 0x00000001;
    private static final int DDPF_ALPHA = 0x00000002;
    private static final int DDPF_LUMINANCE = 0x00020000;

    private static final int DDPF_FOURCC = 0x00000004;
    
    private static final int DDPF_RGB = 0x00000040;

    /**
     * Must stay 32 to match the eight ints written below; the value is written as is and not
     * checked.
     */
    private int size = 32;
    /**
     * Defaults describe 32-bit uncompressed ARGB: RGB plus alpha flags, no FourCC, and masks for
     * the A8R8G8B8 layout.
     */
    private int flags = DDPF_RGB | DDPF_ALPHAPIXELS; // texture contains uncompressed RGB data and alpha
    /**
     * Zero because DDPF_FOURCC is not set; the code is only meaningful when that flag is on.
     */
    private int fourCC = 0;
    
    private int rgbBitCount = 32;
    private int rBitMask = 0x00ff0000;
    private int gBitMask = 0x0000ff00;
    private int bBitMask = 0x000000ff;
    /**
     * Four 8-bit masks covering all 32 bits, matching rgbBitCount; image bytes written by the
     * texture must use this channel layout.
     */
    private int rgbAlphaBitMask = 0xff000000;


    public DDSPixelFormat()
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
     * Write into output stream.
     * @param out         output stream to write
     */
    public void write(OutputStream out)
    {
        try {
            out.write(DDSUtils.toBytes(size));
            out.write(DDSUtils.toBytes(flags));
            out.write(DDSUtils.toBytes(fourCC));
            out.write(DDSUtils.toBytes(rgbBitCount));
            out.write(DDSUtils.toBytes(rBitMask));
            out.write(DDSUtils.toBytes(gBitMask));
            out.write(DDSUtils.toBytes(bBitMask));
            out.write(DDSUtils.toBytes(rgbAlphaBitMask));
        }
        catch (Exception e) {
            ErrorHandler.writeError(e);
            return;
        }
    }

    @Override
    public String toString()
    {
        String text1 = "RGB (" + DDSUtils.isFlagSet(this.getFlags(), DDPF_RGB)
                + "), LUM (" + DDSUtils.isFlagSet(this.getFlags(), DDPF_LUMINANCE)
                + "), ALPHA (" + DDSUtils.isFlagSet(this.getFlags(), DDPF_ALPHA)
                + "), FourCC (" + DDSUtils.isFlagSet(this.getFlags(), DDPF_FOURCC)
                + ")";
        String text2 = "";
        // DDPF_ALPHAPIXELS is reported as "has alpha" here, separately from the DDPF_ALPHA flag in
        // the first line.
        if (!DDSUtils.isFlagSet(this.getFlags(), DDPF_FOURCC)) {
            // Masks are printed as unsigned hex, so the default alpha mask appears as ff000000
            // rather than a negative number.
            text2 = "Total bits = " + this.getRgbBitCount() + ", has alpha = " + DDSUtils.isFlagSet(this.getFlags(), DDPF_ALPHAPIXELS)
                    + " Bit masks: r/l = " + Integer.toHexString(this.getrBitMask()) + ", g = " + Integer.toHexString(this.getgBitMask())
                    + ", b = " + Integer.toHexString(this.getbBitMask()) + ", a = " + Integer.toHexString(this.getRgbAlphaBitMask());
        }
        return text1 + "\n" + text2;
    }
    
    /**
     * Structure size.
     * @return structure size (should be set to 32)
     */
    public int getSize()
    {
        return size;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    /**
     * Flags such as DDPF_ALPHAPIXELS, DDPF_ALPHA, DDPF_FOURCC, DDPF_RGB
     * and DDPF_LUMINANCE.
     * @return flags
     */
    public int getFlags()
    {
        return flags;
    }

    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    /**
     * Four-character code for specifying compressed or custom formats.
     * @return four-cc code
     */
    public int getFourCC()
    {
        return fourCC;
    }

    public void setFourCC(int fourCC)
    {
        this.fourCC = fourCC;
    }

    /**
     * Number of bits in an RGB (possibly including alpha) format. Valid when
     * DDPF_RGB or DDPF_LUMINANCE is set.
     * @return number of bits in RGB format
     */
    public int getRgbBitCount()
    {
        return rgbBitCount;
    }

    public void setRgbBitCount(int rgbBitCount)
    {
        this.rgbBitCount = rgbBitCount;
    }

    /**
     * Red (or luminance or Y) mask for reading color data. For instance,
     * given the A8R8G8B8 format, the red mask would be 0x00ff0000.
     * @return red bit mask
     */
    public int getrBitMask()
    {
        return rBitMask;
    }

    public void setrBitMask(int rBitMask)
    {
        this.rBitMask = rBitMask;
    }

    /**
     * Green (or U) mask for reading color data. Only valid if DDPF_RGB bit
     * in dwFlags is set.
     * @return green bit mask
     */
    public int getgBitMask()
    {
        return gBitMask;
    }

    public void setgBitMask(int gBitMask)
    {
        this.gBitMask = gBitMask;
    }

    /**
     * Blue (or V) mask for reading color data. Only valid if DDPF_RGB bit in
     * dwFlags is set.
     * @return blue bit mask
     */
    public int getbBitMask()
    {
        return bBitMask;
    }

    public void setbBitMask(int bBitMask)
    {
        this.bBitMask = bBitMask;
    }

    /**
     * Alpha mask for reading alpha data. Only valid if DDPF_ALPHAPIXELS bit in
     * dwFlags is set.
     * @return alpha bit mask
     */
    public int getRgbAlphaBitMask()
    {
        return rgbAlphaBitMask;
    }

    public void setRgbAlphaBitMask(int rgbAlphaBitMask)
    {
        this.rgbAlphaBitMask = rgbAlphaBitMask;
    }
    
}
