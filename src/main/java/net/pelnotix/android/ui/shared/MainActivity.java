/*
 * Keeps the open section in section and its page in host, and routes everything to that page. A
 * symbol from the search suggestions, from a page's onRestore or for the watchlist add goes
 * through pickSymbol, either into StockListManager or to host.setSymbol. A page's onStatus returns
 * to host.showView, and its onSave titles the action bar. A search runs on submit through
 * SymbolSearch, whose cursor becomes the suggestions. Panels open and close above the host in
 * panel_container. While in front, the activity is AlertManager's context. section is saved with
 * the state, and host is found again by its HOST tag.
 */
package net.pelnotix.android.ui.shared;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import unnamed.AlertManager;
import unnamed.AppResources2;
import unnamed.BaseHostFragment;
import unnamed.CodeTable;
import unnamed.CursorListener;
import unnamed.EmailPrompt;
import unnamed.FragmentFactory;
import unnamed.FragmentListener;
import unnamed.PollingFragment;
import unnamed.R;
import unnamed.SearchTextListener;
import unnamed.StockListManager;
import unnamed.SymbolSearch;

/**
 * The main screen. The options menu lists the app's sections; each opens its host page, built by
 * the fragment factory, in main_container. A symbol picked in the search goes to the open host,
 * and Back steps back through the host's own pages before it leaves.
 */
public class MainActivity extends AppCompatActivity implements FragmentListener, SearchTextListener {
    /**
     * Menu items of the sections, in section order; default_landing_page is an index here.
     */
    private static final int[] SECTIONS = {R.id.section_watchlists, R.id.section_market_summary,
            R.id.section_sub_markets, R.id.section_global_market_summary, R.id.section_top_stocks,
            R.id.section_sectors, R.id.section_heat_map, R.id.section_time_and_sales,
            R.id.section_full_market, R.id.section_news, R.id.section_social_media,
            R.id.section_price_portfolio, R.id.section_alerts, R.id.section_trading,
            R.id.section_order_list, R.id.section_order_search, R.id.section_trade_portfolio,
            R.id.section_account_summary, R.id.section_cash_transfer,
            R.id.section_rights_subscription_history};

    /**
     * TITLES runs parallel to SECTIONS and to openSection's cases: index i names the menu item,
     * the title and the page of one section.
     */
    private static final int[] TITLES = {R.string.section_watchlists, R.string.section_market_summary,
            R.string.section_sub_markets, R.string.section_global_market_summary,
            R.string.section_top_stocks, R.string.section_sectors, R.string.section_heat_map,
            R.string.section_time_and_sales, R.string.section_full_market, R.string.section_news,
            R.string.section_social_media, R.string.section_price_portfolio, R.string.section_alerts,
            R.string.section_trading, R.string.section_order_list, R.string.section_order_search,
            R.string.section_trade_portfolio, R.string.section_account_summary,
            R.string.section_cash_transfer, R.string.section_rights_subscription_history};

    /**
     * The page in main_container; it takes picked symbols, view states and Back presses.
     */
    private BaseHostFragment host;
    /**
     * The value is -1 until a section opens; it is saved under SECTION and read back on
     * recreation.
     */
    private int section = -1;
    private MenuItem searchItem;
    private SearchView searchView;
    /**
     * The watchlist whose add button opened the search; the next pick goes into it.
     */
    private String watchlistName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only a first creation adds fragments. After recreation the fragment manager puts the
        // ticker and host back itself, so only the fields are read again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ticker_container, FragmentFactory.getInstance(this).createSettingsFragment(this), "TICKER").commit();
            // A value outside 0 to 19 falls to openSection's default, and nothing opens.
            openSection(getResources().getInteger(R.integer.default_landing_page));
        } else {
            section = savedInstanceState.getInt("SECTION");
            // Found by the HOST tag that openSection gives every page.
            host = (BaseHostFragment) getSupportFragmentManager().findFragmentByTag("HOST");
            setTitle(TITLES[section]);
        }
    }

    /**
     * Replaces the open host with the page of section index.
     */
    public void openSection(int index) {
        FragmentFactory factory = FragmentFactory.getInstance(this);
        BaseHostFragment page;

        // The cases follow SECTIONS order; the factory chooses each page's class.
        switch (index) {
            case 0: page = factory.createItemPage(this); break;
            case 1: page = factory.createHostPage(this); break;
            case 2: page = factory.createHostPageAlt(this); break;
            case 3: page = factory.createTablePage(); break;
            case 4: page = factory.createRequestPage(); break;
            case 5: page = factory.createPageGroup(); break;
            case 6: page = factory.createCardPage(); break;
            case 7: page = factory.createListPage(); break;
            case 8: page = factory.createStatePage(); break;
            case 9: page = factory.createDataPage(); break;
            case 10: page = factory.createTabPage(); break;
            case 11: page = factory.createDetailItem(this); break;
            case 12: page = factory.createMenuPage(); break;
            case 13: page = factory.createSummaryPage(); break;
            case 14: page = factory.createFormPage(); break;
            case 15: page = factory.createGridPage(); break;
            case 16: page = factory.createDialogPage(); break;
            case 17: page = factory.createBarPage(); break;
            case 18: page = factory.createFilterPage(); break;
            case 19: page = factory.createSortPage(); break;
            // An unknown index returns before any field changes, so the previous section stays.
            default: return;
        }

        // Both fields change with the page, so Back, titles and picked symbols reach the new one.
        section = index;
        host = page;
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, page, "HOST").commit();
        setTitle(TITLES[index]);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A host's page may have titled the action bar; it no longer follows the activity's.
            actionBar.setTitle(TITLES[index]);
            actionBar.setSubtitle(null);
        }
    }

    public BaseHostFragment getHost() {
        return host;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // only the tablet's factory builds the gainers and losers panel
        menu.findItem(R.id.panel_top_stocks).setVisible(getResources().getBoolean(R.bool.dual_pane));
        // no page of the tablet's factory builds the order search: its grid page is an order list
        menu.findItem(R.id.section_order_search).setVisible(!getResources().getBoolean(R.bool.dual_pane));
        // Kept for pickSymbol and onQueryChanged, which close and open the search; they are null
        // until the menu exists, hence their null checks.
        searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // A symbol picked in a search opened later from the menu then goes to the host,
                // not into an earlier watchlist.
                watchlistName = null;
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the search view; a search runs only on submit.
                return false;
            }
        });
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The cursor is the one search() handed to the adapter; SYMBOL_KEY in the clicked
                // row is the symbol.
                Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                cursor.moveToPosition(position);
                pickSymbol(cursor.getString(cursor.getColumnIndex("SYMBOL_KEY")));
                // Returning true marks the click as handled, so the search view does not act on it
                // itself.
                return true;
            }
        });
        return true;
    }

    /**
     * Shows the panel of a menu item (market indices, or the tablet's top gainers and losers)
     * above the open host, or takes it away when it already shows. Symbols tapped there go to
     * the open host.
     */
    private void togglePanel(int itemId) {
        FragmentFactory factory = FragmentFactory.getInstance(this);
        // A new panel is built on every call, also when closing, only to compare its class with
        // the open one.
        PollingFragment panel = itemId == R.id.panel_market_indices
                ? factory.createSettingsContent(this) : factory.createSearchContent(this);
        Fragment open = getSupportFragmentManager().findFragmentById(R.id.panel_container);
        View container = findViewById(R.id.panel_container);
        // Tapping the item of the open panel closes it. With the indices open, tapping top stocks
        // replaces them instead, because the classes differ. A null panel from the factory can
        // only close.
        if (open != null && (panel == null || open.getClass() == panel.getClass())) {
            getSupportFragmentManager().beginTransaction().remove(open).commit();
            container.setVisibility(View.GONE);
            // the panel titled the action bar; it names the open section again
            getSupportActionBar().setTitle(TITLES[section]);
            return;
        }
        if (panel != null) {
            Bundle args = new Bundle();
            // The panel gets the default market under EXG.
            args.putString("EXG", AppResources2.getInstance().getDefaultSelectedMarket(this));
            panel.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.panel_container, panel).commit();
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Panels and the email prompt are checked before the sections.
        if (item.getItemId() == R.id.panel_market_indices || item.getItemId() == R.id.panel_top_stocks) {
            togglePanel(item.getItemId());
            return true;
        }
        if (item.getItemId() == R.id.action_register_email) {
            new EmailPrompt(this).show();
            return true;
        }
        // A linear search maps the item to its section index.
        for (int i = 0; i < SECTIONS.length; i++) {
            if (item.getItemId() == SECTIONS[i]) {
                openSection(i);
                return true;
            }
        }
        // Items that match none of these go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for the symbols matching query; they come back as the search view's suggestions.
     */
    private void search(String query) {
        // The listener is set on every search, before the request, so the reply finds it.
        SymbolSearch.getInstance().setPrimaryListener(new CursorListener() {
            @Override
            public void onCursorReceived(final MatrixCursor cursor) {
                // The cursor may arrive off the UI thread; the search view is only touched on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter shows SYMBOL_KEY above DS in each two-line row.
                        CursorAdapter adapter = FragmentFactory.getInstance(MainActivity.this).createCursorAdapter(
                                MainActivity.this, android.R.layout.simple_list_item_2, cursor,
                                new String[]{"SYMBOL_KEY", "DS"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
                        searchView.setSuggestionsAdapter(adapter);
                    }
                });
            }
        });
        SymbolSearch.getInstance().search(query, "", "", "");
    }

    /**
     * Hands a picked symbol to the open host.
     */
    public void pickSymbol(String symbol) {
        // The name is copied first because collapsing the search runs onMenuItemActionCollapse,
        // which sets watchlistName to null.
        String watchlist = watchlistName;
        if (searchItem != null) {
            searchItem.collapseActionView();
        }
        if (watchlist != null) {
            // A symbol picked for a watchlist is added to that list and never reaches the host.
            StockListManager.getInstance().addStock(this, watchlist, CodeTable.getInstance().loadStock(symbol, true));
            return;
        }
        host.setSymbol(symbol);
    }

    @Override
    public void onBackPressed() {
        // The host's own pages live in its child fragment manager.
        FragmentManager pages = host.getChildFragmentManager();
        // The host's first page is on its back stack too; popping that one would leave the
        // container empty.
        if (pages.getBackStackEntryCount() > 1) {
            // Example: with the first page and a detail page stacked, the count is 2, so Back
            // returns to the first page; at a count of 1 the activity handles Back.
            pages.popBackStack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Alerts the price server finds met are shown on this screen while it is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AlertManager.getInstance().setContext(this);
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so alerts are not shown on a screen in the background.
        AlertManager.getInstance().setContext(null);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to find the title of the restored section.
        outState.putInt("SECTION", section);
    }

    /**
     * The open host shows view state.
     */
    @Override
    public void onStatus(int state) {
        // A page's state passes straight to the host.
        host.showView(state);
    }

    /**
     * TITLE and SUBTITLE go to the action bar.
     */
    @Override
    public void onSave(Bundle state) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A missing key gives null, so a bundle without SUBTITLE clears the subtitle.
            actionBar.setTitle(state.getString("TITLE"));
            actionBar.setSubtitle(state.getString("SUBTITLE"));
        }
    }

    /**
     * A bundle carrying SYMBOL gives the open host that symbol.
     */
    @Override
    public void onRestore(Bundle state) {
        String symbol = state.getString("SYMBOL");
        // Bundles without SYMBOL are ignored. A symbol takes the same path as a search pick, into
        // a pending watchlist if one is set.
        if (symbol != null) {
            pickSymbol(symbol);
        }
    }

    /**
     * The watchlist page asks for a symbol search (its add button): the search view opens.
     */
    @Override
    public void onQueryChanged(String query) {
        // query carries the watchlist's name, which stays until the search collapses.
        watchlistName = query;
        if (searchItem != null) {
            searchItem.expandActionView();
        }
    }
}
