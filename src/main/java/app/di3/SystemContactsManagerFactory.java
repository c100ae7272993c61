/*
 * Supplies a SystemContactsManager built from the application context that get() fetches through
 * ContextFactory; every call yields a new manager.
 */
package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.manager.contacts.SystemContactsManager;

public final class SystemContactsManagerFactory implements dagger.internal.Factory<SystemContactsManager> {
  @Override
  public SystemContactsManager get() {
    return provideSystemContactsManager(ContextFactory.provideContext());
  }

  public static SystemContactsManager provideSystemContactsManager(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideSystemContactsManager(context));
  }
}
