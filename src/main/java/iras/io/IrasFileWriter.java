package iras.io;

import iras.error.ErrorHandler;

import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * Buffered text writer; written lines only reach the file when the buffer fills or close is
 * called.
 */
public class IrasFileWriter {
    private BufferedWriter out = null;
    private String filename = null;

    public IrasFileWriter() {}

    /**
     * Opens filename for writing. If file already exists, will be overwritten
     * 
     * @param filename
     *            name of the file to open
     */
    public void open(String filename) {
        this.filename = filename;

        close();
        try {
            out = new BufferedWriter(new FileWriter(filename));
        } catch (Exception e) {
            // The failure is printed and out stays null, so valid() returns false.
            System.err.println(ErrorHandler.getStack(e));
        }
    }

    public void open(String filename, boolean append) {
        close();
        this.filename = filename;
        try {
            out = new BufferedWriter(new FileWriter(filename, append));
        } catch (Exception e) {}
    }

    /**
     * Closes the currently open file.
     */
    public void close() {
        if (out == null) {
            return;
        }

        try {
            // Closing flushes the buffered text; lines not flushed are lost if close is never
            // called.
            out.close();
        } catch (Exception e) {}
        out = null;
    }

    /**
     * Checks if this file writer is properly set up and ready for writing.
     * 
     * @return true if valid, false otherwise
     */
    public boolean valid() {
        if (out == null) {
            return false;
        }
        return true;
    }

    /**
     * Writes the string followed by a CRLF line ending.
     */
    public void writeLine(String s) throws Exception {
        if (!valid()) {
            throw new Exception("File not ready for writing");
        }
        out.write(s);
        // CRLF is written on every platform, not the system line separator.
        out.write("\r\n");
    }

    public String getFilename() {
        return filename;
    }

}
