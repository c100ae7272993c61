/*
 * Binds the contacts screen layout to typed references. inflate builds the view tree from the
 * layout resource and hands it to bind, which looks up the toolbar, three info items and the
 * social media container by ID. If any of them is absent, bind throws instead of returning a
 * partial binding, so every public field is non-null once an instance exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.views.customview.items.SimpleInfoItem;

public final class ContactsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Toolbar contactsToolbar;

  @NonNull
  public final SimpleInfoItem referenceConfidencePolicy;

  @NonNull
  public final SimpleInfoItem referenceHomePage;

  @NonNull
  public final SimpleInfoItem referenceWiki;

  @NonNull
  public final LinearLayoutCompat socialMediaContainer;

  private ContactsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Toolbar contactsToolbar,
      @NonNull SimpleInfoItem referenceConfidencePolicy,
      @NonNull SimpleInfoItem referenceHomePage, @NonNull SimpleInfoItem referenceWiki,
      @NonNull LinearLayoutCompat socialMediaContainer) {
    this.rootView = rootView;
    this.contactsToolbar = contactsToolbar;
    this.referenceConfidencePolicy = referenceConfidencePolicy;
    this.referenceHomePage = referenceHomePage;
    this.referenceWiki = referenceWiki;
    this.socialMediaContainer = socialMediaContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view; attaching, when asked, is the separate addView
    // call below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this block therefore leaves
    // id naming the first missing view, which the code after the block reports.
    missingId: {
      id = R.id.contacts_toolbar;
      Toolbar contactsToolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contactsToolbar == null) {
        break missingId;
      }

      id = R.id.references_confidence_policy;
      SimpleInfoItem referenceConfidencePolicy = (SimpleInfoItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (referenceConfidencePolicy == null) {
        break missingId;
      }

      id = R.id.references_home_page;
      SimpleInfoItem referenceHomePage = (SimpleInfoItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (referenceHomePage == null) {
        break missingId;
      }

      id = R.id.references_wiki;
      SimpleInfoItem referenceWiki = (SimpleInfoItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (referenceWiki == null) {
        break missingId;
      }

      id = R.id.social_media_container;
      LinearLayoutCompat socialMediaContainer = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (socialMediaContainer == null) {
        break missingId;
      }

      // The root itself must be a LinearLayoutCompat; any other root type fails this cast with a
      // ClassCastException rather than the missing-view error.
      return new ContactsBinding((LinearLayoutCompat) rootView, contactsToolbar,
          referenceConfidencePolicy, referenceHomePage, referenceWiki, socialMediaContainer);
    }
    // Turns the numeric ID into its full resource name, so the error message names the layout ID
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
