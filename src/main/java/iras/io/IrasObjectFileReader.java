package iras.io;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;

public class IrasObjectFileReader {
    private InputStream file;
    private InputStream buffer;
    private ObjectInput input;
    private String filename = null;

    public IrasObjectFileReader() {}

    /**
     * Opens filename for reading
     * 
     * @param filename
     *            name of the file to open
     */
    public boolean open(String filename) {
        // Closes any open stream first so the new file replaces it.
        close();
        this.filename = filename;

        try {
            file = new FileInputStream(filename);
            buffer = new BufferedInputStream(file);
            // The ObjectInputStream constructor reads the stream header, so an empty or
            // non-serialized file fails here and open returns false.
            input = new ObjectInputStream(buffer);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Closes the currently open file.
     */
    public void close() {
        if (input == null) {
            return;
        }

        try {
            // Closing the object stream also closes the buffer and file under it.
            input.close();
        } catch (Exception e) {}
        input = null;
    }

    /**
     * Checks if this file reader is properly set up and ready for reading
     * 
     * @return true if valid, false otherwise
     */
    public boolean valid() {
        if (input == null) {
            return false;
        }
        return true;
    }

    public Object readObject() throws Exception {
        if (!valid()) {
            throw new Exception("File not ready for reading");
        }
        // At the end of the stream this throws an exception rather than returning null; callers
        // read until it throws.
        Object o = input.readObject();
        return o;
    }

    public String getFilename() {
        return filename;
    }

}
