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

import net.pelnotix.android.pricemix.shared.utility.Logger;

/**
 * One social media type's newest items; tapping one opens its page.
 */
public class SocialMediaListFragment extends BaseFragment {
    private final ArrayList<NewsItem> items = new ArrayList<NewsItem>();
    private ArrayAdapter<NewsItem> adapter;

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
        adapter = new ArrayAdapter<NewsItem>(getActivity(), R.layout.item_news, R.id.news_title, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_news, parent, false);
                NewsItem item = getItem(position);
                ((TextView) row.findViewById(R.id.news_title)).setText(item.getTitle());
                ((TextView) row.findViewById(R.id.news_time)).setText(
                        NewsManager.getInstance().formatTimeAgo(getContext(), item.getDate()));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsItem item = items.get(position);
                WebPageFragment.newInstance(item.getTitle(), item.getSource()).show(getChildFragmentManager(), "WEB_PAGE");
            }
        });
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        final String type = getArguments().getString("TYPE");
        final int count = PreferenceStore.getInstance().getNewsCount(getActivity());
        final android.content.Context context = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ArrayList<NewsItem> loaded = ListenerRegistry.getInstance().getItems(context, type, count);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                items.clear();
                                items.addAll(loaded);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }).start();
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
    }
}
