/*
 * Captures what IrasColor.main prints for 631 nm and checks the RGB text.
 */
package iras.misc;

import static org.junit.Assert.*;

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
			// Waits until the events queued so far have run, so output from the event thread is
			// captured before System.out is restored.
			EventQueue.invokeAndWait(() -> { });
		} finally {
			System.setOut(old);
		}
		// 631 nm lies in the yellow-orange band 580..645: red 1, green (645-631)/65
		String out = bytes.toString().trim();
		// Green is 255*14/65 = 54.923...; only its leading digits are compared.
		assertTrue(out, out.startsWith("Wavelength: 6.31E-7, Color (RGB): (255.0, 54.923076923076"));
		assertTrue(out, out.endsWith(", 0.0)"));
	}
}
