package util2;

import android.text.TextUtils;

import java.util.Locale;

public final class Preconditions {

    /**
     * Zero passes; only negative values throw.
     */
    public static int checkNotNegative(int value, String errorMessage) {
        if (value < 0) {
            throw new IllegalArgumentException(errorMessage);
        }
        return value;
    }

    public static long checkNotNegativeLong(long value, String errorMessage) {
        if (value < 0) {
            throw new IllegalArgumentException(errorMessage);
        }
        return value;
    }

    /**
     * Unlike the not-negative checks, this one rejects zero.
     */
    public static long checkPositive(long value, String errorMessage) {
        if (value <= 0) {
            throw new IllegalArgumentException(errorMessage);
        }
        return value;
    }

    /**
     * Checks {@link android.text.TextUtils#isEmpty(CharSequence)} and returns the reference if it's not empty.
     * Otherwise it throws an {@link IllegalArgumentException}.
     *
     * @param reference Object which has to be checked.
     * @return Original object returned when not empty.
     * @throws IllegalArgumentException Thrown if the object is empty.
     * @see {@link android.text.TextUtils#isEmpty(CharSequence)}
     */
    public static <T extends CharSequence> T requireNotEmpty(final T reference) {
        // TextUtils.isEmpty is true for null as well as for length zero. So null raises
        // IllegalArgumentException here, not NullPointerException.
        if (TextUtils.isEmpty(reference)) {
            throw new IllegalArgumentException();
        }
        return reference;
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param object to ensure is not null.
     * @return object not null.
     * @throws NullPointerException if object is null.
     */
    public static <T> T requireNonNull(final T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param object to ensure is not null.
     * @param message Message to be used in the exception if threw.
     * @return object not null.
     * @throws NullPointerException if object is null.
     */
    public static <T> T requireNonNullWithMessage(final T object, Object message) {
        if (object == null) {
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(message));
        }
        return object;
    }

    /**
     * Both bounds are inclusive: with bounds 1 and 10, the values 1 and 10 both pass.
     */
    public static long checkInRange(long value, long lowerBound, long upperBound, String label) {
        if (value < lowerBound) {
            // Locale.US keeps the number formatting in the message independent of the device
            // locale.
            throw new IllegalArgumentException(
                    String.format(Locale.US, "%s is out of range of [%d, %d] (too low)", label, lowerBound, upperBound));
        } else if (value > upperBound) {
            throw new IllegalArgumentException(
                    String.format(Locale.US, "%s is out of range of [%d, %d] (too high)", label, lowerBound, upperBound));
        }
        return value;
    }

}
