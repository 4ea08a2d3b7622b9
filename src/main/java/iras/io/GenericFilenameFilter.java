package iras.io;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

/**
 * This class is a generic file filter to allow filtering of files by prefix,
 * suffix, containing string (apparently not in Java) or file extension. All of
 * these filters must pass for the file to be included, along with any of the
 * file extensions on the list.
 * <P>
 * Leave "" string for any filter not being applied. 
 */
public class GenericFilenameFilter extends GenericFileFilter implements
        FilenameFilter {
    private String suffix = new String("");
    private String contents = new String("");
    private String prefix = new String("");
    private String exclude = new String("");
    private String description = new String("All files");
    private boolean dirOnly = false;
    private ArrayList<String> extensionList = new ArrayList<String>();

    /**
     * No extensions are listed, so only the other name rules limit files.
     */
    public GenericFilenameFilter() {}

    public GenericFilenameFilter(String prefix, String contents, String suffix,
            String exclude, String description) {
        super(prefix, contents, suffix, exclude, description);
    }

    public GenericFilenameFilter(String[] extensions, String description) {
        super(extensions, description);
    }

    /**
     * Tests filter for inclusion by all filters. Directories always pass
     * unless the filter is restricted to directories only.
     * 
     * @param dir
     *            directory file is contained in
     * @param name
     *            filename and extension
     */
    @Override
    public boolean accept(File dir, String name) {
        // Builds a real File so the inherited accept can ask the file system whether the entry is
        // a directory; the name rules then apply to the last path part.
        File file = new File(dir.getAbsolutePath() + File.separator + name);
        return super.accept(file);
    }
}
