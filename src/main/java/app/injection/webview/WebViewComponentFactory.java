/*
 * Builds the component that injects a ConfidenceWebView: builder gives a factory whose create
 * rejects null AnalyticsDependencies and keeps them in WebViewComponentImpl. Each inject call
 * reads getAnalytics afresh and passes the result to ConfidenceWebView_MembersInjector, throwing
 * NullPointerException if it is null.
 */
package app.injection.webview;

import analytics.dependencies.AnalyticsDependencies;

import com.alrorio.author.connect.views.ConfidenceWebView;
import com.alrorio.author.connect.views.ConfidenceWebView_MembersInjector;

import dagger.internal.Preconditions;

public final class WebViewComponentFactory {
  public static WebViewComponent.WebViewComponentFactory builder() {
    return new WebViewComponentFactory.WebViewComponentBuilderFactory();
  }

  private static final class WebViewComponentBuilderFactory implements WebViewComponent.WebViewComponentFactory {
    @Override
    public WebViewComponent create(final AnalyticsDependencies dependencies) {
    	Preconditions.checkNotNull(dependencies);
      return new WebViewComponentImpl(dependencies);
    }
  }

  private static final class WebViewComponentImpl implements WebViewComponent {
    private final WebViewComponentImpl self;
    private final AnalyticsDependencies module;

    /**
     * Nothing is cached, so views injected at different times get whatever getAnalytics returns at
     * that moment.
     */
    private ConfidenceWebView injectView(final ConfidenceWebView view) {
      ConfidenceWebView_MembersInjector.injectAnalytics(view, Preconditions.checkNotNullFromComponent(this.module.getAnalytics()));
      return view;
    }

    @Override
    public void inject(final ConfidenceWebView view) {
      this.injectView(view);
    }

    private WebViewComponentImpl(final AnalyticsDependencies dependencies) {
      this.self = this;
      this.module = dependencies;
    }
  }
}
