/*
 * Exposes the application context as a stateless Factory with one shared instance.
 */
package app.di3;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory<Context> {
  @Override
  public Context get() {
    return provideContext();
  }

  public static ContextFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Context provideContext() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideContext());
  }

  /**
   * The holder is initialized on the first create() call under the JVM's class-initialization
   * lock, so exactly one instance exists.
   */
  private static final class InstanceHolder {
    private static final ContextFactory INSTANCE = new ContextFactory();
  }
}
