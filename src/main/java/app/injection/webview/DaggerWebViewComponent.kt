/*
 * Forwards the Dagger-style factory() call to WebViewComponentFactory.builder, so the holder gets
 * the component factory under the usual generated name.
 */
package app.injection.webview

/**
 * The generated entry point under the name WebViewComponentHolder calls; the component itself is
 * built by WebViewComponentFactory.
 */
object DaggerWebViewComponent {
    @JvmStatic
    fun factory(): WebViewComponent.WebViewComponentFactory = WebViewComponentFactory.builder()
}
