package iras.misc;

import static org.junit.Assert.*;

import iras.image.precisionimage.Color3d;

import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class IrasColorTest {

	@Test
	public void mainPrintsTheColourOf631nm() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			IrasColor.main(new String[0]);
			EventQueue.invokeAndWait(() -> { });
		} finally {
			System.setOut(old);
		}
		// 631 nm lies in the yellow-orange band 580..645: red 1, green (645-631)/65
		String out = bytes.toString().trim();
		assertTrue(out, out.startsWith("Wavelength: 6.31E-7, Color (RGB): (255.0, 54.923076923076"));
		assertTrue(out, out.endsWith(", 0.0)"));
	}

	@Test
	public void wavelengthIsMappedFromTheRangeAndFadesAtTheEnds() {
		Color3d c = new Color3d();
		Range range = new Range();
		range.set(0, 1);
		// 0.5 of the range maps to 550 nm: red (550-510)/70, green 1
		IrasColor.getWavelengthColor(0.5, range, c);
		assertEquals(40 / 70.0, c.x, 1e-12);
		assertEquals(1, c.y, 0);
		assertEquals(0, c.z, 0);
		// 400 nm is violet dimmed to 0.8
		IrasColor.getWavelengthColor(0, range, c);
		assertEquals(0.8, c.x, 1e-12);
		assertEquals(0.8, c.z, 1e-12);
		// beyond 700 nm there is no colour
		IrasColor.getWavelengthColor(1.5, range, c);
		assertEquals(0, c.x + c.y + c.z, 0);
	}
}
