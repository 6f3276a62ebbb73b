/*
 * Base for WebView dialogs. buildViewer makes a fresh WebView with the given client and wraps it
 * in an AlertDialog with a close button, and showText loads HTML into it. startActivity is
 * overridden so that an intent no app can handle shows a message instead of throwing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A dialog showing a page or a body text in a WebView, with a close button. Links leave the
 * WebView through its client; a link no app can open is reported instead.
 */
public abstract class ViewerDialogFragment extends DialogFragment {
    protected WebView webView;

    protected AlertDialog buildViewer(String title, WebViewClient client, DialogInterface.OnClickListener onClose) {
        webView = new WebView(getActivity());
        webView.setWebViewClient(client);
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(webView)
                .setNegativeButton(R.string.close, onClose)
                .create();
    }

    protected void showText(String html) {
        // Needs buildViewer to have run first, since webView is null before that; with no base
        // URL, relative links in the HTML have nothing to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.no_app_for_link)
                    .setPositiveButton(R.string.close, null)
                    .show();
        }
    }
}
