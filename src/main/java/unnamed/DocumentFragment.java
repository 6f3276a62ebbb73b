/*
 * Opens a viewer dialog, registers for news-body replies, requests one item's body and shows it
 * when the matching reply arrives. newInstance puts the provider, id and title in the arguments,
 * and onCreateDialog reads them back to build the viewer, register and send the request. Replies
 * come through onPriceDataReceived, are filtered by id and shown on the UI thread. onDestroy
 * removes the registration that onCreateDialog added.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import java.util.EnumSet;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.events.MixResponseEventArgs;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;

/**
 * Shows a news item's body, requested (RT=28) when the dialog opens.
 */
public class DocumentFragment extends ViewerDialogFragment implements DataListener {
    /**
     * Uses the announcement viewer's extension list instead of holding its own.
     */
    static final String[] documentExtensions = DocumentViewer.EXTENSIONS;

    private DataListenerRegistration registration;

    public static DocumentFragment newInstance(String provider, News news) {
        DocumentFragment fragment = new DocumentFragment();
        Bundle args = new Bundle();
        args.putString("PROVIDER", provider);
        args.putString("ID", news.id);
        args.putString("TITLE", news.title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = buildViewer(getArguments().getString("TITLE"), new NewsBodyLinkClient(this), new NewsBodyCloseListener(this));
        // The listener is registered before the request goes out, so a fast reply still finds
        // someone listening.
        registration = new DataListenerRegistration(this, EnumSet.of(DataListenerType.NEWS_BODY));
        ProxyConnectionManager.getInstance().addDataListener(registration);
        // NI carries the news id, L the language and UE the provider; the id also comes back with
        // the reply.
        String id = getArguments().getString("ID");
        NewsManager.getInstance().requestNewsBody(id, AppSettings2.getInstance().getCulture(), id, getArguments().getString("PROVIDER"));
        return dialog;
    }

    @Override
    public void onPriceDataReceived(PriceDataReceivedEventArgs e) {
        // Skips other payloads, and replies that arrive after the fragment has left its activity,
        // since getActivity is needed to reach the UI thread.
        if (!(e.payload instanceof MixResponseEventArgs) || getActivity() == null) {
            return;
        }
        // One reply may hold several items; only those whose id matches this dialog's are shown,
        // each through runOnUiThread because replies arrive off the UI thread.
        for (final News news : NewsManager.getInstance().parseNews(((MixResponseEventArgs) e.payload).response)) {
            if (getArguments().getString("ID").equals(news.id)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showText(news.body);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the addDataListener from onCreateDialog, so the registry stops delivering to this
        // fragment once it is destroyed.
        ProxyConnectionManager.getInstance().removeDataListener(registration);
        super.onDestroy();
    }
}
