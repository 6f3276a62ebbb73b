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

/**
 * The announcements page: the exchange's announcements AnnouncementCache holds, newest first.
 * Tapping an item opens its body.
 */
public class AnnouncementPageFragment extends BaseFragment implements DataListener2 {
    private final ArrayList<Announcement> items = new ArrayList<Announcement>();
    private ArrayAdapter<Announcement> adapter;
    private String exchange;

    public AnnouncementPageFragment(FragmentListener host) {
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
        adapter = new ArrayAdapter<Announcement>(getActivity(), R.layout.item_news, R.id.news_title, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_news, parent, false);
                Announcement announcement = getItem(position);
                ((TextView) row.findViewById(R.id.news_title)).setText(announcement.headLine);
                ((TextView) row.findViewById(R.id.news_time)).setText(announcement.prefix);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Announcement announcement = items.get(position);
                // A body the feed already sent is shown as it is; otherwise it is requested.
                if (InputValidator.isNotBlank(announcement.message)) {
                    DocumentViewerAlt.newInstance(announcement.headLine, announcement.message).show(getChildFragmentManager(), "ANN_BODY");
                } else {
                    DocumentViewer.newInstance(announcement).show(getChildFragmentManager(), "ANN_BODY");
                }
            }
        });
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        Bundle args = getParentFragment() != null ? getParentFragment().getArguments() : null;
        exchange = args != null && args.getString("EXG") != null ? args.getString("EXG")
                : AppResources2.getInstance().getDefaultSelectedMarket(getActivity());
        AnnouncementCache.getInstance().setHandler(this);
        refreshView();
        AnnouncementCache.getInstance().requestHistoryByCount(exchange,
                PreferenceStore.getInstance().getNewsCount(getActivity()));
    }

    public void refreshView() {
        items.clear();
        ArrayList<Announcement> announcements = AnnouncementCache.getInstance().getAnnouncements(exchange);
        synchronized (announcements) {
            items.addAll(announcements);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataChanged(DataListenerType type) {
        if (getActivity() != null && (type == DataListenerType.ANNOUNCEMENTS || type == DataListenerType.SYMBOL_ANNOUNCEMENTS_BACKLOG)) {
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
