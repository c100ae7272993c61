/*
 * Shows one web page in an activity with a toolbar, an offline message and an error panel.
 * onCreate injects analytics, picks the page from a string resource and sets up the toolbar. Each
 * onResume checks connectivity and, when online, installs a WebViewClient and loads the page. That
 * client decides per link whether to stay in the WebView or hand off to another app, and on a
 * main-frame HTTP error it swaps the page for the error panel.
 */
package com.alrorio.author.connect.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.BaseWebViewBinding;
import app.helpers.NetworkUtil;
import app.injection.webview.WebViewComponentHolder;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.services.analytics.Analytics;
import com.alrorio.author.connect.core.services.analytics.events.OpenScreenEvent;
import com.alrorio.author.connect.core.util.language.LanguageUtil;
import com.google.android.material.snackbar.Snackbar;

import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

public class ConfidenceWebView extends AppCompatActivity {
  Analytics analytics;

  /**
   * Holds exact URL strings whose HTTP errors are ignored. Matching is by whole-string equality,
   * so a differing query or fragment does not match.
   */
  private Set<String> allowedUrls = new HashSet<>();

  private BaseWebViewBinding binding;
  private Toolbar toolbar;
  private View errorView;
  private String url;
  /**
   * Set on a main-frame HTTP error and cleared by retry or back. While it is true, onPageFinished
   * leaves the WebView hidden so the error panel stays in view.
   */
  private Boolean hasError = false;
  private WebViewComponentHolder viewModel;

  public static Intent createIntent(Context context) {
    return new Intent(context, ConfidenceWebView.class);
  }

  private void initToolbar() {
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
  }

  /**
   * Anchors the snackbar to the WebView, then recolors its background and the text view found by
   * Material's snackbar_text id.
   */
  private void showSnackbar(String text) {
    Snackbar snackbar = Snackbar.make(binding.webView, text,
        Snackbar.LENGTH_SHORT);
    snackbar.getView().setBackgroundColor(getResources()
        .getColor(R.color.colorPrimary));
    TextView snackText = snackbar.getView()
        .findViewById(R.id.snackbar_text);
    snackText.setTextColor(Color.WHITE);
    snackbar.show();
  }

  @SuppressWarnings("deprecation")
  private void loadWebPage(WebView webView, String url) {
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        binding.progress.setVisibility(View.GONE);
        if (!hasError) webView.setVisibility(View.VISIBLE);
      }

      @TargetApi(android.os.Build.VERSION_CODES.N)
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(request.getUrl()
            .toString());
      }

      @Override
      public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Subresource errors and allowed URLs are ignored, so only a failing main document shows
        // the error panel.
        if (!request.isForMainFrame() || allowedUrls.contains(request.getUrl()
            .toString())) return;

        hasError = true;
        binding.progress.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        webView.clearView();

        // Listeners are reattached on every error. Retry reloads the current page and clears the
        // flag so the next onPageFinished can show it again.
        binding.retryButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            webView.reload();
            errorView.setVisibility(View.GONE);
            binding.progress.setVisibility(View.VISIBLE);
            hasError = false;
          }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Cancel steps back in the WebView history when it can; otherwise it leaves the
            // activity as the back key would.
            if (webView.canGoBack()) {
              hasError = false;
              webView.goBack();
            } else {
              onBackPressed();
            }
            errorView.setVisibility(View.GONE);
          }
        });
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url);
      }

      // Returning false lets the WebView continue the navigation, and true marks it as handled
      // here. For example, a tel: link becomes an Intent; if an activity resolves it, that app
      // opens and true is returned. An unparsable URI shows a snackbar and falls through to false.
      private boolean handleUrl(String url) {
        if (url.startsWith("https://") || url.startsWith("http://"))
          webView.loadUrl(url);
        else {
          try {
            Context context = binding.getRoot()
                .getContext();
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (intent != null) {
              // Adding BROWSABLE and clearing the component and selector limit resolution to
              // activities that accept links, rather than an explicit target named in the URI.
              intent.addCategory(Intent.CATEGORY_BROWSABLE);
              intent.setComponent(null);
              intent.setSelector(null);
              webView.stopLoading();
              PackageManager packageManager = context.getPackageManager();
              // MATCH_DEFAULT_ONLY checks for the same kind of match startActivity needs for an
              // implicit intent, so the not-installed snackbar shows instead of a launch attempt.
              ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
              if (resolveInfo != null)
                context.startActivity(intent);
              else
                showSnackbar(getString(R.string.confidence_web_view_app_not_installed));

              return true;
            }
          } catch (URISyntaxException e) {
            showSnackbar(getString(R.string.confidence_web_view_url_syntax_error));
          }
        }
        return false;
      }
    });
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    webSettings.setSupportZoom(true);
    webSettings.setDefaultTextEncodingName("utf-8");
    webView.loadUrl(url);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LanguageUtil.initLanguage(newBase));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The holder comes from ViewModelProvider, so the same instance and its component are reused
    // across configuration changes. Injection runs before super.onCreate and before anything reads
    // analytics.
    if (viewModel == null) viewModel = new ViewModelProvider(this).get(WebViewComponentHolder.class);
    viewModel.getDaggerComponent(this)
        .inject(this);

    super.onCreate(savedInstanceState);
    allowedUrls.add("https://vendor.example/favicon.ico");
    binding = DataBindingUtil.setContentView(this, R.layout.activity_confidence_web_view);

    // url_extra carries a string resource id, not a URL. A value of 0, which is also the default
    // when the extra is absent, selects confidence_url.
    int urlExtra = getIntent().getIntExtra("url_extra", 0);
    if (urlExtra == 0) url = getResources().getString(R.string.confidence_url);
    else url = getResources().getString(urlExtra);

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    initToolbar();
  }

  @Override
  public void onResume() {
    super.onResume();

    boolean connected = NetworkUtil.isConnected(this);

    // When offline, only the offline text shows and nothing loads; a later resume with a
    // connection loads the page.
    binding.webView.setVisibility(connected ? View.VISIBLE : View.GONE);
    binding.offlineText.setVisibility(connected ? View.GONE : View.VISIBLE);

    if (connected) {
      binding.progress.setVisibility(View.VISIBLE);
      loadWebPage(binding.webView, url);
    }

    analytics.setupOpenScreenAction(OpenScreenEvent.CONFIDENCE);

    // Assigned after loadWebPage, but read only inside the client's HTTP error callback.
    errorView = binding.customErrorLayout;
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }
}
