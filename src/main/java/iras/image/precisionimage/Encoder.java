/*
 * Turns a list of frames into a QuickTime movie in one call. createMOV stores the frames and frame
 * rate in fields and builds a JPEG VideoFormat sized from the first frame. createMovie then
 * connects a multiplexer to a file data sink, converts each stored frame to a Buffer through read,
 * and closes both. format must be set before createMovie runs, and read relies on format and
 * frameRate already being stored. Failures are reported through ErrorHandler rather than thrown to
 * the caller.
 */
package iras.image.precisionimage;

import com.sun.media.datasink.file.Handler;
import com.sun.media.multiplexer.BasicMux;
import com.sun.media.multiplexer.video.AVIMux;
import com.sun.media.multiplexer.video.QuicktimeMux;

import iras.error.ErrorHandler;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.media.Buffer;
import javax.media.Format;
import javax.media.MediaLocator;
import javax.media.format.VideoFormat;
import javax.media.protocol.ContentDescriptor;
import javax.media.util.ImageToBuffer;

public class Encoder
	{

	private ArrayList<BufferedImage> images;
	private VideoFormat format;
	/**
	 * Type codes returned by getType; any other suffix gives -1.
	 */
	private static int AVI = 0,MOV = 1;
	private float frameRate = 15f;

	/**
	 * Returns without writing anything when the list is empty.
	 */
	public void createMOV(int frameRate, ArrayList<BufferedImage> images, String outfile)
		{
		try
			{
			if (images.size() <= 0)
				return;
			this.images = images;
			this.frameRate  = frameRate;
			// Every frame is declared with the first frame's width and height.
			BufferedImage image = images.get(0);
			int width = image.getWidth();
			int height = image.getHeight();
			if (frameRate < 1)
				frameRate = 1;
			// Only names ending in ".mov" go on to createMovie; anything else gets a message
			// instead.
			if (getType(outfile) == MOV)
				{
				format = new VideoFormat ("jpeg", new Dimension(width,height), -1, Format.byteArray, (float)frameRate);
				createMovie(new File(outfile));
				}
			else
				{
				ErrorHandler.display("Only the MOV file format is supported");
				}
			}
		catch (Exception e)
			{
			ErrorHandler.display(e);
			}
		}

	/**
	 * The suffix match is case-sensitive, so "clip.MOV" gives -1.
	 */
	private int getType(String filename)
		{
		if (filename.endsWith(".mov"))
			return MOV;
		if (filename.endsWith(".avi"))
			return AVI;
		return -1;
		}


	private void createMovie(File out) throws Exception
		{
		// format is assigned only in createMOV.
		if (format==null)
			throw new Exception("Call init() first.");
		String name = out.getAbsolutePath();
		BasicMux mux=null;
		if (getType(name) == MOV)
			{
			mux = new com.sun.media.multiplexer.video.QuicktimeMux();
			mux.setContentDescriptor(new ContentDescriptor("video.quicktime"));
			}
		else if (getType(name) == AVI)
			{
			mux = new AVIMux();
			mux.setContentDescriptor(new ContentDescriptor("video.x_msvideo"));
			}
		else
			throw new Exception ("bad movie file extension. Only .mov supported.");
		// The output location is a file: URL built from the absolute path.
		MediaLocator ml = new MediaLocator(new URL("file:"+out.getAbsolutePath()));
		Handler dataSink = new Handler();
		// The sink is bound to the multiplexer's output and started before the multiplexer is
		// given one track in the JPEG format and opened.
		dataSink.setSource(mux.getDataOutput());
		dataSink.setOutputLocator(ml);
		dataSink.open();
		dataSink.start();
		mux.setNumTracks (1);
		mux.setInputFormat (format,0);
		mux.open();

		for (int i=0; i<images.size(); i++)
			{
			BufferedImage image = images.get(i);
			// Each frame becomes its own Buffer and goes to track 0.
			Buffer buffer = read (image,getType(name));
			if (mux instanceof QuicktimeMux)
				((QuicktimeMux)mux).doProcess(buffer,0);
			else if (mux instanceof AVIMux)
				((AVIMux)mux).doProcess(buffer,0);
			}
		mux.close();
		dataSink.close();

		}

	/**
	 * AVI frames are converted with ImageToBuffer. All other frames are JPEG-encoded and flagged
	 * as key frames, since each JPEG frame stands alone.
	 */
	private Buffer read (BufferedImage image, int type)
		{
		Buffer buffer = new Buffer();
		if (type == AVI)
			{
			buffer = ImageToBuffer.createBuffer(image,frameRate);
			buffer.setFormat(format);
			return buffer;
			}

		byte[] b = getByteVal(image);
		// A frame that fails to encode becomes an empty end-of-media buffer.
		if (b == null)
			{
			buffer.setEOM(true);
			buffer.setOffset(0);
			buffer.setLength(0);
			}
		else
			{
			buffer.setData(b);
			buffer.setOffset(0);
			buffer.setLength(b.length);
			buffer.setFormat(format);
			buffer.setFlags(buffer.getFlags() | Buffer.FLAG_KEY_FRAME);
			}
		return buffer;
		}


	/**
	 * Encodes the image as JPEG in memory and returns null if any exception is raised.
	 */
	private byte[] getByteVal(BufferedImage bi1)
		{
		try
			{
			boolean done = false;
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			ImageIO.write(bi1, "JPG", new DataOutputStream(output));
			return output.toByteArray();
			}
		catch(Exception e)
			{
			return null;
			}
		}

	}
