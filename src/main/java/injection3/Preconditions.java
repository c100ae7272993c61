package injection3;

/**
 * Precondition check functions.
 *
 */
public final class Preconditions {

  /**
   * Throws {@link IllegalStateException} if the given instance of the given class was not set.
   */
  public static <T> void a(T instance, Class<T> clazz) {
    if (instance == null) {
		// getCanonicalName returns null for local and anonymous classes, so the message then reads
		// "null must be set".
		throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
	}
  }

  /** Throws {@link NullPointerException} if the argument is null, else returns it. */
  public static <T> T b(T object) {
    // Calling getClass on null throws NullPointerException. The returned class is discarded.
    object.getClass();
    return object;
  }

  /**
   * Same check as b, but the NullPointerException carries errorMessage.
   */
  public static <T> T checkNotNull(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }

 /**
  * Checks that a value returned from a provides method is not null.
  * If it is, throws {@link NullPointerException}.  Otherwise returns the argument.
  */
 public static <T> T checkNotNullFromProvides(T contribution) {
   if (contribution == null) {
     throw new NullPointerException(
         "Cannot return null from a non-@Nullable @Provides method");
   }
   return contribution;
 }
}
