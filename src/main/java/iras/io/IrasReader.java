/*
 * Abstract base for line readers: subclasses supply open, close and nextLine, which may throw any
 * Exception.
 */
package iras.io;

public abstract class IrasReader {
    private static final long serialVersionUID = 1L;

    public IrasReader() {
        initialize();
    }

    private void initialize() {

    }

    public void dispose() {

    }

    public abstract void open(String filename);

    public abstract void close();

    public abstract String nextLine() throws Exception;
}
