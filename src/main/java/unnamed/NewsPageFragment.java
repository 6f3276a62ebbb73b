package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * The news page: the exchange's news NewsManager holds, newest first, with how long ago each came
 * out. Tapping an item opens its body.
 */
public class NewsPageFragment extends BaseFragment implements DataListener2 {
    private final ArrayList<News> items = new ArrayList<News>();
    private ArrayAdapter<News> adapter;
    private String exchange;

    public NewsPageFragment(FragmentListener host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        setupView(v, savedInstanceState);
        bindData(savedInstanceState);
        return v;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        ListView list = (ListView) v.findViewById(R.id.news_list);
        list.setEmptyView(v.findViewById(R.id.news_empty));
        adapter = new ArrayAdapter<News>(getActivity(), R.layout.item_news, R.id.news_title, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_news, parent, false);
                News news = getItem(position);
                ((TextView) row.findViewById(R.id.news_title)).setText(news.title);
                ((TextView) row.findViewById(R.id.news_time)).setText(news.publishedAt == null ? ""
                        : NewsManager.getInstance().formatTimeAgo(getContext(), news.publishedAt));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DocumentFragment.newInstance(exchange, items.get(position)).show(getChildFragmentManager(), "NEWS_BODY");
            }
        });
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        Bundle args = getParentFragment() != null ? getParentFragment().getArguments() : null;
        exchange = args != null && args.getString("EXG") != null ? args.getString("EXG")
                : AppResources2.getInstance().getDefaultSelectedMarket(getActivity());
        NewsManager.getInstance().setNewsListener(this);
        refreshView();
        // The backlog, then the live news of the same provider.
        NewsManager.getInstance().subscribeNews(exchange, AppSettings2.getInstance().getCulture(),
                PreferenceStore.getInstance().getNewsCount(getActivity()));
        RequestDispatcher2.getInstance().sendNewsRequest(exchange);
    }

    public void refreshView() {
        items.clear();
        CollectionBase<News> news = NewsManager.getInstance().getNewsByTopic(exchange);
        synchronized (news) {
            items.addAll(news);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataChanged(DataListenerType type) {
        if (getActivity() != null && (type == DataListenerType.NEWS || type == DataListenerType.SYMBOL_NEWS_BACKLOG)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        refreshView();
                    }
                }
            });
        }
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
    }
}
