package iras.DDS;

import java.awt.image.BufferedImage;

/**
 * Byte helpers for writing DDS files, which are little-endian.
 *
 */
public class DDSUtils
{
    /**
     * The four bytes of value, lowest first.
     */
    public static byte[] toBytes(int value)
    {
        // Lowest byte first: 0xAABBCCDD gives DD, CC, BB, AA. Each cast keeps only the low eight
        // bits of its shift.
        return new byte[] { (byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24) };
    }

    public static boolean isFlagSet(int flags, int flag)
    {
        // True only when every bit of flag is set in flags. A flag of 0 is always true.
        return (flags & flag) == flag;
    }

    /**
     * The pixels as 32-bit A8R8G8B8 values, row after row from the top, each little-endian (bytes
     * B, G, R, A), matching the default DDSPixelFormat masks.
     */
    public static byte[] toByteArray(BufferedImage image)
    {
        int width = image.getWidth();
        int height = image.getHeight();
        // For a w by h image there are w*h ints, one per pixel in default ARGB, so the result
        // holds 4*w*h bytes.
        int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
        byte[] bytes = new byte[argb.length * 4];
        for (int i = 0; i < argb.length; ++i)
            System.arraycopy(toBytes(argb[i]), 0, bytes, 4 * i, 4);
        return bytes;
    }
}
