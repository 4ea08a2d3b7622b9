package iras.io;

import java.io.DataOutputStream;
import java.io.FileOutputStream;

/**
 * Writes raw binary values with DataOutputStream, big-endian and with no headers or lengths, so a
 * reader must know the exact layout and count.
 */
public class IrasDataFileWriter {
    private DataOutputStream dos;
    private FileOutputStream fos;
    private String filename = null;

    public IrasDataFileWriter() {}

    /**
     * Opens filename for writing
     * 
     * If file already exists, will be appended to or overwritten
     * 
     * @param filename
     *            name of the file to open
     * @param append
     *            true to append to an existing file
     */
    public void open(String filename, boolean append) {
        this.filename = filename;

        // Closes any file already open first, so its buffered bytes are written and its handle
        // released before the new one replaces it.
        close();

        // Open failures are swallowed and leave the streams null; call valid() after open.
        try {
            fos = new FileOutputStream(filename, append);

            dos = new DataOutputStream(fos);

        } catch (Exception e) {}
    }

    /**
     * Opens filename for writing
     * 
     * If file already exists, will be overwritten
     * 
     * @param filename
     *            name of the file to open
     */
    public void open(String filename) {
        open(filename, false);
    }

    /**
     * Closes the currently open file.
     */
    public void close() {
        if (fos == null) {
            return;
        }

        try {
            // Closing the DataOutputStream also closes the FileOutputStream under it.
            dos.close();
        } catch (Exception e) {}
        fos = null;
        dos = null;
    }

    /**
     * Checks if this file writer is properly set up and ready for writing
     * 
     * @return true if valid, false otherwise
     */
    public boolean valid() {
        if (dos == null) {
            return false;
        }
        return true;
    }

    /**
     * Requires an open file; check valid() first.
     */
    public void writeDouble(double d) throws Exception {
        dos.writeDouble(d);
    }

    public void writeDouble(double[] d) throws Exception {
        for (int i = 0; i < d.length; i++) {
            writeDouble(d[i]);
        }
    }

    /**
     * Writes row by row with no dimensions, so rows of different lengths end up back to back.
     */
    public void writeDouble(double[][] d) throws Exception {
        for (int i = 0; i < d.length; i++) {
            for (int j = 0; j < d[i].length; j++) {
                writeDouble(d[i][j]);
            }
        }
    }

    public void writeInt(int v) throws Exception {
        dos.writeInt(v);
    }

    public void writeInt(int[] a) throws Exception {
        for (int i = 0; i < a.length; i++) {
            writeInt(a[i]);
        }
    }

    public String getFilename() {
        return filename;
    }
}
