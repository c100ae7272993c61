/*
 * Dagger component whose graph comes only from the analytics dependencies, imported here as
 * WebViewDependencies; it injects ConfidenceWebView instances.
 */
package app.injection.webview

import analytics.dependencies.AnalyticsDependencies as WebViewDependencies
import com.alrorio.author.connect.views.ConfidenceWebView
import dagger.Component

@Component(dependencies = [WebViewDependencies::class])
interface WebViewComponent {

    @Component.Factory
    interface WebViewComponentFactory {
        fun create(dependencies: WebViewDependencies): WebViewComponent
    }

    fun inject(webView: ConfidenceWebView)
}
