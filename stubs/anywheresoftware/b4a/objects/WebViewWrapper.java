// Stand-in for the B4A runtime: a web view; the app's layout holds none.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;

/**
 * Unlike B4A's, has no LoadUrl or LoadHtml.
 */
public class WebViewWrapper extends ViewWrapper<WebView> {
}
