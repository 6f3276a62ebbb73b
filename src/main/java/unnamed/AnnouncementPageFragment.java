/*
 * Shows one exchange's announcements from AnnouncementCache and opens a tapped one in a dialog.
 * bindData picks the exchange, registers the page as the cache's handler, shows what is already
 * cached and then asks for the latest items. The cache's onDataChanged calls lead to a redraw on
 * the UI thread.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;

/**
 * The announcements page: the exchange's announcements AnnouncementCache holds, newest first.
 * Tapping an item opens its body.
 */
public class AnnouncementPageFragment extends ListPageFragment<Announcement> implements DataListener2 {
    /**
     * The exchange whose items are listed. bindData sets it and each refreshView reads it.
     */
    private String exchange;

    public AnnouncementPageFragment(FragmentListener host) {
        super(host);
    }

    @Override
    protected CharSequence getTitle(Announcement announcement) {
        return announcement.headLine;
    }

    @Override
    protected CharSequence getTime(Context context, Announcement announcement) {
        // The time column shows the announcement's prefix field.
        return announcement.prefix;
    }

    @Override
    protected void onItemClick(Announcement announcement) {
        // A body the feed already sent is shown as it is; otherwise it is requested.
        if (InputValidator.isNotBlank(announcement.message)) {
            DocumentViewerAlt.newInstance(announcement.headLine, announcement.message).show(getChildFragmentManager(), "ANN_BODY");
        } else {
            DocumentViewer.newInstance(announcement).show(getChildFragmentManager(), "ANN_BODY");
        }
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        // Reads the EXG argument of the parent fragment. With no parent, no arguments or no EXG,
        // the default selected market is used.
        Bundle args = getParentFragment() != null ? getParentFragment().getArguments() : null;
        exchange = args != null && args.getString("EXG") != null ? args.getString("EXG")
                : AppResources2.getInstance().getDefaultSelectedMarket(getActivity());
        AnnouncementCache.getInstance().setHandler(this);
        // Cached items appear at once, before the request below gets a reply.
        refreshView();
        AnnouncementCache.getInstance().requestHistoryByCount(exchange,
                PreferenceStore.getInstance().getNewsCount(getActivity()));
    }

    public void refreshView() {
        showItems(AnnouncementCache.getInstance().getAnnouncements(exchange));
    }

    @Override
    public void onDataChanged(DataListenerType type) {
        // A null activity means the page is detached, so changes that arrive then are ignored.
        if (getActivity() != null && (type == DataListenerType.ANNOUNCEMENTS || type == DataListenerType.SYMBOL_ANNOUNCEMENTS_BACKLOG)) {
            refreshOnUiThread();
        }
    }
}
