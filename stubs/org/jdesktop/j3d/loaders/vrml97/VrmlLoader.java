/*
 * Each load method reads the whole input into one string, decoding bytes as UTF-8, and hands it to
 * parse. parse checks the header, blanks out # comments, then finds each IndexedFaceSet block by
 * bracket matching. It reads that block's point and coordIndex lists as floats and fans every
 * polygon into triangles with one normal per face. The scene's group holds one Shape3D per face
 * set that yields at least one triangle.
 */
package org.jdesktop.j3d.loaders.vrml97;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.LoaderBase;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;

/**
 * Stands in for the Java 3D VRML97 loader (org.jdesktop.j3d.loaders.vrml97.VrmlLoader), which no
 * registry serves. Only a part of VRML97 is read: each IndexedFaceSet's Coordinate points and
 * coordIndex polygons become one Shape3D of triangles with face normals, in the file's own
 * coordinates. Transforms, DEF/USE, PROTOs, primitives (Box, Sphere, ...) and appearances are not
 * read; a file with no IndexedFaceSet gives an empty scene.
 */
public class VrmlLoader extends LoaderBase
{
	private static final Pattern FACE_SET = Pattern.compile("IndexedFaceSet\\s*\\{");

	@Override
	public Scene load(String fileName) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException
	{
		try
		{
			return parse(new String(Files.readAllBytes(Paths.get(fileName)), "UTF-8"));
		}
		catch (java.nio.file.NoSuchFileException e)
		{
			throw new FileNotFoundException(fileName);
		}
		catch (IOException e)
		{
			throw new ParsingErrorException(e.toString());
		}
	}

	@Override
	public Scene load(URL url) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException
	{
		try (java.io.InputStream in = url.openStream())
		{
			return parse(new String(in.readAllBytes(), "UTF-8"));
		}
		catch (IOException e)
		{
			throw new FileNotFoundException(url.toString());
		}
	}

	@Override
	public Scene load(Reader reader) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException
	{
		StringBuilder text = new StringBuilder();
		char[] buf = new char[4096];
		try
		{
			for (int n; (n = reader.read(buf)) > 0;)
				text.append(buf, 0, n);
		}
		catch (IOException e)
		{
			throw new ParsingErrorException(e.toString());
		}
		return parse(text.toString());
	}

	private Scene parse(String text)
	{
		if (!text.startsWith("#VRML V2.0"))
			throw new IncorrectFormatException("Not a VRML97 file");
		text = text.replaceAll("#[^\\n]*", " ");
		SceneBase scene = new SceneBase();
		BranchGroup group = new BranchGroup();
		Matcher m = FACE_SET.matcher(text);
		while (m.find())
		{
			String body = block(text, m.end() - 1);
			float[] points = numbers(field(body, "point"));
			float[] index = numbers(field(body, "coordIndex"));
			GeometryArray geo = triangles(points, index);
			if (geo != null)
				group.addChild(new Shape3D(geo));
		}
		scene.setSceneGroup(group);
		return scene;
	}

	/** @return the text from the bracket at start to its matching close */
	private static String block(String text, int start)
	{
		char open = text.charAt(start), close = open == '{' ? '}' : ']';
		int depth = 0;
		for (int i = start; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == open)
				depth++;
			else if (c == close && --depth == 0)
				return text.substring(start + 1, i);
		}
		throw new ParsingErrorException("Unclosed " + open);
	}

	/** @return the contents of "name [ ... ]" in body, or an empty string */
	private static String field(String body, String name)
	{
		Matcher m = Pattern.compile("\\b" + name + "\\s*\\[").matcher(body);
		return m.find() ? block(body, m.end() - 1) : "";
	}

	private static float[] numbers(String s)
	{
		String[] parts = s.trim().split("[\\s,]+");
		if (parts.length == 1 && parts[0].isEmpty())
			return new float[0];
		float[] f = new float[parts.length];
		for (int i = 0; i < parts.length; i++)
			f[i] = Float.parseFloat(parts[i]);
		return f;
	}

	/** fans each polygon of the -1 separated index list into triangles */
	private static GeometryArray triangles(float[] points, float[] index)
	{
		ArrayList<Point3f> tris = new ArrayList<Point3f>();
		ArrayList<Point3f> poly = new ArrayList<Point3f>();
		for (int i = 0; i <= index.length; i++)
		{
			if (i == index.length || index[i] < 0)
			{
				for (int k = 1; k + 1 < poly.size(); k++)
				{
					tris.add(poly.get(0));
					tris.add(poly.get(k));
					tris.add(poly.get(k + 1));
				}
				poly.clear();
				continue;
			}
			int p = 3 * (int) index[i];
			if (p + 2 >= points.length)
				throw new ParsingErrorException("coordIndex " + (int) index[i] + " out of range");
			poly.add(new Point3f(points[p], points[p + 1], points[p + 2]));
		}
		if (tris.isEmpty())
			return null;
		TriangleArray geo = new TriangleArray(tris.size(), GeometryArray.COORDINATES | GeometryArray.NORMALS);
		Vector3f a = new Vector3f(), b = new Vector3f(), n = new Vector3f();
		for (int i = 0; i < tris.size(); i += 3)
		{
			a.sub(tris.get(i + 1), tris.get(i));
			b.sub(tris.get(i + 2), tris.get(i));
			n.cross(a, b);
			if (n.lengthSquared() > 0)
				n.normalize();
			for (int k = 0; k < 3; k++)
			{
				geo.setCoordinate(i + k, tris.get(i + k));
				geo.setNormal(i + k, n);
			}
		}
		return geo;
	}
}
