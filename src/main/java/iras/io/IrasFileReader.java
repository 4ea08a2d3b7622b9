package iras.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

/**
 * This class extends IrasReader to read standard text files
 */
public class IrasFileReader extends IrasReader {
    private BufferedReader in = null;
    private StringTokenizer token = null;
    private boolean eof = false;

    /**
     * Opens filename for reading
     * 
     * @param filename
     *            name of the file to open
     */
    @Override
    public void open(String filename) {
        // Closes any open file first so reopening does not leave the old reader open.
        close();
        try {
            in = new BufferedReader(new FileReader(filename));
            // Open failures are swallowed; valid() stays false and nextLine then throws.
            eof = false;
        } catch (Exception e) {}
    }

    /**
     * Closes the currently open file.
     */
    @Override
    public void close() {
        if (in == null) {
            return;
        }

        try {
            in.close();
        } catch (Exception e) {}
        in = null;
    }

    /**
     * Checks if this file reader is properly set up and ready for reading.
     * @return true if valid, false otherwise
     */
    public boolean valid() {
        if (in == null) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String nextLine() throws Exception {
        if (!valid()) {
            throw new Exception("File not ready for reading");
        }
        String line = in.readLine();
        if (line == null) {
            // Set only when a read returns null, so it becomes true one call after the last line.
            eof = true;
        }
        return line;
    }

    /**
     * Parses the current line and returns the next token as a string
     * @return token
     * @throws Exception
     */
    public String nextString() throws Exception {
        // Skips blank lines until a line has a token. At end of file the null line makes the
        // tokenizer throw rather than return null.
        while (token == null || !token.hasMoreTokens()) {
            String line = nextLine();
            // The default delimiters split on spaces, tabs and line breaks.
            token = new StringTokenizer(line);
        }
        String t = token.nextToken();
        return t;
    }

    /**
     * Parses the next token as a integer
     * @return integer
     * @throws Exception
     */
    public int nextInt() throws Exception {
        String s = nextString();
        // Throws NumberFormatException if the token is not an integer.
        return Integer.parseInt(s);
    }

    /**
     * Parses the next token as a double
     * @return double
     * @throws Exception
     */
    public double nextDouble() throws Exception {
        String s = nextString();
        return Double.parseDouble(s);
    }

    /**
     * Sets a mark at this location in the file
     */
    public void saveLocation() {
        try {
            // reset succeeds only while at most 1000 characters have been read since this mark.
            in.mark(1000);
        } catch (Exception e) {
            System.err.println("Unable to save file location");
        }
    }

    /**
     * Restores a previously set mark to this reader
     */
    public void restoreLocation() {
        try {
            // Fails without a valid mark; the error is printed and the position is unchanged.
            in.reset();
        } catch (Exception e) {
            System.err.println("Unable to restore file location");
        }
    }

    /**
     * Looks at the text file (assumed to be a table of data) and tries to
     * figure out what separates the fields by seeing what is used in the
     * sixth line of the file.
     * 
     * @param filename
     *            to test
     * @return tab if it is a tab-delimited file or space as default
     */
    public static String detectSeparator(String filename) {
        String s;
        IrasFileReader reader = null;

        try {
            reader = new IrasFileReader();
            reader.open(filename);
            // Skips the first five lines so the sixth line is the one tested.
            for (int i = 0; i < 5; i++) {
                reader.nextLine();
            }

            String buffer = reader.nextLine();

            // A file with fewer than six lines gives a null line here; the exception lands in the
            // catch and space is returned.
            if (buffer.contains("\t")) {
                s = "\t";
            } else {// Default is 1 space. Assume that if no tabs are found.
                s = " ";
            }
        } catch (Exception e) {
            s = " ";
        } finally {
            reader.close();
        }

        return s;
    }

    public boolean isEof() {
        return eof;
    }
}
