/*
 * Shows one watchlist of stocks at a time in a list with a header row, chosen from a spinner of
 * watchlist names taken from StockListManager. onCreate selects the first watchlist and builds the
 * stock adapter. onCreateView inflates the header before setupView adds it, and bindData then
 * wires the list, popup menu, buttons and spinner. The selected name and its id are shared state:
 * onRefresh finds the name again from the id, and onPollStop and onPollStart drop and renew that
 * watchlist's subscription around a switch. Row taps and the Buy menu item pass the stock key to
 * the host listener with status 100 or 102.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.LinkedList;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

public class WatchlistFragment2 extends BaseFragment implements PageLifecycleListener {
    /**
     * Inflated in onCreateView before setupView adds it to the list, so list position 0 is this
     * header and not a stock.
     */
    View headerView;

    public WatchlistAdapter stockAdapter;

    Button addButton;
    Button editButton;
    Button newWatchlistButton;
    ListView listView;
    Spinner watchlistSpinner;
    ArrayAdapter<String> spinnerAdapter;

    LinkedList<String> watchlistNames;
    String selectedSymbol;
    /**
     * Id of the selected watchlist; onRefresh uses it to look the name up again after the
     * watchlists change.
     */
    long selectedId = 0;

    /**
     * Receives the selected watchlist name when the add button is pressed; may be null.
     */
    SearchTextListener watchlistListener;

    /**
     * Starts false and is set true by the first handled spinner selection. Until then, onPollStop
     * and onPollStart do nothing.
     */
    boolean suppressSelection = false;
    /**
     * True lets the next spinner selection switch watchlists. onRefresh sets it false when the
     * remembered name still resolves, so the selection restored there does not switch again. The
     * handler then resets it to true.
     */
    boolean ignoreNextSelection = true;

    /**
     * Used when the framework recreates the fragment; onAttach then fills in both listeners.
     */
    public WatchlistFragment2() {
    }

    /**
     * Restored by the framework: the host is the parent fragment, the search source the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only fills a listener that is still missing, so listeners passed to the two-argument
        // constructor are kept.
        if (listener == null && getParentFragment() instanceof FragmentListener) {
            listener = (FragmentListener) getParentFragment();
        }
        if (watchlistListener == null && context instanceof SearchTextListener) {
            watchlistListener = (SearchTextListener) context;
        }
    }

    /**
     * Passes the host listener to BaseFragment and keeps the search listener for the add button.
     */
    public WatchlistFragment2(FragmentListener listener, SearchTextListener watchlistListener) {
        super(listener);
        this.watchlistListener = watchlistListener;
    }

    /**
     * Reloads the selected watchlist's stocks on the UI thread, scrolls toward the end of the list
     * and redraws it.
     */
    @Override
    public void onShow() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stockAdapter.setStocks(StockListManager.getInstance().getWatchlist(selectedSymbol));
                // With the header at position 0, position getCount() is the last row when the
                // adapter has one row per stock.
                listView.smoothScrollToPosition(stockAdapter.getCount());
                stockAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void loadContent(Bundle bundle) {
        // Do nothing
    }

    /**
     * Finds the list, the spinner and three buttons, tints the spinner background with the theme's
     * drop-down tint and gives each button the app font. It must run after headerView is inflated,
     * because it adds that header to the list.
     */
    @Override
    protected void setupView(View rootView, Bundle bundle) {
        listView = (ListView) rootView.findViewById(R.id.listview);
        watchlistSpinner = (Spinner) rootView.findViewById(R.id.spnr_watchlist);
        watchlistSpinner.setBackground(new TintedStateListDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.abc_spinner_mtrl_am_alpha), ThemeManager.getInstance().getDropDownTint(getActivity()), PorterDuff.Mode.SRC_ATOP));

        addButton = (Button) rootView.findViewById(R.id.btn_add);
        addButton.setTypeface(AppResources2.getInstance().loadFont(getActivity()));

        editButton = (Button) rootView.findViewById(R.id.btn_edit);
        editButton.setTypeface(AppResources2.getInstance().loadFont(getActivity()));

        newWatchlistButton = (Button) rootView.findViewById(R.id.btn_new_wl);
        newWatchlistButton.setTypeface(AppResources2.getInstance().loadFont(getActivity()));

        // The header shifts every stock row down by one, which is why the click handlers use
        // position - 1.
        listView.addHeaderView(headerView);
    }

    /**
     * Reloads the adapter from the selected watchlist on the calling thread, without scrolling.
     */
    @Override
    public void onHide() {
        stockAdapter.setStocks(StockListManager.getInstance().getWatchlist(selectedSymbol));
        stockAdapter.notifyDataSetChanged();
    }

    /**
     * Must follow setupView, since it sets adapters and listeners on the views found there. The
     * spinner starts with the names loaded in onCreate.
     */
    @Override
    protected void bindData(Bundle bundle) {
        listView.setAdapter(stockAdapter);

        spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_mainspinner_item, watchlistNames);
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        watchlistSpinner.setAdapter(spinnerAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list starts with a header row
                Stock stock = stockAdapter.getStock(position - 1);

                // Nothing happens when no stock is found for the row or no host listener is set.
                if (stock != null && listener != null) {
                    Bundle args = new Bundle();
                    args.putString("SYMBOL", stock.toKey());

                    // The symbol arguments reach the host before the status code.
                    listener.onRestore(args);
                    listener.onStatus(100);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The header row has no stock
                if (stockAdapter.getStock(position - 1) == null) {
                    // Returning false leaves the long press unconsumed when the row has no stock.
                    return false;
                }
                // The popup anchors left by default and right only when the language setting is
                // exactly "EN".
                int gravity = Gravity.LEFT;

                if (LocaleSettings.getInstance().getLanguage().equals("EN")) {
                    gravity = Gravity.RIGHT;
                }

                PopupMenu popup = new PopupMenu(getActivity(), view, gravity);

                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.watchlist, popup.getMenu());
                // The add-to-watchlist item is removed, so its branch below is never chosen from
                // this menu.
                popup.getMenu().removeItem(R.id.add_to_wl);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int itemId = menuItem.getItemId();

                        if (itemId == R.id.add_to_wl) {
                            // Add To Watchlist - Do Nothing
                            return true;
                        } else if (itemId == R.id.add_alert) {
                            // Add Alert
                            AlertManager.getInstance().addAlert(getActivity(), stockAdapter.getStock(position - 1).toKey());

                            return true;
                        } else if (itemId == R.id.add_buy) {
                            // Buy
                            Bundle args = new Bundle();
                            // position is final and captured, so the Buy item uses the row that
                            // was long-pressed.
                            args.putString("SYMBOL", stockAdapter.getStock(position - 1).toKey());

                            listener.onRestore(args);
                            // Status 102 marks Buy, sent after the arguments, in the same order as
                            // the row tap's 100.
                            listener.onStatus(102);

                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                popup.show();

                // Returning true consumes the long press, so the row's normal click does not also
                // fire.
                return true;
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the current watchlist name to the search listener, if one is attached.
                if (watchlistListener != null) {
                    watchlistListener.onQueryChanged(selectedSymbol);
                }
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edits whichever watchlist the spinner last switched to.
                StockListManager.getInstance().editWatchlist(getActivity(), selectedSymbol);
            }
        });

        newWatchlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StockListManager.getInstance().createWatchlist(getActivity());
            }
        });

        watchlistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stops polling for the old watchlist first, because onPollStop reads
                // selectedSymbol before it is replaced below.
                if (ignoreNextSelection) {
                    onPollStop();

                    // Setting this before onPollStart lets even the first handled selection start
                    // polling, while onPollStop above still saw the old value.
                    suppressSelection = true;
                    selectedSymbol = watchlistNames.get(position);
                    // position indexes watchlistNames, the same list the spinner adapter was built
                    // from in bindData or onRefresh.
                    selectedId = StockListManager.getInstance().getWatchlist(selectedSymbol).id;

                    stockAdapter.setStocks(StockListManager.getInstance().getWatchlist(selectedSymbol));

                    onPollStart();
                }

                // Reset whether or not this selection was handled, so at most one selection after
                // onRefresh is skipped.
                ignoreNextSelection = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do Nothing
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watchlist;
    }

    @Override
    public void refreshData(Bundle bundle) {
        // Do nothing
    }

    /**
     * Redraws the list on each poll, before the base class's own handling.
     */
    @Override
    protected void onPoll() {
        stockAdapter.notifyDataSetChanged();
        super.onPoll();
    }

    /**
     * Does nothing until a spinner selection has been handled, or while the name is blank.
     */
    @Override
    protected void onPollStop() {
        if (suppressSelection && InputValidator.isNotBlank(selectedSymbol)) {
            StockListManager.getInstance().unsubscribeWatchlist(selectedSymbol);
            StockListManager.getInstance().stopWatchlistPolling(selectedSymbol);
        }
    }

    /**
     * Subscribes and starts polling for the selected watchlist under the same conditions as
     * onPollStop, so the two calls stay paired.
     */
    @Override
    protected void onPollStart() {
        if (suppressSelection && InputValidator.isNotBlank(selectedSymbol)) {
            StockListManager.getInstance().subscribeWatchlist(selectedSymbol);
            StockListManager.getInstance().startWatchlistPolling(selectedSymbol);
        }
    }

    /**
     * Example: if selectedId still maps to a name, ignoreNextSelection becomes false and
     * setSelection restores that row without switching. If the id no longer resolves, the name is
     * null, no row is restored, and the next spinner event is handled.
     */
    @Override
    public void onRefresh() {
        selectedSymbol = StockListManager.getInstance().getWatchlistName(selectedId);
        ignoreNextSelection = selectedSymbol == null;

        watchlistNames = StockListManager.getInstance().getWatchlistNames();

        spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_mainspinner_item, watchlistNames);
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        watchlistSpinner.setAdapter(spinnerAdapter);

        if (selectedSymbol != null) {
            watchlistSpinner.setSelection(watchlistNames.indexOf(selectedSymbol));
        }
    }

    /**
     * Runs before onCreateView, so the stock adapter exists by the time bindData sets it on the
     * list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        watchlistNames = StockListManager.getInstance().getWatchlistNames();

        // With no watchlists, selectedSymbol stays null, selectedId stays 0 and the adapter is
        // built from getWatchlist(null).
        if (watchlistNames.size() > 0) {
            selectedSymbol = watchlistNames.get(0);
            selectedId = StockListManager.getInstance().getWatchlist(selectedSymbol).id;
        }

        stockAdapter = FragmentFactory.getInstance(getActivity()).createStockAdapter(getActivity(), StockListManager.getInstance().getWatchlist(selectedSymbol));
    }

    /**
     * Inflates the header with no parent, runs setupView and then bindData, and finally sends the
     * title to the host through onSave.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        headerView = inflater.inflate(R.layout.item_watchlist_header, null, false);

        setupView(rootView, savedInstanceState);
        bindData(savedInstanceState);

        Bundle args = new Bundle();
        args.putString("TITLE", getActivity().getString(R.string.title_mystock));
        // listener is used without a null check here, so a host must be set by the time the view
        // is created.
        listener.onSave(args);

        return rootView;
    }

    /**
     * Unregisters this fragment as StockListManager's page listener before pausing; onResume
     * registers it again before the base resume.
     */
    @Override
    public void onPause() {
        StockListManager.getInstance().setPageListener((PageLifecycleListener) null);
        super.onPause();
    }

    @Override
    public void onResume() {
        StockListManager.getInstance().setPageListener(this);
        super.onResume();
    }
}
