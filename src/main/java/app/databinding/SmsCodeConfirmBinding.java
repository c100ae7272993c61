/*
 * Binds the SMS code confirmation screen from fragment_sms_code_confirm: a toolbar, a title, a
 * code input, a countdown timer, a resend text and a continue button. inflate creates the tree and
 * passes it to bind. bind looks up six children by id in order and stops with an exception naming
 * the first one absent. The constructor stores the resend text and the title under two names each.
 * resendButton and smsResendButton refer to one view, and titleView and titleSmsCodeConfirm refer
 * to another.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.views.customview.CountDownTimerView;
import com.alrorio.author.connect.views.customview.input.fields.SmsCodeInput;
import com.google.android.material.appbar.MaterialToolbar;

public final class SmsCodeConfirmBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatButton continueButton;

  public final CountDownTimerView countdownTimer;

  public final SmsCodeInput smsCodeInput;

  public final AppCompatTextView smsResendButton;

  public final AppCompatTextView titleSmsCodeConfirm;

  public final MaterialToolbar toolbar;

  /** The screen's names for the resend button and the title view. */
  public final AppCompatTextView resendButton;

  public final AppCompatTextView titleView;

  private SmsCodeConfirmBinding(LinearLayoutCompat rootView,
      AppCompatButton continueButton, CountDownTimerView countdownTimer,
      SmsCodeInput smsCodeInput, AppCompatTextView smsResendButton,
      AppCompatTextView titleSmsCodeConfirm, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.countdownTimer = countdownTimer;
    this.smsCodeInput = smsCodeInput;
    this.smsResendButton = smsResendButton;
    this.titleSmsCodeConfirm = titleSmsCodeConfirm;
    this.toolbar = toolbar;
    // The aliases are assigned from the same arguments rather than looked up again, so bind still
    // does six lookups. Each alias is non-null whenever its twin is.
    this.resendButton = smsResendButton;
    this.titleView = titleSmsCodeConfirm;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static SmsCodeConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout parameters. A null parent
    // works only when attachToParent is false, because addView below dereferences it.
    View root = inflater.inflate(R.layout.fragment_sms_code_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SmsCodeConfirmBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent view. For example, if sms_code_input is missing, bind
    // throws after checking continue_button and countdown_timer, and sms_resend_button is never
    // examined.
    missingId: {
      id = R.id.continue_button;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.countdown_timer;
      CountDownTimerView countdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (countdownTimer == null) {
        break missingId;
      }

      id = R.id.sms_code_input;
      SmsCodeInput smsCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeInput == null) {
        break missingId;
      }

      id = R.id.sms_resend_button;
      AppCompatTextView smsResendButton = ViewBindings.findChildViewById(rootView, id);
      if (smsResendButton == null) {
        break missingId;
      }

      id = R.id.title_sms_code_confirm;
      AppCompatTextView titleSmsCodeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (titleSmsCodeConfirm == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat. smsResendButton and titleSmsCodeConfirm are passed
      // once and copied into their aliases by the constructor.
      return new SmsCodeConfirmBinding((LinearLayoutCompat) rootView, continueButton,
          countdownTimer, smsCodeInput, smsResendButton, titleSmsCodeConfirm, toolbar);
    }
    // id still holds the failing lookup here, and its resource name makes the exception point to
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
