/*
 * Lists the newest items of one social media type, given under "TYPE" by newInstance. bindData
 * reads the type, the item count from preferences and the application context on the calling
 * thread. It then loads the items on a new thread and swaps them into the list on the UI thread. A
 * tapped item opens a WebPageFragment dialog with its title and source.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import net.pelnotix.android.pricemix.shared.utility.Logger;

/**
 * One social media type's newest items; tapping one opens its page.
 */
public class SocialMediaListFragment extends ListPageFragment<NewsItem> {

    public SocialMediaListFragment() {
        super((FragmentListener) null);
    }

    public SocialMediaListFragment(FragmentListener host) {
        super(host);
    }

    public static SocialMediaListFragment newInstance(FragmentListener host, String type) {
        SocialMediaListFragment fragment = new SocialMediaListFragment(host);
        Bundle args = new Bundle();
        args.putString("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CharSequence getTitle(NewsItem item) {
        return item.getTitle();
    }

    @Override
    protected CharSequence getTime(Context context, NewsItem item) {
        return NewsManager.getInstance().formatTimeAgo(context, item.getDate());
    }

    @Override
    protected void onItemClick(NewsItem item) {
        WebPageFragment.newInstance(item.getTitle(), item.getSource()).show(getChildFragmentManager(), "WEB_PAGE");
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        // These values are read before the thread starts, since the fragment may be detached by
        // the time the load ends.
        final String type = getArguments().getString("TYPE");
        final int count = PreferenceStore.getInstance().getNewsCount(getActivity());
        // The background load gets the application context rather than the activity.
        final android.content.Context context = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ArrayList<NewsItem> loaded = ListenerRegistry.getInstance().getItems(context, type, count);
                    // If the page was detached during the load, the result is dropped.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing before adding replaces the list instead of appending to
                                // it.
                                items.clear();
                                items.addAll(loaded);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure in the load is logged and leaves the current list as it is.
                    Logger.logException(e);
                }
            }
        }).start();
    }
}
