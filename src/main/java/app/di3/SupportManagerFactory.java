/*
 * Builds a SupportManager around the ContactsInfo chosen for the default connect mode, which get()
 * obtains through ContactsViewFactory and its null check.
 */
package app.di3;

import com.alrorio.author.connect.core.manager.support.SupportManager;
import com.alrorio.author.connect.views.contacts.ContactsInfo;

public final class SupportManagerFactory implements dagger.internal.Factory<SupportManager> {
  @Override
  public SupportManager get() {
    return provideSupportManager(ContactsViewFactory.provideContactsView());
  }

  public static SupportManager provideSupportManager(ContactsInfo contactsInfo) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideSupportManager(contactsInfo));
  }
}
