/*
 * Intercepts every link the WebView is asked to load and hands it to another app through an
 * ACTION_VIEW intent started from the DocumentFragment. Both overrides share the same steps:
 * encode spaces, test the ending against DocumentFragment.documentExtensions, wrap a matching link
 * for the viewer, and return true.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens links outside the WebView. A link ending in a document extension is first wrapped in the
 * online viewer URL.
 */
class NewsBodyLinkClient extends WebViewClient {
	final DocumentFragment fragment;

	NewsBodyLinkClient(DocumentFragment documentfragment) {
		super();
		fragment = documentfragment;
	}

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String reqUrl = request.getUrl().toString();
        if (!reqUrl.isEmpty()) {
                // Spaces are encoded before the extension check, so the wrapped URL carries %20 as
                // well.
                StringBuilder stringBuilder = new StringBuilder(reqUrl.replace(" ", "%20"));
                // Documents are opened through the online viewer
                for (int i = 0; i < DocumentFragment.documentExtensions.length; i++) {
                    // Each extension matches as listed or in lower case, so an upper-case entry
                    // also catches a lower-case ending. Wrapping at the front leaves letters and dots
                    // unencoded, so later entries still test the link's own ending.
                    if (stringBuilder.toString().endsWith(DocumentFragment.documentExtensions[i]) || stringBuilder.toString().endsWith(DocumentFragment.documentExtensions[i].toLowerCase()))
                        stringBuilder.replace(0, stringBuilder.length(), "https://docs.google.com/viewer?url=" + Uri.encode(stringBuilder.toString()));
                }
                // A wrapped link was escaped by Uri.encode, which also escapes ':' and '/'. So
                // x/y.pdf becomes x%2Fy.pdf, and the whole link sits inside the viewer's url
                // parameter.
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder.toString()));
                // startActivity goes through the fragment, so the fragment must be attached to an
                // activity when a link is tapped.
                fragment.startActivity(urlIntent);
        }
        // Always true, so the WebView never loads a link itself, even an empty one.
        return true;
    }

    /**
     * Older API levels call this overload. It has the same rules as the request overload above.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // An empty url starts nothing, but the method still returns true, as in the other
        // overload.
        if (!url.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder(url.replace(" ", "%20"));
                for (int i = 0; i < DocumentFragment.documentExtensions.length; i++) {
                    if (stringBuilder.toString().endsWith(DocumentFragment.documentExtensions[i]) || stringBuilder.toString().endsWith(DocumentFragment.documentExtensions[i].toLowerCase()))
                        stringBuilder.replace(0, stringBuilder.length(), "https://docs.google.com/viewer?url=" + Uri.encode(stringBuilder.toString()));
                }
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder.toString()));
                fragment.startActivity(urlIntent);
        }
        return true;
    }
}
