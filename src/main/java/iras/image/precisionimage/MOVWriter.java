/*
 * Writes a QuickTime movie of JPEG frames one frame at a time. The constructor only stores the
 * size, frame rate and file name. open builds the format, multiplexer and file sink, each
 * writeImage call encodes one frame and passes it to the multiplexer, and close shuts the
 * multiplexer and then the sink. Calls must come in the order construct, open, writeImage as often
 * as needed, then close.
 */
package iras.image.precisionimage;

import com.sun.media.datasink.file.Handler;
import com.sun.media.multiplexer.video.QuicktimeMux;

import iras.error.ErrorHandler;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.media.Buffer;
import javax.media.Format;
import javax.media.MediaLocator;
import javax.media.format.VideoFormat;
import javax.media.protocol.ContentDescriptor;

public class MOVWriter
	{

	private static final long serialVersionUID = 1L;
	private int frameRate = 15, height=0, width = 0;
	private String filename=null;
	private VideoFormat format;
	private QuicktimeMux mux=null;
	private Handler dataSink;
	
	public MOVWriter(int width, int height, int frameRate, String filename)
		{
		this.width = width;
		this.height = height;
		this.frameRate  = frameRate;
		this.filename = filename;
		}

	public void open()
		{
		try
			{
			// The track size comes from the constructor values, not from the frames passed later.
			format = new VideoFormat ("jpeg", new Dimension(width,height), -1, Format.byteArray, (float)frameRate);
			File out = new File(filename);
			mux = new com.sun.media.multiplexer.video.QuicktimeMux();
			mux.setContentDescriptor(new ContentDescriptor("video.quicktime"));			
			MediaLocator ml = new MediaLocator(new URL("file:"+out.getAbsolutePath()));
			dataSink = new Handler();
			dataSink.setSource(mux.getDataOutput());
			dataSink.setOutputLocator(ml);
			dataSink.open();
			dataSink.start();
			mux.setNumTracks (1);
			mux.setInputFormat (format,0);
			mux.open();
			}
		catch(Exception e)
			{
			// Failures are logged through ErrorHandler and not rethrown, so the caller cannot see
			// that open failed.
			ErrorHandler.writeError(e);
			}
		}

	public void dispose()
		{
		
		}
	
	/**
	 * Requires open to have created both mux and dataSink; otherwise this throws
	 * NullPointerException.
	 */
	public void close()
		{
		mux.close();
		dataSink.close();
		}
	
	public void writeImage(BufferedImage image)
		{
		// Frames written before open has created the multiplexer are ignored.
		if (mux == null)
			return;
		Buffer buffer = read (image);
		mux.doProcess(buffer,0);
		}

	private Buffer read (BufferedImage image)
		{
		Buffer buffer = new Buffer();
		// If encoding fails, an empty end-of-media buffer is sent in place of the frame.
		byte[] b = getByteVal(image);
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
			// Every frame is flagged as a key frame because each JPEG frame is self-contained.
			buffer.setFlags(buffer.getFlags() | Buffer.FLAG_KEY_FRAME);
			}
		return buffer;
		}


	/**
	 * Encodes the image as JPEG in memory and returns null on any exception.
	 */
	private byte[] getByteVal(BufferedImage bi1)
		{
		try
			{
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
