/*
 * Forwards adjust straight to NumericSupport.adjust and returns its result unchanged.
 */
package app.numeric;

public final class NumericUtils extends NumericBase {
	public static int adjust(final int period) {
		return NumericSupport.adjust(period);
	}
}
