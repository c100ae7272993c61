package app.text;

import java.util.Enumeration;
import java.util.Properties;

import org.eclipse.paho.client.mqttv3.internal.ClientComms;

/**
 * A formatting utility for java.util.Properties.
 */
public class PropertiesFormatter {
	private static final String ownerClassName = ClientComms.class.getName();

	/** Platform specific line separator. */
	static final private String lineSeparator = System.getProperty("line.separator", "\n");

	/**
	 * @param props are the Java properties to format.
	 * @param label describing the properties instance
	 *
	 * @return a formatted text string.
	 */
	public static String formatProperties(final Properties props, final String label) {

		Enumeration<?> namesEnum;
		StringBuffer result = new StringBuffer();

		namesEnum = props.propertyNames();

		// Start with label
		result.append(lineSeparator +
			"==============" + " " + label + " " + "==============" + lineSeparator);

		// List key value pairs
		while (namesEnum.hasMoreElements()) {

			String key = (String) namesEnum.nextElement();

			// Keys are padded to 28 columns; longer keys are not cut, so their colon shifts right.
			result.append(padRight(key, 28, ' ') + ":  " + props.get(key) + lineSeparator);
		}

		result.append("==========================================" + lineSeparator);

		return result.toString();
	}

	/**
	 * Utility method to add padding.
	 *
	 * @param s String to which padding is added.
	 * @param length Final field length.
	 * @param padChar Character used for padding.
	 *
	 * @return a String that is followed by padChar characters to fill the field.
	 */
	public static String padRight(final String s, final int length, final char padChar) {
		// s must not be null. For example, padRight("abc", 6, '.') gives "abc...", and a string of
		// 6 or more characters comes back unchanged.
		if (s.length() >= length) {
			return s;
		}
		final StringBuffer sb = new StringBuffer(length);
		sb.append(s);
		for (int i = length - s.length(); --i >= 0; ) {
			sb.append(padChar);
		}
		return sb.toString();
	}
}
