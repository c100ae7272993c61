package app.di3;

import android.content.Context;

/**
 * Stateless, so one shared instance serves every create() call.
 */
public final class ContextFactory implements ej.c_2<Context> {
  @Override
  public Context get() {
    return provideContext();
  }

  public static ContextFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Context provideContext() {
    return ej.f_2.e(AppModule.provideContext());
  }

  /**
   * The holder class is loaded on first use of create(), which makes the singleton lazy and
   * thread-safe under JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final ContextFactory INSTANCE = new ContextFactory();
  }
}
