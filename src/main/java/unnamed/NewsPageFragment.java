/*
 * Lists the news items of one exchange as a ListPageFragment page. bindData picks the exchange,
 * registers this page as NewsManager's news listener, shows what NewsManager already holds, then
 * subscribes and requests more. Every later NEWS or SYMBOL_NEWS_BACKLOG change makes refreshView
 * read the exchange's items from NewsManager again. The list therefore always mirrors NewsManager
 * and keeps no copy of its own.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;

/**
 * The news page: the exchange's news NewsManager holds, newest first, with how long ago each came
 * out. Tapping an item opens its body.
 */
public class NewsPageFragment extends ListPageFragment<News> implements DataListener2 {
    /**
     * Set in bindData. refreshView and onItemClick both read it, so they rely on bindData having
     * run first.
     */
    private String exchange;

    public NewsPageFragment(FragmentListener host) {
        super(host);
    }

    @Override
    protected CharSequence getTitle(News news) {
        return news.title;
    }

    @Override
    protected CharSequence getTime(Context context, News news) {
        // An item with no publish time shows empty text instead of being passed to the formatter.
        return news.publishedAt == null ? ""
                : NewsManager.getInstance().formatTimeAgo(context, news.publishedAt);
    }

    @Override
    protected void onItemClick(News news) {
        // Opens the body as a child dialog tagged "NEWS_BODY", with the same exchange the list was
        // built for.
        DocumentFragment.newInstance(exchange, news).show(getChildFragmentManager(), "NEWS_BODY");
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        // The exchange comes from the parent fragment's "EXG" argument. Without a parent, without
        // arguments or without that key, the default selected market is used.
        Bundle args = getParentFragment() != null ? getParentFragment().getArguments() : null;
        exchange = args != null && args.getString("EXG") != null ? args.getString("EXG")
                : AppResources2.getInstance().getDefaultSelectedMarket(getActivity());
        // The listener is set before the subscription and the request, so updates they cause reach
        // onDataChanged.
        NewsManager.getInstance().setNewsListener(this);
        // Shows the items already cached before any new ones arrive.
        refreshView();
        // The backlog, then the live news of the same provider.
        NewsManager.getInstance().subscribeNews(exchange, AppSettings2.getInstance().getCulture(),
                PreferenceStore.getInstance().getNewsCount(getActivity()));
        RequestDispatcher2.getInstance().sendNewsRequest(exchange);
    }

    public void refreshView() {
        showItems(NewsManager.getInstance().getNewsByTopic(exchange));
    }

    @Override
    public void onDataChanged(DataListenerType type) {
        // Once the fragment has no activity, callbacks are ignored. Change types other than these
        // two never redraw the page.
        if (getActivity() != null && (type == DataListenerType.NEWS || type == DataListenerType.SYMBOL_NEWS_BACKLOG)) {
            refreshOnUiThread();
        }
    }
}
