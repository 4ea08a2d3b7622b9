package iras.io;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.filechooser.FileFilter;

/**
 * This class is a generic file filter to allow filtering of files by prefix,
 * suffix, containing string (apparently not in Java) or file extension. All of
 * these filters must pass for the file to be included, along with any of the
 * file extensions on the list.
 * <P>
 * Leave "" string for any filter not being applied. 
 */
public class GenericFileFilter extends FileFilter implements java.io.FileFilter {
    protected String suffix = new String("");
    protected String contents = new String("");
    protected String prefix = new String("");
    protected String exclude = new String("");
    protected String description = new String("All files");
    protected boolean dirOnly = false;
    protected ArrayList<String> extensionList = new ArrayList<String>();

    public GenericFileFilter() {}

    /**
     * The suffix goes into the extension list, so it is matched by the extension loop in accept.
     */
    public GenericFileFilter(String prefix, String contents, String suffix,
            String exclude, String description) {
        this.prefix = prefix;
        this.contents = contents;
        this.extensionList.add(suffix);
        this.exclude = exclude;
        this.description = description;
    }

    public GenericFileFilter(String[] extensions, String description) {
        this.description = description;
        this.extensionList.addAll(Arrays.asList(extensions));
    }

    /**
     * Adds another file extension to the filter.
     * 
     * @param ext
     *            file extension
     */
    public void addExtension(String ext) {
        extensionList.add(ext);
    }

    /**
     * Tests filter for inclusion by all filters. Directories always pass
     * unless the filter is restricted to directories only.
     * 
     * @param f
     *            file or directory to test
     */
    @Override
    public boolean accept(File f) {
        boolean value = false;
        String name = new String(f.getName());

        // Directories are decided here before any name test, so prefix, extension and exclude
        // rules never apply to them; with dirOnly set, only directories reach the name tests.
        if (f.isDirectory() && !dirOnly) {
            return true;
        }
        if (!f.isDirectory() && dirOnly) {
            return false;
        }

        // With no extensions listed, the extension step passes every file.
        if (extensionList.size() <= 0) {
            value = true;
        }

        for (int i = 0; i < extensionList.size(); i++) {
            // Plain endsWith match, so an entry is compared with or without its dot exactly as
            // given.
            if (name.endsWith(extensionList.get(i))) {
                value = true;
                break;
            }
        }

        // Prefix, contents and exclude must all pass as well as one extension. Exclude is skipped
        // when it has no characters.
        value = value
                && name.startsWith(prefix)
                && name.contains(contents)
                && (exclude.length() <= 0 || !name.contains(exclude));

        return value;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void directoriesOnly(boolean value) {
        dirOnly = value;
    }
}
