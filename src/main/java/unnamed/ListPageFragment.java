/*
 * Base for pages that show a copy of some collection in a ListView. onCreateView fixes the order
 * as inflate, setupView, then bindData, so the adapter exists before any data arrives. Subclasses
 * then fill the list through showItems, and background code asks for a redraw with
 * refreshOnUiThread.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A page listing items in fragment_news_page, one item_news row each: the page gives a row's
 * title and time texts, what a tap opens, and what it requests (in bindData) and when it lists
 * its items again.
 */
public abstract class ListPageFragment<T> extends BaseFragment {
    /**
     * The adapter reads this list directly, so change it only on the UI thread and notify
     * afterwards.
     */
    protected final ArrayList<T> items = new ArrayList<T>();
    /**
     * Null until setupView runs, which refreshOnUiThread checks.
     */
    protected ArrayAdapter<T> adapter;

    public ListPageFragment(FragmentListener host) {
        super(host);
    }

    /**
     * The row's title text.
     */
    protected abstract CharSequence getTitle(T item);

    /**
     * The row's time text; context is the adapter's.
     */
    protected abstract CharSequence getTime(Context context, T item);

    /**
     * Opens what the tapped item stands for.
     */
    protected abstract void onItemClick(T item);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        setupView(v, savedInstanceState);
        // Swapping these two would leave adapter null for any showItems call made from bindData.
        bindData(savedInstanceState);
        return v;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        ListView list = (ListView) v.findViewById(R.id.news_list);
        list.setEmptyView(v.findViewById(R.id.news_empty));
        // The ids given to super serve only the default getView, which this override replaces.
        adapter = new ArrayAdapter<T>(getActivity(), R.layout.item_news, R.id.news_title, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows get both texts set again, so no stale text survives.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_news, parent, false);
                T item = getItem(position);
                ((TextView) row.findViewById(R.id.news_title)).setText(getTitle(item));
                ((TextView) row.findViewById(R.id.news_time)).setText(getTime(getContext(), item));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes items directly, which is valid while items matches what the
                // adapter last drew.
                ListPageFragment.this.onItemClick(items.get(position));
            }
        });
    }

    /**
     * Lists the items of source, read while holding it, in place of those listed.
     */
    protected void showItems(Collection<T> source) {
        // Cleared first, so the items are replaced rather than appended to.
        items.clear();
        synchronized (source) {
            items.addAll(source);
        }
        // Like every ArrayAdapter notification, this must happen on the UI thread.
        adapter.notifyDataSetChanged();
    }

    /**
     * Lists the items again on the UI thread, once the list is set up.
     */
    protected void refreshOnUiThread() {
        // getActivity is null after the fragment detaches, and this call then throws.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    refreshView();
                }
            }
        });
    }

    /**
     * Empty: nothing is needed here beyond setupView and bindData.
     */
    @Override
    public void refreshData(Bundle savedInstanceState) {
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
    }
}
