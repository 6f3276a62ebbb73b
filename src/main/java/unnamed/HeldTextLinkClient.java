/*
 * WebViewClient for DocumentViewerAlt that never lets the WebView follow a link. Each non-empty
 * URL is opened by another app through ACTION_VIEW, and a URL that ends in one of
 * DocumentViewerAlt.EXTENSIONS is first encoded and wrapped as the url parameter of the online
 * document viewer.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HeldTextLinkClient extends WebViewClient {

    /**
     * Used only to start the outside activity.
     */
    final DocumentViewerAlt fragment;

    HeldTextLinkClient(DocumentViewerAlt documentvieweralt) {
        fragment = documentvieweralt;
    }

    /**
     * Same logic as the String overload below, which older platforms call instead. Edit both
     * together.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            WebResourceRequest request) {

        String url = request.getUrl().toString();
        if (!url.isEmpty()) {
            // Spaces become "%20" before Uri.parse, so a name like "my doc.pdf" stays a single
            // URL.
            StringBuilder builder = new StringBuilder(url.replace(" ", "%20"));
            // Documents are opened through the online viewer
            for (int i = 0; i < DocumentViewerAlt.EXTENSIONS.length; i++) {
                // An extension is matched as stored or lowercased, so an uppercase entry also
                // catches a lowercase file name.
                if (builder.toString().endsWith(DocumentViewerAlt.EXTENSIONS[i])
                        || builder.toString().endsWith(DocumentViewerAlt.EXTENSIONS[i].toLowerCase()))
                    builder.replace(0, builder.length(), "https://docs.google.com/viewer?url=" + Uri.encode(builder.toString()));
            }
            // Example: "a b.pdf" with "pdf" listed becomes "a%20b.pdf", then the viewer address
            // ending in url=a%2520b.pdf, since Uri.encode also encodes the percent sign.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(builder.toString()));
            // startActivity throws ActivityNotFoundException if no app handles the URI, and
            // nothing here catches it.
            fragment.startActivity(intent);
        }
        // Always true, so the WebView itself never navigates. Any non-empty URL is handed to an
        // external ACTION_VIEW handler, and an empty URL is silently ignored.
        return true;

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Kept identical to the request overload so that links act the same on every platform
        // level.
        if (!url.isEmpty()) {
            StringBuilder builder = new StringBuilder(url.replace(" ", "%20"));
            // Documents are opened through the online viewer
            for (int i = 0; i < DocumentViewerAlt.EXTENSIONS.length; i++) {
                if (builder.toString().endsWith(DocumentViewerAlt.EXTENSIONS[i])
                        || builder.toString().endsWith(DocumentViewerAlt.EXTENSIONS[i].toLowerCase()))
                    builder.replace(0, builder.length(), "https://docs.google.com/viewer?url=" + Uri.encode(builder.toString()));
            }
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(builder.toString()));
            fragment.startActivity(intent);
        }
        // Returning true here too keeps the WebView from navigating by itself.
        return true;

    }
}
