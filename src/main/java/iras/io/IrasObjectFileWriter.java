package iras.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class IrasObjectFileWriter {
    private OutputStream file;
    private OutputStream buffer;
    private ObjectOutputStream output;
    private String filename = null;

    public IrasObjectFileWriter() {}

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

        close();

        try {
            // Only append mode on an existing non-empty file counts as continuing; anything else
            // gets a fresh stream header.
            boolean continuing = append && new File(filename).length() > 0;
            file = new FileOutputStream(filename, append);
            buffer = new BufferedOutputStream(file);
            if (continuing) {
                output = new ObjectOutputStream(buffer) {
                    @Override
                    protected void writeStreamHeader() throws IOException {
                        // Writes a reset marker in place of a second header, so objects appended
                        // later form one stream that a single ObjectInputStream can read from the
                        // start.
                        reset();
                    }
                };
            } else {
                output = new ObjectOutputStream(buffer);
            }
        } catch (Exception e) {}
    }

    /**
     * Opens filename for writing If file already exists, will be overwritten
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
        if (output == null) {
            return;
        }

        try {
            // Closing flushes the buffer and closes the file under it.
            output.close();
        } catch (Exception e) {}
        output = null;
    }

    /**
     * Checks if this file writer is properly set up and ready for writing
     * 
     * @return true if valid, false otherwise
     */
    public boolean valid() {
        if (output == null) {
            return false;
        }
        return true;
    }

    public void writeObject(Object o) throws Exception {
        // Null objects are skipped silently, even when no file is open.
        if (o == null) {
            return;
        }
        if (!valid()) {
            throw new Exception("File not ready for writing");
        }
        output.writeObject(o);
        // Reset after each object drops back-references, so writing the same mutable object again
        // stores its current state and the handle table does not grow.
        output.reset();
    }

    public String getFilename() {
        return filename;
    }

}
