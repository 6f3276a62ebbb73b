/*
 * The single-pane implementation of FragmentFactory, which getInstance selects when dual_pane is
 * false. Most factory methods construct a new object on every call, passing the given listeners
 * and adapter arguments straight to the constructor. The Class-returning methods give activity
 * classes rather than instances. Several method names do not match the type built, and a few
 * methods ignore some arguments. createTopStockAll and createSearchContent return null, so read
 * each body rather than trusting the name.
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

public class SinglePaneFragmentFactory extends FragmentFactory {
	/**
	 * The constructor is public and empty. getInstance keeps the one instance it creates, so any
	 * state added here would be shared by all callers.
	 */
	public SinglePaneFragmentFactory() {

	}

	public PollingFragment createTradeFragment(FragmentListener listener) {
		// The listener is passed to the constructor unchanged, and the other listener-taking
		// methods follow the same pattern.
		return new TradeViewFragment(listener);
	}

	public BaseFragment createTransactionFragment(FragmentListener listener) {
		return new OrderBookFragment(listener);
	}

	public BaseFragment createTradeView(FragmentListener listener) {
		return new OrderFragment(listener);
	}

	public PollingFragment createCashTransferFragment(FragmentListener listener) {
		return new CashTransferFragment(listener);
	}

	public Fragment createCashTransferHost(FragmentListener listener) {
		// Returns a NullContentFragment rather than a host-named type.
		return new NullContentFragment(listener);
	}

	public Fragment createAlertHost(FragmentListener listener) {
		// Returns a BlankFragment, typed only as Fragment.
		return new BlankFragment(listener);
	}

	public BaseFragment createSubscription(FragmentListener listener) {
		return new SubscriptionFragment(listener);
	}

	public BaseFragment createSymbolSummaryFragment(FragmentListener listener) {
		// This is the same QuoteFragment type that createQuoteViewAlt returns.
		return new QuoteFragment(listener);
	}

	public Fragment createListFragment(FragmentListener listener) {
		// Returns a SearchResultFragment, typed only as Fragment.
		return new SearchResultFragment(listener);
	}

	public PollingFragment createSocialMedia(FragmentListener listener) {
		return new SocialMediaFragment(listener);
	}

	public PollingFragment createOrderListFragment(FragmentListener listener) {
		// Despite the name, this builds a ChartFragment.
		return new ChartFragment(listener);
	}

	public PollingFragment createNewsFragment(FragmentListener listener) {
		// This builds an AccountFragment. createNewsContent, the other news-named method, returns
		// a NullFragment.
		return new AccountFragment(listener);
	}

	public PollingFragment createDetailFragment(FragmentListener listener) {
		// The type built here, BalanceFragment, is not what the method name suggests, and the same
		// holds for the methods around it.
		return new BalanceFragment(listener);
	}

	public PollingFragment createSearchFragment(FragmentListener listener) {
		// Builds a HistoryFragment for the search-named slot.
		return new HistoryFragment(listener);
	}

	public TickerFragment createSettingsFragment(FragmentListener listener) {
		// The settings-named slot returns a TickerFragment, matching the declared return type.
		return new TickerFragment(listener);
	}

	public BaseFragment createOrderCalculator(FragmentListener listener) {
		return new OrderCalculatorFragment(listener);
	}

	public BaseFragment createOrderPropertiesFragment(FragmentListener listener, TradeListener parentListener) {
		// Returns an AlertDialogHelper typed as BaseFragment and given both listeners.
		return new AlertDialogHelper(listener, parentListener);
	}

	public BaseFragment createWatchlist(FragmentListener listener, SearchTextListener parentTextListener) {
		return new WatchlistFragment2(listener, parentTextListener);
	}

	public BaseHostFragment createHostPage(FragmentListener listener) {
		// The host page here is a MarketSummaryHostFragment. createHostPageAlt is the variant that
		// ignores its listener.
		return new MarketSummaryHostFragment(listener);
	}

	public BaseHostFragment createItemPage(SearchTextListener listener) {
		return new WatchlistHostFragment2(listener);
	}

	public CursorRowAdapter createCursorAdapter(Context context, int resource, Cursor c, String[] from, int[] to,
			int flags) {
		// All six arguments pass through in the same order.
		return new CursorRowAdapter(context, resource, c, from, to, flags);
	}

	public SocialMediaPagerAdapter createSocialMediaPagerAdapter(FragmentManager fm, Context context, FragmentListener listener) {
		return new SocialMediaPagerAdapter(fm, context, listener);
	}

	public TabPagerAdapter createDetailPagerAdapter(FragmentManager fm, Context context, FragmentListener listener,
			String title) {
		return new TabPagerAdapter(fm, context, listener, title);
	}

	public TradeRecordAdapter createRowAdapter(Context context, int resource, ArrayList<TradeRecord> marketInfo) {
		return new TradeRecordAdapter(context, resource, marketInfo);
	}

	public StatLineAdapter createSymbolAdapter(Context context, int resource, List<StatLine> items) {
		return new StatLineAdapter(context, resource, items);
	}

	/**
	 * createStockAdapter and createWatchlistViewAlt build the same adapter type from the same
	 * arguments.
	 */
	public WatchlistAdapter createStockAdapter(Context context, Watchlist watchlist) {
		return new WatchlistAdapter(context, watchlist);
	}

	public Class<?> getSplashClass() {
		return SplashActivity.class;
	}

	public AlertDialog.Builder createAlertBuilder(Context context) {
		// Delegates to the AlertDialogFactory singleton instead of constructing a builder here.
		return AlertDialogFactory.getInstance().createBuilder(context);
	}

	@Override
	public PollingFragment createQuoteViewAlt(FragmentListener listener, TradeListener parentListener) {
		// parentListener is dropped because QuoteFragment is built with the fragment listener
		// only.
		return new QuoteFragment(listener);
	}

	@Override
	public PollingFragment getPricePortfolioFragment(FragmentListener listener, SearchTextListener parentTextListener) {
		return new PortfolioListFragment(listener, parentTextListener);
	}

	@Override
	public BaseHostFragment createHostPageAlt(FragmentListener listener) {
		// The listener argument is ignored, and SubMarketsFragment is built with no arguments.
		return new SubMarketsFragment();
	}

	@Override
	public BaseHostFragment createItemPageAlt(SearchTextListener listener) {
		return new SearchHostFragment(listener);
	}

	@Override
	public SectionPagerAdapter createCashTransferAdapter(FragmentManager fm, Context context, FragmentListener listener) {
		return new SectionPagerAdapter(fm, context, listener);
	}

	@Override
	public SymbolAdapter createSymbolAdapterAlt(Context context, int resource, List<StatLine> items) {
		// Returns a SymbolAdapter, not the StatLineAdapter that createSymbolAdapter builds from
		// the same arguments.
		return new SymbolAdapter(context, resource, items);
	}

	@Override
	public WatchlistAdapter createWatchlistViewAlt(Context context, Watchlist watchlist) {
		return new WatchlistAdapter(context, watchlist);
	}

	@Override
	public Class<?> getLoginClass() {
		return LoginActivity.class;
	}

	@Override
	public PollingFragment createTopStockAll(FragmentListener listener) {
		// Returns null, so callers must check the result before using it.
		return null;
	}

	@Override
	public PollingFragment createOrderList(FragmentListener listener, TradeListener parentListener) {
		// The order-list slot builds a PortfolioFragment with both listeners.
		return new PortfolioFragment(listener, parentListener);
	}

	@Override
	public BaseHostFragment createItemContent(SearchTextListener listener) {
		return new SymbolSearchHostFragment(listener);
	}

	@Override
	public RowListAdapter createRowListAdapter(Context context, int resource, List<TradeRecord> items) {
		return new RowListAdapter(context, resource, items);
	}

	@Override
	public Class<?> getMainClass() {
		// getMainClass, getLoginClass and the other Class methods hand back types, so no activity
		// is created here.
		return MainActivity.class;
	}

	@Override
	public PollingFragment createMarketSummaryListFragment(FragmentListener listener) {
		return new MarketListFragment(listener);
	}

	@Override
	public PollingFragment createDetailQuote(FragmentListener listener, TradeListener parentListener) {
		// This overload gets both listeners and returns a DetailQuoteFragment. The single-listener
		// overload further down returns a SymbolDetailFragment instead.
		return new DetailQuoteFragment(listener, parentListener);
	}

	@Override
	public BaseHostFragment createDetailItem(SearchTextListener listener) {
		return new PricePortfolioFragment(listener);
	}

	@Override
	public DetailListAdapter createDetailListAdapter(Context context, int resource, List<TradeRecord> items) {
		return new DetailListAdapter(context, resource, items);
	}

	@Override
	public Class<?> getLanguageSelectionClass() {
		return LanguageSelectionActivity.class;
	}

	@Override
	public PollingFragment createNullContent(FragmentListener listener) {
		// createNewsContent returns the same NullFragment type, so both slots give identical
		// types.
		return new NullFragment(listener);
	}

	@Override
	public Class<?> getTermsClass() {
		return TermsAndConditionActivity.class;
	}

	@Override
	public PollingFragment getSubMarketFragment(FragmentListener listener) {
		return new SubMarketsFragment2(listener);
	}

	@Override
	public Class<?> getAdvancedChartClass() {
		return AdvancedChartActivity.class;
	}

	@Override
	public PollingFragment createNewsContent(FragmentListener listener) {
		return new NullFragment(listener);
	}

	@Override
	public BaseHostFragment createPageGroup() {
		// Host pages from here on are built with no listener, and each of their constructors takes
		// no arguments.
		return new SectorHostFragment();
	}

	@Override
	public PollingFragment createTopStockList(FragmentListener listener) {
		return new TopStockFragment(listener);
	}

	@Override
	public BaseHostFragment createMenuPage() {
		return new AlertListHostFragment();
	}

	@Override
	public PollingFragment createSearchContent(FragmentListener listener) {
		// Returns null, like createTopStockAll.
		return null;
	}

	@Override
	public BaseHostFragment createDataPage() {
		// NewsListFragment is returned as a host page, while getNewsListFragment builds a
		// NewsAnnouncementFragment.
		return new NewsListFragment();
	}

	@Override
	public PollingFragment createPositionContent(FragmentListener listener) {
		return new TopStockDetailFragment(listener);
	}

	@Override
	public BaseHostFragment createRequestPage() {
		return new TopStockHostFragment();
	}

	@Override
	public PollingFragment createMarketSummaryFragment(FragmentListener listener) {
		return new MarketSummaryFragment(listener);
	}

	@Override
	public BaseHostFragment createTablePage() {
		return new GlobalMarketSummaryFragment();
	}

	@Override
	public PollingFragment createSettingsContent(FragmentListener listener) {
		return new MarketIndicesFragment(listener);
	}

	@Override
	public BaseHostFragment createStatePage() {
		return new SymbolWatchlistFragment();
	}

	@Override
	public PollingFragment createLimitContent(FragmentListener listener) {
		return new AlertViewFragment(listener);
	}

	@Override
	public BaseHostFragment createSummaryPage() {
		return new TradingHostFragment();
	}

	@Override
	public PollingFragment createTermsFragment() {
		// Takes no listener, and TermsFragment is built with its no-argument constructor.
		return new TermsFragment();
	}

	@Override
	public PollingFragment getNewsListFragment(FragmentListener listener) {
		return new NewsAnnouncementFragment(listener);
	}

	@Override
	public BaseHostFragment createCardPage() {
		return new HeatMapContainerFragment();
	}

	@Override
	public PollingFragment getMarketTimeAndSalesFragment(FragmentListener listener) {
		return new MarketTimeAndSalesListFragment(listener);
	}

	@Override
	public BaseHostFragment createListPage() {
		return new MarketTimeAndSalesFragment();
	}

	@Override
	public BaseFragment createDetailQuote(FragmentListener listener) {
		return new SymbolDetailFragment(listener);
	}

	@Override
	public BaseHostFragment createFormPage() {
		return new OrderHostFragment();
	}

	@Override
	public BaseFragment createPortfolioList(FragmentListener listener, TradeListener parentListener) {
		// Builds a PortfolioSummaryFragment typed as BaseFragment, not PollingFragment.
		return new PortfolioSummaryFragment(listener, parentListener);
	}

	@Override
	public BaseHostFragment createBarPage() {
		return new TradeAccountHostFragment();
	}

	@Override
	public PollingFragment createAccountSummary(FragmentListener listener) {
		return new AccountSummaryFragment(listener);
	}

	@Override
	public BaseHostFragment createDialogPage() {
		return new TradePortfolioHostFragment();
	}

	@Override
	public PollingFragment createStatementContent(FragmentListener listener) {
		// createMarketContent builds the same SimpleChartFragment type.
		return new SimpleChartFragment(listener);
	}

	@Override
	public BaseHostFragment createFilterPage() {
		return new CashTransferHostFragment();
	}

	@Override
	public PollingFragment createRatesContent(FragmentListener listener) {
		return new DepthTabFragment(listener);
	}

	@Override
	public BaseHostFragment createSortPage() {
		return new SubscriptionHistoryFragment();
	}

	@Override
	public PollingFragment getSubscriptionHistoryFragment(FragmentListener listener) {
		// The subscription-history slot builds a RightsFragment, while createSortPage returns a
		// SubscriptionHistoryFragment as a host page.
		return new RightsFragment(listener);
	}

	@Override
	public BaseHostFragment createGridPage() {
		return new OrderSearchHostFragment();
	}

	@Override
	public PollingFragment createOrderSearch(FragmentListener listener, TradeListener parentListener) {
		return new OrderSearchFragment(listener, parentListener);
	}

	@Override
	public BaseHostFragment createTabPage() {
		return new SocialMediaHostFragment();
	}

	@Override
	public PollingFragment createMarketContent(FragmentListener listener) {
		return new SimpleChartFragment(listener);
	}

	@Override
	public PollingFragment createAdvancedChart(FragmentListener listener) {
		// Builds a ChartListener, which the declared return type requires to be a PollingFragment.
		return new ChartListener(listener);
	}

	@Override
	public ConfigState createConfigState() {
		// Each call returns a fresh ConfigState, and nothing here keeps a reference to it.
		return new ConfigState();
	}

	/**
	 * Returns WatchlistFragment, not the WatchlistFragment2 that createWatchlist builds.
	 */
	@Override
	public PollingFragment createFullMarketFragment(FragmentListener listener) {
		return new WatchlistFragment(listener);
	}

	@Override
	public PollingFragment createSectorSummaryList(FragmentListener listener) {
		// Builds a SectorSummaryFragment, while createPageGroup returns a SectorHostFragment.
		return new SectorSummaryFragment(listener);
	}


}
