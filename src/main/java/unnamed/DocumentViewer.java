/*
 * Opens a viewer dialog for one announcement, registers for announcement-body replies, requests
 * the text and shows the matching reply. newInstance puts the exchange, announcement number and
 * headline in the arguments, and onCreateDialog reads them to build the viewer, register and send
 * the request. Replies arrive through onPriceDataReceived, are matched by announcement number and
 * shown on the UI thread. onDestroy removes the registration.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import java.util.EnumSet;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.events.MixResponseEventArgs;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;

/**
 * Shows an announcement's text, requested (RT=26) when the dialog opens.
 */
public class DocumentViewer extends ViewerDialogFragment implements DataListener {
    /**
     * Uppercase file extensions; DocumentFragment and DocumentViewerAlt take their own constants
     * from this array.
     */
    static final String[] EXTENSIONS = {".PDF", ".DOC", ".DOCX", ".XLS", ".XLSX", ".PPT", ".PPTX"};

    private DataListenerRegistration registration;

    public static DocumentViewer newInstance(Announcement announcement) {
        DocumentViewer fragment = new DocumentViewer();
        Bundle args = new Bundle();
        args.putString("EXG", announcement.exchange);
        args.putString("ID", announcement.announcementNo);
        args.putString("TITLE", announcement.headLine);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = buildViewer(getArguments().getString("TITLE"), new AnnouncementLinkClient(this), new AnnouncementCloseListener(this));
        // Registering before the request means an early reply is not lost.
        registration = new DataListenerRegistration(this, EnumSet.of(DataListenerType.ANN_BODY));
        ProxyConnectionManager.getInstance().addDataListener(registration);
        // The third value goes out as L, the language.
        AnnouncementCache.getInstance().requestAnnouncement(getArguments().getString("EXG"), getArguments().getString("ID"),
                AppSettings2.getInstance().getCulture());
        return dialog;
    }

    @Override
    public void onPriceDataReceived(PriceDataReceivedEventArgs e) {
        // Drops non-mix payloads, and replies that come once the fragment has no activity to post
        // the UI update to.
        if (!(e.payload instanceof MixResponseEventArgs) || getActivity() == null) {
            return;
        }
        // Several announcements may be parsed from one reply; only the one whose number equals
        // this dialog's ID is shown, and that happens on the UI thread.
        for (final Announcement announcement : AnnouncementCache.getInstance().parseAnnouncements(((MixResponseEventArgs) e.payload).response)) {
            if (getArguments().getString("ID").equals(announcement.announcementNo)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showText(announcement.message);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the addDataListener in onCreateDialog, so announcement replies no longer reach a
        // destroyed dialog.
        ProxyConnectionManager.getInstance().removeDataListener(registration);
        super.onDestroy();
    }
}
