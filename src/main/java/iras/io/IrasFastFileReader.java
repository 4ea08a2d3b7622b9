package iras.io;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * This class provides a faster way to read text files line by line. Only works
 * for files 2 gigabytes or smaller.
 * <P>
 * This method reads in the entire file and then divides it into strings by
 * line. This saves the constant need to read a small amount of data from the
 * hard disk every time a readLine() method call is made.
 */
public class IrasFastFileReader {
    public static String newline = System.getProperty("line.separator");
    private String[] lines = null;
    private int counter = 0;

    public IrasFastFileReader() {}

    /**
     * Opens a file and reads in the entire file to a byte array
     * 
     * @param filename
     *            name of the file to open
     */
    public void open(String filename) throws Exception {
        FileInputStream fIn = new FileInputStream(filename);
        /* Switch to channel mode */
        FileChannel fChan = fIn.getChannel();
        long fSize = fChan.size();
        // The int cast caps the buffer at 2^31-1 bytes; a larger file size overflows the cast.
        ByteBuffer mBuf = ByteBuffer.allocate((int) fSize);
        fChan.read(mBuf);
        mBuf.rewind();
        createStrings(mBuf);
        // Reset only after the new lines are in place, so nextLine starts at the first line of
        // this file.
        counter = 0;
        fChan.close();
        fIn.close();
        mBuf.clear();
    }

    /**
     * Returns the number of lines in this file
     * 
     * @return number of lines
     */
    public int numLines() {
        if (lines == null) {
            return 0;
        }
        return lines.length;
    }

    /**
     * Creates the string array of lines from the ByteBuffer
     * 
     * @param b
     *            buffer read in from file
     */
    private void createStrings(ByteBuffer b) {
        String lineString = "";
        // Bytes are decoded with the platform default charset.
        String str = new String(b.array());

        // See if line endings are CRLF or LF
        int index = str.indexOf("\r\n");
        // One CRLF anywhere makes the whole file split on CRLF, so lone LF endings in a mixed file
        // stay inside lines. String.split drops trailing empty strings, so a final line ending
        // adds no empty line.
        if (index < 0) {
            lineString = "\n";
        } else {
            lineString = "\r\n";
        }

        lines = str.split(lineString);
    }

    /**
     * Returns the next line in the file in order if the file is open
     * 
     * @return next line or null if not open or no lines remain
     */
    public String nextLine() {
        // The counter still increases past the end, so further calls keep returning null.
        return getLine(counter++);
    }

    /**
     * Returns a specific line from the array
     * 
     * @param index
     *            of line to return
     * @return string at that index
     */
    public String getLine(int index) {
        try {
            // An index out of range, or no file opened, returns null instead of throwing.
            return lines[index];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Releases the lines read from the file
     */
    public void close() {
        try {
            lines = null;
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }
}
