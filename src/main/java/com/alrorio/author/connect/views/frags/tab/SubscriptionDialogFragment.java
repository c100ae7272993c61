/*
 * Shows a subscription dialog with pay and close buttons, a progress bar and an error text, and
 * reports to an optional SubscriptionMenuListener. onCreateView binds the widgets and tells the
 * listener that the view exists, and onViewCreated then wires the buttons. showError and
 * showProgress act on the bound widgets, so they may only be called after onCreateView has run.
 */
package com.alrorio.author.connect.views.frags.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.DialogFragment;


import com.alrorio.author.connect.R;

import androidx.lifecycle.viewmodel.CreationExtras;
import listeners.SubscriptionMenuListener;

import app.helpers.BitUtils;

public class SubscriptionDialogFragment extends DialogFragment {

  private TextView errorText;
  private Button payButton;
  private Button closeButton;
  private ContentLoadingProgressBar progressBar;
  private SubscriptionMenuListener subscriptionMenuListener;

  public void addListener(SubscriptionMenuListener subscriptionMenuListener) {
    this.subscriptionMenuListener = subscriptionMenuListener;
  }

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return CreationExtras.Empty.INSTANCE;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    BitUtils.applyDialogLayout(this, 90);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_subscription_menu, container, false);
    payButton = view.findViewById(R.id.btn_pay);
    closeButton = view.findViewById(R.id.button_text_close);
    progressBar = view.findViewById(R.id.progress_bar);
    errorText = view.findViewById(R.id.error_text);
    // This runs once the widget fields are set, so the listener may already call showProgress or
    // showError from here.
    if (subscriptionMenuListener != null) {
      subscriptionMenuListener.onViewCreated();
    }
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // With no listener, a pay tap does nothing and the dialog stays open.
    payButton.setOnClickListener(v -> {
      if (subscriptionMenuListener != null) {
        subscriptionMenuListener.onPayClick();
        dismissAllowingStateLoss();
      }
    });
    closeButton.setOnClickListener(v -> {
      // Close dismisses the dialog without notifying the listener.
      dismissAllowingStateLoss();
    });
  }

  public void showError() {
    // Calling showProgress(false) afterwards enables pay again while the error text stays visible.
    payButton.setEnabled(false);
    errorText.setVisibility(View.VISIBLE);
  }

  public void showProgress(boolean showProgress) {
    payButton.setEnabled(!showProgress);
    if (showProgress) {
      progressBar.show();
    } else {
      progressBar.hide();
    }
  }
}
