package app.di3;

import com.alrorio.author.connect.views.contacts.ContactsInfo;

/**
 * Can return null when the connect mode is neither AUTOWATCH nor AUTHOR.
 */
public final class ContactsViewFactory implements ej.c_2<ContactsInfo> {
  @Override
  public ContactsInfo get() {
    return provideContactsView();
  }

  public static ContactsInfo provideContactsView() {
    return ej.f_2.e(AppModule.provideContactsView());
  }
}
