/*
 * Builds a viewer dialog from a title and a URL kept in the fragment's arguments bundle, together
 * with a link client and a click listener tied to this fragment.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Shows a web page; every link on it opens outside.
 */
public class WebPageFragment extends ViewerDialogFragment {

    /**
     * onCreateDialog reads TITLE and URL back from these arguments under the same keys.
     */
    public static WebPageFragment newInstance(String title, String url) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = buildViewer(getArguments().getString("TITLE"), new WebPageLinkClient(this), new WebPageCloseListener(this));
        webView.loadUrl(getArguments().getString("URL"));
        return dialog;
    }
}
