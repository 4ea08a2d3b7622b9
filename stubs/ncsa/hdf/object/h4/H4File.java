package ncsa.hdf.object.h4;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import ncsa.hdf.object.Attribute;
import ncsa.hdf.object.Dataset;
import ncsa.hdf.object.Datatype;
import ncsa.hdf.object.FileFormat;
import ncsa.hdf.object.Group;
import ncsa.hdf.object.HObject;

/**
 * Plain stand-in for hdf-java's HDF4 file class ncsa.hdf.object.h4.H4File. The real class needs the
 * native HDF4 library, which no registry here serves (hdf-java 2.6.1 from Maven Central holds only
 * the ncsa.hdf.object base classes). This stand-in does NOT read HDF4: it reads a plain text file
 * of data sets and serves them through the real ncsa.hdf.object API (FileFormat, Dataset,
 * Attribute), so that iras.hdf.HDFFile and HDFDirectory run on a file made by a test or a user.
 * <p>
 * File layout, one item a line; blank lines and lines starting with # are skipped:
 * <pre>
 * dataset DIMS NAME     starts a float data set; DIMS is e.g. 4 or 4x3x2 (the last dimension
 *                       varies fastest), NAME is the rest of the line, e.g. 1-MAG FIELD
 * attribute NAME TEXT   a string attribute of the data set above, TEXT is the rest of the line
 * 1.0 2.5 ...           the data set's values, white space separated, over any number of lines
 * </pre>
 * Every data set is a leaf under the root node, with full name "/NAME". As for HDF4 scientific
 * data sets, a data set of rank three or more starts with only its first two dimensions selected
 * (the others select 1): set getSelectedDims()[2] before getData() to read the whole depth.
 * Writing, creating and changing files are not supported.
 */
public class H4File extends FileFormat {
	private static final long serialVersionUID = 1L;

	private DefaultMutableTreeNode root = null;

	public H4File(String filename) {
		super(filename);
		isReadOnly = true;
	}

	/**
	 * Reads the whole file and builds the tree of data sets.
	 * 
	 * @throws Exception when the file cannot be read or does not follow the layout
	 */
	public int open() throws Exception {
		DefaultMutableTreeNode newRoot = new DefaultMutableTreeNode("/");
		BufferedReader in = new BufferedReader(new FileReader(getFilePath()));
		try {
			String line;
			int lineNo = 0;
			SDS current = null;
			while ((line = in.readLine()) != null) {
				lineNo++;
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) continue;
				String[] parts = line.split("\\s+", 3);
				if (parts[0].equals("dataset") && parts.length == 3) {
					finish(current);
					String[] d = parts[1].split("x");
					long[] dims = new long[d.length];
					for (int i = 0; i < d.length; i++) dims[i] = Long.parseLong(d[i]);
					current = new SDS(this, parts[2], dims);
					newRoot.add(new DefaultMutableTreeNode(current, false));
				}
				else if (parts[0].equals("attribute") && parts.length == 3 && current != null) {
					Datatype type = new Type(Datatype.CLASS_STRING, parts[2].length());
					current.attributes.add(new Attribute(parts[1], type, new long[] {1}, new String[] {parts[2]}));
				}
				else if (current != null) {
					for (String s : line.split("\\s+")) current.values.add(Float.parseFloat(s));
				}
				else {
					throw new Exception(getFilePath() + ":" + lineNo + ": values before any data set");
				}
			}
			finish(current);
		} finally {
			in.close();
		}
		root = newRoot;
		fid = 1;
		return fid;
	}

	private void finish(SDS sds) throws Exception {
		if (sds != null && sds.values.size() != sds.size())
			throw new Exception(getFilePath() + ": data set " + sds.getName() + " holds " + sds.values.size()
					+ " values, its dimensions need " + sds.size());
	}

	/**
	 * Marks the file closed; data sets already handed out keep their values.
	 */
	public void close() throws Exception {
		fid = -1;
	}

	/**
	 * @return the root node, whose children hold the data sets as user objects; null before open
	 */
	public TreeNode getRootNode() {
		return root;
	}

	public String getLibversion() {
		// This is a fixed text, unlike hdf-java, which reports the HDF4 library version.
		return "text stand-in for HDF4";
	}

	public boolean isThisType(FileFormat fileformat) {
		return fileformat instanceof H4File;
	}

	public boolean isThisType(String filename) {
		// This is always false here, unlike hdf-java, which checks whether the file is HDF4.
		return false;
	}

	public FileFormat createInstance(String filename, int access) throws Exception {
		return new H4File(filename);
	}

	public HObject get(String path) throws Exception {
		// Lookup by path always throws here, unlike hdf-java, which returns the object at that
		// path.
		throw unsupported();
	}

	public Datatype createDatatype(int tclass, int tsize, int torder, int tsign, String name) throws Exception {
		throw unsupported();
	}

	public Datatype createDatatype(int tclass, int tsize, int torder, int tsign) throws Exception {
		throw unsupported();
	}

	public Dataset createScalarDS(String name, Group pgroup, Datatype type, long[] dims, long[] maxdims,
			long[] chunks, int gzip, Object data) throws Exception {
		throw unsupported();
	}

	public Dataset createImage(String name, Group pgroup, Datatype type, long[] dims, long[] maxdims,
			long[] chunks, int gzip, int ncomp, int interlace, Object data) throws Exception {
		throw unsupported();
	}

	public Group createGroup(String name, Group parentGroup) throws Exception {
		throw unsupported();
	}

	public HObject createLink(Group parentGroup, String name, HObject currentObj) throws Exception {
		throw unsupported();
	}

	public TreeNode copy(HObject srcObj, Group dstGroup, String dstName) throws Exception {
		throw unsupported();
	}

	public void delete(HObject obj) throws Exception {
		throw unsupported();
	}

	public void writeAttribute(HObject obj, Attribute attr, boolean attrExisted) throws Exception {
		throw unsupported();
	}

	private static UnsupportedOperationException unsupported() {
		return new UnsupportedOperationException("the HDF4 stand-in only reads");
	}

	/**
	 * A float data set of the stand-in file, held in memory.
	 */
	static class SDS extends Dataset {
		private static final long serialVersionUID = 1L;

		private final ArrayList<Float> values = new ArrayList<Float>();
		private final List<Attribute> attributes = new ArrayList<Attribute>();

		SDS(FileFormat file, String name, long[] dims) {
			super(file, name, HObject.separator, null);
			this.dims = dims;
			init();
		}

		long size() {
			long n = 1;
			for (long d : dims) n *= d;
			return n;
		}

		/**
		 * Selects the whole of the first two dimensions, and the first index of any further one.
		 */
		public void init() {
			rank = dims.length;
			maxDims = dims.clone();
			startDims = new long[rank];
			selectedDims = new long[rank];
			for (int i = 0; i < rank; i++) selectedDims[i] = i < 2 ? dims[i] : 1;
		}

		/**
		 * @return the selected block (startDims, selectedDims) as a float array, last dimension
		 *         fastest
		 */
		public Object read() throws Exception {
			int n = 1;
			for (long s : selectedDims) n *= (int) s;
			float[] out = new float[n];
			long[] idx = new long[rank];
			for (int k = 0; k < n; k++) {
				long linear = 0;
				for (int i = 0; i < rank; i++) linear = linear * dims[i] + startDims[i] + idx[i];
				out[k] = values.get((int) linear);
				for (int i = rank - 1; i >= 0; i--) {
					if (++idx[i] < selectedDims[i]) break;
					idx[i] = 0;
				}
			}
			return out;
		}

		public byte[] readBytes() throws Exception {
			throw unsupported();
		}

		public void write(Object buf) throws Exception {
			throw unsupported();
		}

		public Dataset copy(Group pgroup, String name, long[] dims, Object data) throws Exception {
			throw unsupported();
		}

		public Datatype getDatatype() {
			return new Type(Datatype.CLASS_FLOAT, 4);
		}

		public int open() {
			// This is a fixed id here; no native data set is opened.
			return 1;
		}

		public void close(int id) {
		}

		public List getMetadata() throws Exception {
			return attributes;
		}

		public void writeMetadata(Object info) throws Exception {
			throw unsupported();
		}

		public void removeMetadata(Object info) throws Exception {
			throw unsupported();
		}

		public boolean hasAttribute() {
			return !attributes.isEmpty();
		}
	}

	/**
	 * Datatype of the stand-in's floats and string attributes.
	 */
	static class Type extends Datatype {
		private static final long serialVersionUID = 1L;

		Type(int tclass, int tsize) {
			super(tclass, tsize, Datatype.NATIVE, Datatype.NATIVE);
		}

		public int toNative() {
			return -1;
		}

		public void fromNative(int nativeID) {
		}

		public boolean isUnsigned() {
			return false;
		}

		public void close(int id) {
		}

		public boolean hasAttribute() {
			return false;
		}
	}
}
