/*
 * Escapes a byte array so zero never occurs in the body, and stuff wraps that body between two
 * zero bytes. Zero becomes the current outA, a literal outA becomes outB then outA, and a literal
 * outB is doubled only when the next input byte is zero, outA or outB. Each two-byte escape makes
 * the Scrambler replace the escape byte it used. Escaper and Unescaper each build a fresh
 * Scrambler per call, so a body must be decoded from its first byte.
 */
package app.codec;

import java.util.Arrays;

/**
 * SLIP-style framing whose escape bytes are changed by a {@link Scrambler} after each use.
 */
public class SlipFramer {
	public static byte[] stuff(final byte[] unescaped) {
		// With the default escape bytes, {0x41, 0x00, 0xc1} escapes to 41 c1 f8 c1, because 0 maps
		// to outA 0xc1 and 0xc1 equals outA, and stuff then returns the six bytes 00 41 c1 f8 c1
		// 00.
		byte[] escaped = SlipFramer.escape(unescaped, 0, unescaped.length);
		byte[] framed = new byte[2 + escaped.length];
		framed[0] = 0;
		framed[framed.length - 1] = 0;
		for (int i = 0; i < escaped.length; i++) {
			framed[i + 1] = escaped[i];
		}
		return framed;
	}

	public static byte[] escape(byte[] bytes, int start, int end) {
		Escaper escaper = new Escaper();
		return escaper.escapeRange(bytes, start, end);
	}

	public static byte[] unescape(byte[] bytes) {
		return SlipFramer.unescapeRange(bytes, 0, bytes.length);
	}

	public static byte[] unescapeRange(byte[] bytes, int start, int end) {
		Unescaper unsescaper = new Unescaper();
		return unsescaper.unescapeRange(bytes, start, end);
	}

	private static class Escaper {
		private final Scrambler scrambler = new Scrambler();

		private byte[] escapeRange(byte[] bytes, int start, int end) {
			// Each input byte yields at most two output bytes, so twice the array length always
			// fits.
			byte[] dest = new byte[bytes.length * 2];
			int i, j;
			for (i = start, j = 0; i < end; i++) {
				j += this.escapeByte(bytes, i, dest, j);
			}
			// Trims to bytes written; j already counts from zero.
			return Arrays.copyOf(dest, j);
		}

		private int escapeByte(byte[] bytes, int i, byte[] dest, int j) {
			int count = 1;
			if (bytes[i] == 0) {
				dest[j + 0] = this.scrambler.getOutA();
			}
			else if (bytes[i] == this.scrambler.getOutA()) {
				dest[j + 0] = this.scrambler.getOutB();
				dest[j + 1] = this.scrambler.getOutA();
				this.scrambler.stepOutA();
				count = 2;
			}
			else if (bytes[i] == this.scrambler.getOutB()) {

				dest[j + 0] = this.scrambler.getOutB();
				// A single outB is only unambiguous when the next output byte is not outA or outB,
				// because the decoder reads outB followed by either of them as a pair.
				if (i + 1 < bytes.length && (bytes[i + 1] == 0 || bytes[i + 1] == this.scrambler.getOutA() || bytes[i + 1] == this.scrambler.getOutB())) {
					dest[j + 1] = this.scrambler.getOutB();
					this.scrambler.stepOutB();
					count = 2;
				}
			}
			else {
				dest[j + 0] = bytes[i];
			}
			return count;
		}
	}

	private static class Unescaper {
		private final Scrambler scrambler = new Scrambler();

		private byte[] unescapeRange(byte[] bytes, int start, int end) {
			byte[] dest = new byte[bytes.length];
			int i, j;
			for (i = start, j = 0; i < end; i += this.unescapeByte(bytes, i, dest, j), j++)
				;
			return Arrays.copyOf(dest, j);
		}

		private int unescapeByte(byte[] bytes, int i, byte[] dest, int j) {
			int count = 1;

			if (bytes[i] == this.scrambler.getOutA()) {
				dest[j] = 0;
			}
			else if (bytes[i] == this.scrambler.getOutB()) {
				if (i + 1 < bytes.length) {
					if (bytes[i + 1] == this.scrambler.getOutA()) {
						dest[j] = this.scrambler.getOutA();
						this.scrambler.stepOutA();
						count++;
					} else if (bytes[i + 1] == this.scrambler.getOutB()) {
						dest[j] = this.scrambler.getOutB();
						this.scrambler.stepOutB();
						count++;
					} else {
						dest[j] = bytes[i];
					}
				}
				else {
					dest[j] = bytes[i];
				}
			}
			else {
				dest[j] = bytes[i];
			}

			return count;
		}
	}
}
