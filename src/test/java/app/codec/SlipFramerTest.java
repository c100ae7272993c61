/*
 * Checks SlipFramer.stuff and unescape as a pair. A stuffed frame starts and ends with a zero byte
 * and has none between, and unescaping its inside restores the payload. A lone 0xf8 before an
 * ordinary byte is stuffed unchanged.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class SlipFramerTest {

	/** A frame holds no zero but its two ends, and unescaping its inside gives the payload back. */
	@Test
	public void frameRoundTripsPayloadWithZerosAndEscapeBytes() {
		// Zeros sit among single and doubled 0xc1 and 0xf8 bytes, so the escaping meets them side
		// by side.
		byte[] payload = {0x01, 0x00, (byte) 0xc1, 0x7f, (byte) 0xf8, 0x00, (byte) 0xc1, (byte) 0xc1, (byte) 0xf8, (byte) 0xf8, 0x05};
		byte[] framed = SlipFramer.stuff(payload);

		assertEquals(0, framed[0]);
		assertEquals(0, framed[framed.length - 1]);
		for (int i = 1; i < framed.length - 1; i++) {
			if (framed[i] == 0) throw new AssertionError("zero inside the frame at " + i);
		}
		// Both delimiters are cut off first, since unescape takes only the frame's inside.
		assertArrayEquals(payload, SlipFramer.unescape(Arrays.copyOfRange(framed, 1, framed.length - 1)));
	}

	/** A lone outB followed by an ordinary byte passes through as itself. */
	@Test
	public void loneEscapeByteBeforeOrdinaryByteIsKept() {
		byte[] payload = {(byte) 0xf8, 0x10};
		byte[] framed = SlipFramer.stuff(payload);

		assertArrayEquals(new byte[] {0, (byte) 0xf8, 0x10, 0}, framed);
		assertArrayEquals(payload, SlipFramer.unescape(new byte[] {(byte) 0xf8, 0x10}));
	}
}
