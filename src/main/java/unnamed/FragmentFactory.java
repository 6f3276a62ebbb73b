/*
 * An abstract factory that decides, once per process, which set of fragments, adapters and
 * activity classes the app uses. getInstance picks the implementation from the dual_pane boolean
 * resource on its first call and returns that same object afterwards. Callers then ask it for
 * screens by slot name. Most methods return a new fragment or adapter wired to the listeners
 * passed in, a few return activity classes, and some take no arguments at all. Method names need
 * not match the returned type, and the single-pane implementation shows each mapping.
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

public abstract class FragmentFactory {
	/**
	 * This is static and set only in getInstance, so it lives for the process and every caller
	 * shares it.
	 */
	private static FragmentFactory instance;

	/**
	 * It is protected, so only subclasses can call it.
	 */
	protected FragmentFactory() {

	}

	/**
	 * The factory is created lazily. Only the first call's context is read for dual_pane, and
	 * later calls ignore their context entirely. A configuration change that flips dual_pane after
	 * the first call therefore does not switch the factory.
	 */
	public final static FragmentFactory getInstance(Context context) {
		if (instance == null) {

			// True selects AppFragmentFactory and false selects SinglePaneFragmentFactory.
			if (context.getResources().getBoolean(R.bool.dual_pane)) {
				instance = new AppFragmentFactory();
			} else {
				instance = new SinglePaneFragmentFactory();
			}
		}
		return instance;
	}

	/**
	 * Fragment methods take the FragmentListener the new fragment will hold. PollingFragment
	 * results run that class's poll loop once resumed.
	 */
	public abstract PollingFragment createTradeFragment(FragmentListener listener);

	public abstract BaseFragment createTransactionFragment(FragmentListener listener);

	public abstract BaseFragment createTradeView(FragmentListener listener);

	public abstract PollingFragment createCashTransferFragment(FragmentListener listener);

	public abstract Fragment createCashTransferHost(FragmentListener listener);

	public abstract Fragment createAlertHost(FragmentListener listener);

	public abstract BaseFragment createSubscription(FragmentListener listener);

	public abstract BaseFragment createSymbolSummaryFragment(FragmentListener listener);

	public abstract Fragment createListFragment(FragmentListener listener);

	public abstract PollingFragment createSocialMedia(FragmentListener listener);

	public abstract PollingFragment createOrderListFragment(FragmentListener listener);

	/**
	 * In the single-pane factory this returns an AccountFragment, not a news-named type, so read
	 * the implementation before relying on a name.
	 */
	public abstract PollingFragment createNewsFragment(FragmentListener listener);

	public abstract PollingFragment createDetailFragment(FragmentListener listener);

	public abstract PollingFragment createSearchFragment(FragmentListener listener);

	public abstract TickerFragment createSettingsFragment(FragmentListener listener);

	public abstract BaseFragment createOrderCalculator(FragmentListener listener);

	/**
	 * This takes a TradeListener as a second listener. The single-pane version passes both
	 * listeners to its fragment.
	 */
	public abstract BaseFragment createOrderPropertiesFragment(FragmentListener listener, TradeListener parentListener);

	public abstract BaseFragment createWatchlist(FragmentListener listener,
			SearchTextListener parentTextListener);

	public abstract BaseHostFragment createHostPage(FragmentListener listener);

	public abstract BaseHostFragment createItemPage(SearchTextListener listener);

	/**
	 * The cursor, column and view-id arrays and the flags are forwarded as given in the
	 * single-pane factory.
	 */
	public abstract CursorRowAdapter createCursorAdapter(Context context, int resource, Cursor c, String[] from,
			int[] to, int flags);

	public abstract SocialMediaPagerAdapter createSocialMediaPagerAdapter(FragmentManager fm, Context context,
			FragmentListener listener);

	public abstract TabPagerAdapter createDetailPagerAdapter(FragmentManager fm, Context context,
			FragmentListener listener, String title);

	public abstract TradeRecordAdapter createRowAdapter(Context context, int resource, ArrayList<TradeRecord> marketInfo);

	public abstract StatLineAdapter createSymbolAdapter(Context context, int resource, List<StatLine> items);

	public abstract WatchlistAdapter createStockAdapter(Context context, Watchlist watchlist);

	/**
	 * This returns a type, not an instance. The single-pane factory answers with an activity
	 * class, as it does for the other Class-returning methods.
	 */
	public abstract Class<?> getSplashClass();

	public abstract AlertDialog.Builder createAlertBuilder(Context context);

	/**
	 * Alt variants sit beside the originals with similar arguments but may build different types.
	 * For example, createSymbolAdapterAlt returns a SymbolAdapter where createSymbolAdapter
	 * returns a StatLineAdapter.
	 */
	public abstract PollingFragment createQuoteViewAlt(FragmentListener listener, TradeListener parentListener);

	public abstract PollingFragment getPricePortfolioFragment(FragmentListener listener, SearchTextListener parentTextListener);

	public abstract BaseHostFragment createHostPageAlt(FragmentListener listener);

	public abstract BaseHostFragment createItemPageAlt(SearchTextListener listener);

	public abstract SectionPagerAdapter createCashTransferAdapter(FragmentManager fm, Context context, FragmentListener listener);

	public abstract SymbolAdapter createSymbolAdapterAlt(Context context, int resource, List<StatLine> items);

	public abstract WatchlistAdapter createWatchlistViewAlt(Context context, Watchlist watchlist);

	public abstract Class<?> getLoginClass();

	/**
	 * This may return null. The single-pane factory does so here, and also for
	 * createSearchContent.
	 */
	public abstract PollingFragment createTopStockAll(FragmentListener listener);

	public abstract PollingFragment createOrderList(FragmentListener listener, TradeListener parentListener);

	public abstract BaseHostFragment createItemContent(SearchTextListener listener);

	public abstract RowListAdapter createRowListAdapter(Context context, int resource, List<TradeRecord> items);

	public abstract Class<?> getMainClass();

	public abstract PollingFragment createMarketSummaryListFragment(FragmentListener listener);

	/**
	 * This is overloaded with the single-listener createDetailQuote further down. The two differ
	 * in return type: PollingFragment here and BaseFragment there.
	 */
	public abstract PollingFragment createDetailQuote(FragmentListener listener, TradeListener parentListener);

	public abstract BaseHostFragment createDetailItem(SearchTextListener listener);

	public abstract DetailListAdapter createDetailListAdapter(Context context, int resource, List<TradeRecord> items);

	public abstract Class<?> getLanguageSelectionClass();

	public abstract PollingFragment createNullContent(FragmentListener listener);

	public abstract Class<?> getTermsClass();

	public abstract PollingFragment getSubMarketFragment(FragmentListener listener);

	public abstract Class<?> getAdvancedChartClass();

	public abstract PollingFragment createNewsContent(FragmentListener listener);

	/**
	 * Page methods with no parameters build host fragments that get no listener from the factory.
	 */
	public abstract BaseHostFragment createPageGroup();

	public abstract PollingFragment createTopStockList(FragmentListener listener);

	public abstract BaseHostFragment createMenuPage();

	public abstract PollingFragment createSearchContent(FragmentListener listener);

	public abstract BaseHostFragment createDataPage();

	public abstract PollingFragment createPositionContent(FragmentListener listener);

	public abstract BaseHostFragment createRequestPage();

	public abstract PollingFragment createMarketSummaryFragment(FragmentListener listener);

	public abstract BaseHostFragment createTablePage();

	public abstract PollingFragment createSettingsContent(FragmentListener listener);

	public abstract BaseHostFragment createStatePage();

	public abstract PollingFragment createLimitContent(FragmentListener listener);

	public abstract BaseHostFragment createSummaryPage();

	/**
	 * Unlike the other PollingFragment methods, this one takes no listener.
	 */
	public abstract PollingFragment createTermsFragment();

	public abstract PollingFragment getNewsListFragment(FragmentListener listener);

	public abstract BaseHostFragment createCardPage();

	public abstract PollingFragment getMarketTimeAndSalesFragment(FragmentListener listener);

	public abstract BaseHostFragment createListPage();

	public abstract BaseFragment createDetailQuote(FragmentListener listener);

	public abstract BaseHostFragment createFormPage();

	public abstract BaseFragment createPortfolioList(FragmentListener listener, TradeListener parentListener);

	public abstract BaseHostFragment createBarPage();

	public abstract PollingFragment createAccountSummary(FragmentListener listener);

	public abstract BaseHostFragment createDialogPage();

	public abstract PollingFragment createStatementContent(FragmentListener listener);

	public abstract BaseHostFragment createFilterPage();

	public abstract PollingFragment createRatesContent(FragmentListener listener);

	public abstract BaseHostFragment createSortPage();

	public abstract PollingFragment getSubscriptionHistoryFragment(FragmentListener listener);

	public abstract BaseHostFragment createGridPage();

	public abstract PollingFragment createOrderSearch(FragmentListener listener, TradeListener parentListener);

	public abstract BaseHostFragment createTabPage();

	public abstract PollingFragment createMarketContent(FragmentListener listener);

	public abstract PollingFragment createAdvancedChart(FragmentListener listenerT);

	/**
	 * Returns a ConfigState, and the single-pane factory builds a new one per call.
	 */
	public abstract ConfigState createConfigState();

	public abstract PollingFragment createFullMarketFragment(FragmentListener listener);

	public abstract PollingFragment createSectorSummaryList(FragmentListener listener);
}
