/*
 * Keeps announcement pages from navigating inside the WebView. Every tapped link is handed to an
 * external viewer through an ACTION_VIEW intent started from the DocumentViewer fragment. Links
 * ending in one of DocumentViewer.EXTENSIONS are first wrapped in the online document viewer's
 * URL, so documents open there.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AnnouncementLinkClient extends WebViewClient {

	final DocumentViewer fragment;

	AnnouncementLinkClient(DocumentViewer documentviewer) {
		fragment = documentviewer;
	}

	/**
	 * Both overloads carry the same logic and must be kept in step. Newer platforms call this one
	 * and older ones call the String form.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			WebResourceRequest request) {

		// The request carries a Uri. Its string form goes through the same steps as the url of the
		// String overload.
		String url = request.getUrl().toString();
		// An empty URL starts nothing, but it is still reported as handled.
		if (!url.isEmpty()) {
			// Spaces are encoded before parsing. For example, "a b.pdf" becomes "a%20b.pdf" and
			// then gets the viewer prefix.
			StringBuilder builder = new StringBuilder(url.replace(" ", "%20"));
			// Documents are opened through the online viewer
			for (int i = 0; i < DocumentViewer.EXTENSIONS.length; i++) {
				// An extension matches either as stored or lowercased.
				if (builder.toString().endsWith(DocumentViewer.EXTENSIONS[i])
						|| builder.toString().endsWith(DocumentViewer.EXTENSIONS[i].toLowerCase()))
					builder.replace(0, builder.length(), "https://docs.google.com/viewer?url=" + Uri.encode(builder.toString()));
			}
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(builder.toString()));
			// The intent is started through the fragment, so the fragment must be attached to an
			// activity at this point.
			fragment.startActivity(intent);
		}
		// Always true, so the WebView never loads a link itself. Every non-empty URL goes to an
		// external ACTION_VIEW handler, and an empty one is dropped.
		return true;

	}

	/**
	 * Takes the URL as a String and runs the same steps as the request form.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (!url.isEmpty()) {
			StringBuilder builder = new StringBuilder(url.replace(" ", "%20"));
			// Documents are opened through the online viewer
			for (int i = 0; i < DocumentViewer.EXTENSIONS.length; i++) {
				// The test looks at the end of the whole URL, so any text after the file name,
				// such as a query string, stops the match.
				if (builder.toString().endsWith(DocumentViewer.EXTENSIONS[i])
						|| builder.toString().endsWith(DocumentViewer.EXTENSIONS[i].toLowerCase()))
					builder.replace(0, builder.length(), "https://docs.google.com/viewer?url=" + Uri.encode(builder.toString()));
			}
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(builder.toString()));
			fragment.startActivity(intent);
		}
		return true;

	}
}
