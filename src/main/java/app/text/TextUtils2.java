package app.text;

/**
 * Utilities for text operations.
 */
public final class TextUtils2 {
	/**
	 * Determines if the specified char sequence contains any of the chars of the matchers. Note that although {@code null}
	 * char sequences are accepted, they will never be located inside this char sequence. Meaning a {@code null} reference for the
	 * char sequence will always return {@code false}.
	 *
	 * @param sequence
	 *            the sequence that is to be searched. Note this char sequence would be compared char by char.
	 * @param matchers
	 *            the chars possibly within the char sequence. This can be null in which case false is returned
	 * @return true if the char sequence contains any of the matchers specified
	 * otherwise false.
	 */
	public static boolean containsAnyOf(final CharSequence sequence, final CharSequence matchers) {
		boolean result = false;
		// A null matchers argument returns false without looking at the sequence.
		if (matchers != null) {
			final char[] matchersCharArray = toCharArrayOf(matchers);

			if (!containsAnyChar(sequence, matchersCharArray)) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	public static boolean containsAnyChar(final CharSequence sequence, final char[] matchers) {
		boolean result = false;
		// An empty or null sequence or matcher array always gives false.
		if (!(isEmpty(sequence) || isEmptyChars(matchers))) {
			final int sLen = sequence.length();
			final int matchersLen = matchers.length;
			final int lastMatcherIdx = matchersLen-1;
			final int lastSequenceIdx = sLen - 1;
			boolean stop = false;
			// stop ends both loops at the first match, and its value becomes the result.
			for (int seqIdx = 0; seqIdx < sLen && !stop; ++seqIdx) {
					final char nextChar = sequence.charAt(seqIdx);
				for (int charIdx = 0; charIdx < matchersLen && !stop; ++charIdx) {
					if (matchers[charIdx] == nextChar) {
						// A high surrogate counts only together with the next char: that char must
						// equal the char after it in matchers. The exception is when the high
						// surrogate is the last matcher char, where it matches alone.
						if (Character.isHighSurrogate(nextChar)) {
							if (charIdx == lastMatcherIdx) //the high surrogate is the last matcher char
								stop = true;
							else if ((seqIdx < lastSequenceIdx) && matchers[charIdx + 1] ==
								sequence.charAt(seqIdx+1)) //the following low surrogate matches as well
								stop = true;
						} else {
							//not a surrogate, a single char match is enough
							stop = true;
						}
					}
				}
			}
			result = stop;
		}
		return result;
	}

	/**
	 * Counts how many times the sequence appears in the target char sequence.
	 *
	 * @param target
	 *            the char sequence which may contains the source char sequence.
	 * @param sequence
	 *            the char sequence to check how many times it occurs in the target char sequence.
	 * @return the number of times that the sequence appears in the target char sequence.
	 */
	public static int countOccurrences(final CharSequence target, final CharSequence sequence) {
		int result = 0;
		// Either argument empty or null gives 0.
		if ((!isEmpty(target)) && (!isEmpty(sequence))) {
			int idx = 0;
			while ((idx = indexOfFrom(target, sequence, idx)) != -1) {
				++result;
				// Skipping past the whole match means occurrences do not overlap: "aaaa" with "aa"
				// counts 2, not 3.
				idx = idx + sequence.length();
			}
		}
		return result;
	}

	/**
	 * Determines if the specified char sequence is equal to any of the given char sequences.
	 *
	 * @param sequence
	 *            the sequence that is compared.
	 * @param ends
	 *            the char sequences to compare with. This can be null in which case false is returned,
	 *            unless the sequence is null as well.
	 * @return true if one of the char sequences equals the char sequence, or if both arguments are {@code null};
	 * otherwise false.
	 */
	public static boolean matchesAny(final CharSequence sequence, final CharSequence[] ends) {
		boolean result = false;
		// Both null counts as a match; a null sequence against a non-null array never matches.
		if (sequence == null && ends == null) {
			result = true;
		}
		if (ends != null) {
			for (final CharSequence suffix : ends) {
				// Once true, result stays true for the rest of the loop. An empty array gives
				// false. String.equals is true only for another String, so a StringBuilder with
				// the same chars does not match a String.
				if (result || suffix.equals(sequence)) {
					result = true;
				} else {
					result = false;
				}
			}
		}
		return result;
	}

	private static int indexOfFrom(final CharSequence target, final CharSequence sequence, final int fromIndex) {
		int result = -1;
			// Both arguments are converted to String on every call, so each search step allocates.
			result = target.toString().indexOf(sequence.toString(), fromIndex);
		return result;
	}

	public static boolean isEmpty(final CharSequence sequence) {
		return sequence == null || sequence.length() == 0;
	}

	private static boolean isEmptyChars(final char[] matchers) {
		return matchers == null || matchers.length == 0;
	}

	private static char[] toCharArrayOf(final CharSequence matchers) {
		char[] result = null;
		// A String is copied with toCharArray; other CharSequences are copied char by char.
		if (matchers instanceof String) {
			result = ((String)matchers).toCharArray();
		} else {
			final int len = matchers.length();
			result = new char[matchers.length()];
			for (int i = 0;i < len;++i) {
				result[i]=matchers.charAt(i);
			}
		}
		return result;
	}
}
