/*
 * Intercepts navigation in the viewer's WebView and hands each non-empty URL to the system as an
 * ACTION_VIEW intent started from the owning fragment. Both overrides take the same steps: skip an
 * empty URL, encode spaces, parse, start the activity, and report the load as handled.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sends every link clicked in the WebView to an outside viewer instead of loading it in place.
 */
class WebPageLinkClient extends WebViewClient {
	final WebPageFragment fragment;

	WebPageLinkClient(WebPageFragment webpagefragment) {
		super();
		fragment = webpagefragment;
	}

	/**
	 * This overload is used from API 24 on. The string overload below serves older versions.
	 */
	@TargetApi(Build.VERSION_CODES.N)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		if (!request.getUrl().toString().isEmpty()) {
			// Spaces become %20 before parsing, so "a b" becomes "a%20b".
			String url = request.getUrl().toString().replace(" ", "%20");
			Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			fragment.startActivity(urlIntent);
		}
		// Returns true even for an empty URL, so the WebView itself never loads the link.
		return true;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// This is the same empty check as the newer overload: an empty string starts no intent,
		// yet the method still returns true below.
		if (!url.isEmpty()) {
			String replacedUrl = url.replace(" ", "%20");
			Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(replacedUrl));
			fragment.startActivity(urlIntent);
		}
		return true;
	}
}
