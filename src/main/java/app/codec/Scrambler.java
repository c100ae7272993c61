/*
 * Keeps two escape bytes, outA and outB, and replaces either one on request with the next output
 * of a single four-byte shift register that both share. Two instances with equal start values stay
 * in agreement only while stepOutA and stepOutB are called in the same order.
 */
package app.codec;

/**
 * Generates the changing escape bytes used by {@link SlipFramer}.
 */
class Scrambler {
	private byte tap1 = 0x15;
	private byte tap2 = (byte) 0xe5;
	private byte tap3 = (byte) 0xb5;
	private byte tap4 = 0x33;

	private byte outA;
	private byte outB;

	public Scrambler() {
		this((byte) 0xc1, (byte) 0xf8);
	}

	public Scrambler(final byte outA, final byte outB) {
		this.outA = outA;
		this.outB = outB;
	}

	private byte nextKeyByte(final byte otherOut) {
		// Shift register step; skips zero and the other escape byte
		byte newByte = 0;
		do {
			byte feedback = (byte) (this.tap1 ^ (this.tap1 << 3));
			this.tap1 = this.tap2;
			this.tap2 = this.tap3;
			this.tap3 = this.tap4;
			// The & 0xff masks stop sign extension from shifting ones into the high bits before
			// each byte is mixed back in.
			this.tap4 = (byte) ((feedback ^ this.tap4 ^ ((this.tap4 & 0xff) >>> 5)) ^ ((feedback & 0xff) >>> 2));
			newByte = this.tap4;
		}
		while (newByte == 0 || newByte == otherOut);
		return newByte;
	}

	public void stepOutA() {
		this.outA = nextKeyByte(this.outB);
	}

	public void stepOutB() {
		this.outB = nextKeyByte(this.outA);
	}

	public byte getOutA() {
		return this.outA;
	}

	public byte getOutB() {
		return this.outB;
	}
}
