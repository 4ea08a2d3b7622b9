package iras.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

/**
 * Reads text resources of the class path line by line. Resources are named
 * by their path from the class path root ("linedata/nist/data/database.txt");
 * getDirectoryListing finds them by a regular expression over those names.
 */
public class ResourceReader extends IrasReader {
	private BufferedReader in = null;

	/**
	 * Opens a resource for reading; a missing resource leaves the reader
	 * closed, so nextLine throws.
	 */
	@Override
	public void open(String resource) {
		// An earlier resource is closed first, so a failed open leaves the reader closed rather
		// than on the old resource.
		close();
		if (resource == null)
			return;
		// Class loader names take no leading slash, so one is stripped.
		String name = resource.startsWith("/") ? resource.substring(1) : resource;
		InputStream stream = ResourceReader.class.getClassLoader().getResourceAsStream(name);
		if (stream != null)
			in = new BufferedReader(new InputStreamReader(stream));
	}

	@Override
	public void close() {
		if (in == null)
			return;
		try {
			// Close errors are ignored, and in becomes null either way.
			in.close();
		} catch (Exception e) {
		}
		in = null;
	}

	/**
	 * @return the next line, or null at the end of the resource
	 * @throws Exception when no resource is open
	 */
	@Override
	public String nextLine() throws Exception {
		if (in == null)
			throw new Exception("Resource not ready for reading");
		return in.readLine();
	}

	/**
	 * Lists the resources whose names match the regular expression. The search
	 * starts in the top directory named before the first '.' of the expression
	 * ("linedata" for "linedata.nist.data.*"), in folders and jars alike.
	 *
	 * @return the matching resource names, sorted
	 */
	public ArrayList<String> getDirectoryListing(String regex) {
		ArrayList<String> list = new ArrayList<String>();
		if (regex == null)
			return list;
		// The pattern is matched against names joined with '/', and '.' matches any character, so
		// "linedata.nist.data.*" matches "linedata/nist/data/database.txt".
		Pattern pattern = Pattern.compile(regex);
		// top is the text before the first character that is not a letter, digit, '_' or '-'.
		String top = regex.split("[^A-Za-z0-9_\\-]", 2)[0];
		try {
			// Every class path root holding top is searched.
			Enumeration<URL> roots = ResourceReader.class.getClassLoader().getResources(top);
			while (roots.hasMoreElements()) {
				URL url = roots.nextElement();
				if ("file".equals(url.getProtocol())) {
					// URL paths are percent-encoded, for example a space as %20.
					File dir = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
					addFiles(dir, top, pattern, list);
				} else if ("jar".equals(url.getProtocol())) {
					JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
					Enumeration<JarEntry> entries = jar.entries();
					while (entries.hasMoreElements()) {
						JarEntry entry = entries.nextElement();
						String name = entry.getName();
						// The contains check keeps a name found in several roots only once.
						if (!entry.isDirectory() && name.startsWith(top + "/") && pattern.matcher(name).matches()
								&& !list.contains(name))
							list.add(name);
					}
				}
			}
		} catch (Exception e) {
		}
		Collections.sort(list);
		return list;
	}

	private void addFiles(File dir, String name, Pattern pattern, ArrayList<String> list) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			// Names are joined with '/' on every platform, as jar entry names are.
			String n = name + "/" + f.getName();
			if (f.isDirectory())
				addFiles(f, n, pattern, list);
			else if (pattern.matcher(n).matches() && !list.contains(n))
				list.add(n);
		}
	}
}
