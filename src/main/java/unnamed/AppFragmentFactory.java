/*
 * Binds each abstract FragmentFactory method to a concrete class of this app: fragments, host
 * fragments, list and pager adapters, activity classes, a config state and an alert-dialog
 * builder. Most methods just construct a new object from their arguments, so callers get a fresh
 * instance per call and own it. The Class getters return activity classes without creating
 * anything, and createAlertBuilder delegates to AlertDialogFactory. Host fragments in this
 * document get their children through FragmentFactory.getInstance followed by these create
 * methods, for example createLimitContent, createOrderCalculator and createCashTransferFragment.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import net.pelnotix.android.shared.util.Watchlist;
import net.pelnotix.android.ui.layouts.market.AdvancedChartActivity;
import net.pelnotix.android.ui.shared.LanguageSelectionActivity;
import net.pelnotix.android.ui.shared.LoginActivity;
import net.pelnotix.android.ui.shared.MainActivity;
import net.pelnotix.android.ui.shared.SplashActivity;
import net.pelnotix.android.ui.widgets.general.TermsAndConditionActivity;

public class AppFragmentFactory extends FragmentFactory
{
    @Override
    public PollingFragment createTradeFragment(FragmentListener listener)
    {
        // AlertHostToolbarFragment shows this as view 102 under tag "TRADE_VIEW". The other hosts
        // here use createTradeView for that same view and tag.
        return new TradeViewFragment(listener);
    }

    /**
     * Returns an OrderFragment typed as BaseFragment. The listener goes to its constructor, the
     * same pattern most create methods here follow.
     */
    @Override
    public BaseFragment createTransactionFragment(FragmentListener listener)
    {
        return new OrderFragment(listener);
    }

    @Override
    public BaseFragment createTradeView(FragmentListener listener)
    {
        // Every host but AlertHostToolbarFragment uses this for view 102, under tag "TRADE_VIEW".
        return new TradeViewFragment(listener);
    }

    /**
     * CashTransferHostFragment and CashTransferViewFragment call this for view 0 and place the
     * result under tag "CashTransfer".
     */
    @Override
    public PollingFragment createCashTransferFragment(FragmentListener listener)
    {
        return new CashTransferFragment(listener);
    }

    /**
     * Builds CashTransferHostView, a different class from the CashTransferHostFragment and
     * CashTransferViewFragment hosts.
     */
    @Override
    public Fragment createCashTransferHost(FragmentListener listener)
    {
        return new CashTransferHostView(listener);
    }

    /**
     * Builds AlertHostView, not either of the alert host fragments in this document.
     */
    @Override
    public Fragment createAlertHost(FragmentListener listener)
    {
        return new AlertHostView(listener);
    }

    @Override
    public BaseFragment createSubscription(FragmentListener listener)
    {
        return new SubscriptionFragment(listener);
    }

    @Override
    public BaseFragment createSymbolSummaryFragment(FragmentListener listener)
    {
        return new QuoteFragment(listener);
    }

    /**
     * ListFragment resolves to the class in this package, since no other ListFragment is imported.
     */
    @Override
    public Fragment createListFragment(FragmentListener listener)
    {
        return new ListFragment(listener);
    }

    @Override
    public PollingFragment createSocialMedia(FragmentListener listener)
    {
        return new SocialMediaFragment(listener);
    }

    @Override
    public PollingFragment createOrderListFragment(FragmentListener listener)
    {
        return new OrderListFragment(listener);
    }

    @Override
    public PollingFragment createNewsFragment(FragmentListener listener)
    {
        return new NewsFragment(listener);
    }

    @Override
    public PollingFragment createDetailFragment(FragmentListener listener)
    {
        return new DetailFragment(listener);
    }

    @Override
    public PollingFragment createSearchFragment(FragmentListener listener)
    {
        return new SearchFragment(listener);
    }

    /**
     * Declared to return TickerFragment, so callers get that type directly without a cast.
     */
    @Override
    public TickerFragment createSettingsFragment(FragmentListener listener)
    {
        return new TickerFragment(listener);
    }

    /**
     * The hosts call this for view 108 and assign the result to a PollingFragment field, then give
     * it "SYMBOL" by setArguments only when it is newly built.
     */
    @Override
    public BaseFragment createOrderCalculator(FragmentListener listener)
    {
        return new OrderCalculatorFragment(listener);
    }

    @Override
    public BaseFragment createOrderPropertiesFragment(FragmentListener listener, TradeListener tradeListener)
    {
        return new QuoteViewFragment(listener, tradeListener);
    }

    @Override
    public BaseFragment createWatchlist(FragmentListener listener, SearchTextListener searchListener)
    {
        return new WatchlistFragment2(listener, searchListener);
    }

    /**
     * The listener is not used. ExchangeMarketSummaryFragment is built with no arguments.
     */
    @Override
    public BaseHostFragment createHostPage(FragmentListener listener)
    {
        return new ExchangeMarketSummaryFragment();
    }

    /**
     * Unlike createHostPage, this host receives its listener, the SearchTextListener, through the
     * constructor.
     */
    @Override
    public BaseHostFragment createItemPage(SearchTextListener searchTextListener)
    {
        return new ExtendedWatchlistHostFragment(searchTextListener);
    }

    /**
     * All six arguments go unchanged to the CursorRowAdapter constructor.
     */
    @Override
    public CursorRowAdapter createCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to,
                                                int flags)
    {
        return new CursorRowAdapter(context, layout, cursor, from, to, flags);
    }

    @Override
    public SocialMediaPagerAdapter createSocialMediaPagerAdapter(FragmentManager fragmentManager, Context context,
                                                      FragmentListener listener)
    {
        return new SocialMediaPagerAdapter(fragmentManager, context, listener);
    }

    @Override
    public TabPagerAdapter createDetailPagerAdapter(FragmentManager fragmentManager, Context context,
                                                 FragmentListener listener, String symbol)
    {
        return new TabPagerAdapter(fragmentManager, context, listener, symbol);
    }

    /**
     * Takes an ArrayList, whereas createRowListAdapter and createDetailListAdapter accept any List
     * of TradeRecord.
     */
    @Override
    public RowAdapter createRowAdapter(Context context, int layout, ArrayList<TradeRecord> trades)
    {
        return new RowAdapter(context, layout, trades);
    }

    @Override
    public SymbolAdapter createSymbolAdapter(Context context, int layout, List<StatLine> rateSet)
    {
        return new SymbolAdapter(context, layout, rateSet);
    }

    @Override
    public WatchlistAdapter createStockAdapter(Context context, Watchlist watchlist)
    {
        return new WatchlistAdapter(context, watchlist);
    }

    @Override
    public Class<?> getSplashClass()
    {
        return SplashActivity.class;
    }

    @Override
    public AlertDialog.Builder createAlertBuilder(Context context)
    {
        // Builders come from the shared AlertDialogFactory instance instead of being constructed
        // here, so every caller gets whatever that instance sets up.
        return AlertDialogFactory.getInstance().createBuilder(context);
    }

    /**
     * Takes the same two listeners as createOrderPropertiesFragment, but is declared as
     * PollingFragment rather than BaseFragment.
     */
    @Override
    public PollingFragment createQuoteViewAlt(FragmentListener listener, TradeListener tradeListener)
    {
        return new QuoteViewFragmentAlt(listener, tradeListener);
    }

    /**
     * Named with get, but builds a new PortfolioListFragment on every call, like the create
     * methods.
     */
    @Override
    public PollingFragment getPricePortfolioFragment(FragmentListener listener, SearchTextListener searchListener)
    {
        return new PortfolioListFragment(listener, searchListener);
    }

    /**
     * As with createHostPage, the listener is dropped and SubMarketsTitledFragment gets no
     * constructor arguments.
     */
    @Override
    public BaseHostFragment createHostPageAlt(FragmentListener listener)
    {
        return new SubMarketsTitledFragment();
    }

    @Override
    public BaseHostFragment createItemPageAlt(SearchTextListener searchTextListener)
    {
        return new ItemHostFragment(searchTextListener);
    }

    /**
     * Builds SectionPagerAdapter from the fragment manager, context and listener, the same
     * argument set as createSocialMediaPagerAdapter.
     */
    @Override
    public SectionPagerAdapter createCashTransferAdapter(FragmentManager fragmentManager, Context context,
                                                    FragmentListener listener)
    {
        return new SectionPagerAdapter(fragmentManager, context, listener);
    }

    @Override
    public SymbolAdapterAlt createSymbolAdapterAlt(Context context, int layout, List<StatLine> rateSet)
    {
        return new SymbolAdapterAlt(context, layout, rateSet);
    }

    @Override
    public WatchlistAdapter createWatchlistViewAlt(Context context, Watchlist watchlist)
    {
        // Builds the same adapter class as createStockAdapter, with a new instance per call.
        return new WatchlistAdapter(context, watchlist);
    }

    @Override
    public Class<?> getLoginClass()
    {
        return LoginActivity.class;
    }

    @Override
    public PollingFragment createTopStockAll(FragmentListener listener)
    {
        return new TopStockHostFragment2(listener);
    }

    @Override
    public PollingFragment createOrderList(FragmentListener listener, TradeListener tradeListener)
    {
        return new QuoteContentFragment(listener, tradeListener);
    }

    @Override
    public BaseHostFragment createItemContent(SearchTextListener searchTextListener)
    {
        return new ItemContentHost(searchTextListener);
    }

    @Override
    public RowListAdapter createRowListAdapter(Context context, int layout, List<TradeRecord> trades)
    {
        return new RowListAdapter(context, layout, trades);
    }

    @Override
    public Class<?> getMainClass()
    {
        return MainActivity.class;
    }

    @Override
    public DetailListAdapter createDetailListAdapter(Context context, int layout, List<TradeRecord> trades)
    {
        return new DetailListAdapter(context, layout, trades);
    }

    @Override
    public PollingFragment createMarketSummaryListFragment(FragmentListener listener)
    {
        return new MarketListFragment(listener);
    }

    /**
     * Overloaded with the one-argument createDetailQuote below. A call with a TradeListener picks
     * this version and gets a DetailQuoteFragment; the one-argument call gets a
     * SymbolDetailFragment.
     */
    @Override
    public PollingFragment createDetailQuote(FragmentListener listener, TradeListener tradeListener)
    {
        return new DetailQuoteFragment(listener, tradeListener);
    }

    @Override
    public BaseHostFragment createDetailItem(SearchTextListener listener)
    {
        return new PricePortfolioMenuFragment(listener);
    }

    @Override
    public Class<?> getLanguageSelectionClass()
    {
        return LanguageSelectionActivity.class;
    }

    @Override
    public Class<?> getTermsClass()
    {
        return TermsAndConditionActivity.class;
    }

    @Override
    public PollingFragment createNullContent(FragmentListener listener)
    {
        return null;
    }

    /**
     * Returns the class only. The in-app chart fragment comes from createAdvancedChart instead.
     */
    @Override
    public Class<?> getAdvancedChartClass()
    {
        return AdvancedChartActivity.class;
    }

    @Override
    public PollingFragment getSubMarketFragment(FragmentListener listener)
    {
        return new SubMarketsFragment2(listener);
    }

    /**
     * Like the other parameterless page methods, returns a new host built with no arguments, so no
     * listener reaches it through this factory.
     */
    @Override
    public BaseHostFragment createPageGroup()
    {
        return new SectorToolbarHostFragment();
    }

    @Override
    public PollingFragment createNewsContent(FragmentListener listener)
    {
        return new NewsContentFragment(listener);
    }

    /**
     * AlertHostToolbarFragment fills its container from createLimitContent, createAdvancedChart,
     * createTradeFragment and createOrderCalculator on the FragmentFactory instance.
     */
    @Override
    public BaseHostFragment createMenuPage()
    {
        return new AlertHostToolbarFragment();
    }

    @Override
    public PollingFragment createTopStockList(FragmentListener listener)
    {
        return null;
    }

    /**
     * Each page method returns a BaseHostFragment, the base class the hosts in this document
     * extend, so callers can use showView, setSymbol and the other overrides seen there.
     */
    @Override
    public BaseHostFragment createDataPage()
    {
        return new NewsHostFragment();
    }

    @Override
    public PollingFragment createSearchContent(FragmentListener listener)
    {
        return new TopStocksFragment(listener);
    }

    @Override
    public BaseHostFragment createRequestPage()
    {
        return new TopStockToolbarHostFragment();
    }

    @Override
    public PollingFragment createPositionContent(FragmentListener listener)
    {
        return new TopStockDetailFragment(listener);
    }

    @Override
    public BaseHostFragment createTablePage()
    {
        return new GlobalMarketOverviewFragment();
    }

    @Override
    public PollingFragment createMarketSummaryFragment(FragmentListener listener)
    {
        return new MarketSummaryFragment(listener);
    }

    @Override
    public BaseHostFragment createStatePage()
    {
        return new WatchlistHostFragment();
    }

    @Override
    public PollingFragment createSettingsContent(FragmentListener listener)
    {
        return new MarketIndicesFragment(listener);
    }

    @Override
    public BaseHostFragment createSummaryPage()
    {
        return new TradingHostFragment2();
    }

    /**
     * AlertHostToolbarFragment and AlertListHostFragment show this as view 0 under tag
     * "ALERT_LIST", and do not give it a "SYMBOL" bundle.
     */
    @Override
    public PollingFragment createLimitContent(FragmentListener listener)
    {
        return new AlertViewFragment(listener);
    }

    /**
     * Builds TermsFragment with no listener, unlike the other PollingFragment methods here.
     */
    @Override
    public PollingFragment createTermsFragment()
    {
        return new TermsFragment();
    }

    @Override
    public PollingFragment getNewsListFragment(FragmentListener listener)
    {
        return new NewsAnnouncementFragment(listener);
    }

    @Override
    public BaseHostFragment createCardPage()
    {
        return new HeatMapHostFragment();
    }

    @Override
    public PollingFragment getMarketTimeAndSalesFragment(FragmentListener listener)
    {
        return new MarketTimeAndSalesListFragment(listener);
    }

    /**
     * One-argument overload of createDetailQuote, chosen when no TradeListener is passed. Returns
     * a BaseFragment rather than a PollingFragment.
     */
    @Override
    public BaseFragment createDetailQuote(FragmentListener listener)
    {
        return new SymbolDetailFragment(listener);
    }

    @Override
    public BaseHostFragment createListPage()
    {
        return new MarketTimeAndSalesAltFragment();
    }

    @Override
    public BaseFragment createPortfolioList(FragmentListener listener, TradeListener parentListener)
    {
        return new PortfolioSummaryFragment(listener, parentListener);
    }

    /**
     * Returns TradingOrderListFragment; createGridPage returns TradingOrderListFragmentAlt
     * instead.
     */
    @Override
    public BaseHostFragment createFormPage()
    {
        return new TradingOrderListFragment();
    }

    @Override
    public PollingFragment createAccountSummary(FragmentListener listener)
    {
        return new AccountSummaryFragment(listener);
    }

    @Override
    public BaseHostFragment createBarPage()
    {
        return new TradeAccountPageFragment();
    }

    /**
     * createMarketContent below builds the same SimpleChartFragment class, though each call still
     * yields its own instance.
     */
    @Override
    public PollingFragment createStatementContent(FragmentListener listener)
    {
        return new SimpleChartFragment(listener);
    }

    @Override
    public BaseHostFragment createDialogPage()
    {
        return new TradePortfolioHostFragment();
    }

    @Override
    public PollingFragment createRatesContent(FragmentListener listener)
    {
        return new DepthTabFragment(listener);
    }

    /**
     * Returns CashTransferViewFragment, which builds its children through
     * createCashTransferFragment, createTradeView and createOrderCalculator.
     */
    @Override
    public BaseHostFragment createFilterPage()
    {
        return new CashTransferViewFragment();
    }

    @Override
    public PollingFragment getSubscriptionHistoryFragment(FragmentListener listener)
    {
        return new RightsFragment(listener);
    }

    @Override
    public BaseHostFragment createSortPage()
    {
        return new SubscriptionHistoryTitledFragment();
    }

    @Override
    public PollingFragment createOrderSearch(FragmentListener listener, TradeListener parentListener)
    {
        return new PriceContentFragment(listener, parentListener);
    }

    @Override
    public BaseHostFragment createGridPage()
    {
        return new TradingOrderListFragmentAlt();
    }

    @Override
    public PollingFragment createMarketContent(FragmentListener listener)
    {
        return new SimpleChartFragment(listener);
    }

    @Override
    public BaseHostFragment createTabPage()
    {
        return new SocialMediaPageFragment();
    }

    /**
     * Returns a new ConfigState on each call, so state set on one instance does not carry over to
     * the next one from here.
     */
    @Override
    public ConfigState createConfigState()
    {
        return new ConfigState();
    }

    /**
     * AlertHostToolbarFragment uses this for view 101 under tag "ADVANCED_CHART". It passes
     * "SYMBOL" by setArguments on first creation and by loadContent afterward.
     */
    @Override
    public PollingFragment createAdvancedChart(FragmentListener listener)
    {
        return new ChartListener(listener);
    }

    /**
     * Builds WatchlistFragment, a different class from the WatchlistFragment2 that createWatchlist
     * returns.
     */
    @Override
    public PollingFragment createFullMarketFragment(FragmentListener listener)
    {
        return new WatchlistFragment(listener);
    }

    @Override
    public PollingFragment createSectorSummaryList(FragmentListener listener)
    {
        return new SectorSummaryFragment(listener);
    }
}
