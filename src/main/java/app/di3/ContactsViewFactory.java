/*
 * Supplies the ContactsInfo that AppModule picks for the default connect mode; the result is
 * checked for null before it is returned.
 */
package app.di3;

import com.alrorio.author.connect.views.contacts.ContactsInfo;

public final class ContactsViewFactory implements dagger.internal.Factory<ContactsInfo> {
  @Override
  public ContactsInfo get() {
    return provideContactsView();
  }

  public static ContactsInfo provideContactsView() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideContactsView());
  }
}
