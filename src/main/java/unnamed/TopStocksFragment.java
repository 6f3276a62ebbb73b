/*
 * Shows two ranked stock lists for one exchange, each filled by a shared price store and kept
 * current by polling. The exchange code comes from saved state or arguments under "EXG" and can be
 * switched later through refreshData. onCreate resolves the market settings and default
 * subscription key for that exchange, and onCreateView binds one adapter to each list. While
 * resumed, the fragment is the store's listener: store changes reload both adapters on the UI
 * thread, and a timer renews the store subscriptions at a fixed interval.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Timer;
import java.util.TimerTask;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * Index 1 of the top-stock array feeds the lv_topGainers list, and index 3 feeds lv_topLosers.
 */
public class TopStocksFragment extends BaseFragment implements DataListener2 {
	private ListView gainersList;
	private ListView losersList;
	private String subscriptionKey;
	private String exchange;
	/**
	 * Default order for the exchange; its name becomes subscriptionKey, which stays null when the
	 * cache has no default order.
	 */
	private Submarket subscription;
	private Exchange marketSettings;
	private Timer refreshTimer;
	
	
	TopStocksAdapter topGainersAdapter;
	TopStocksAdapter topLosersAdapter;
	
	CollectionBase<Stock> topGainers;
	CollectionBase<Stock> topLosers;
	

	public TopStocksFragment(FragmentListener base) {
		super(base);
		// 60 * 1000 = 60000 ms, which onResume uses as both the first delay and the period of the
		// refresh timer.
		pollIntervalMs = 60 * 1000;
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
		// Saved state takes priority over the creation arguments, so a restored fragment keeps the
		// exchange it saved rather than the one it was first given.
		Bundle bundle = (savedInstanceState == null) ? getArguments() : savedInstanceState;
		// retrieve saved data from bundle
		exchange = bundle.getString("EXG");
	}

	@Override
	protected void setupView(View v, Bundle bundle) {
		gainersList = (ListView)v.findViewById(R.id.lv_topGainers);
		losersList = (ListView)v.findViewById(R.id.lv_topLosers);
	}

	@Override
	public void onDataChanged(DataListenerType listenerId) {
		// Store callbacks may arrive off the UI thread, and onPoll hands data to list adapters, so
		// it is posted to the UI thread.
		getActivity().runOnUiThread(new Runnable() {
		    public void run() {
		         onPoll();
		    }
		});		
	}

	@Override
	protected void bindData(Bundle savedInstanceState) {
		// Colours are read at the same index as the top-stock array entry each list uses (1 or 3),
		// with 0 returned when the attribute is absent.
		TypedArray arr = getActivity().obtainStyledAttributes(R.styleable.topstock_colors_max);
		TypedArray colorsMin = getActivity().obtainStyledAttributes(R.styleable.topstock_colors_min);
		this.topGainers = StockPriceStore.getInstance().getTopStocks(this.exchange,
				AppResources2.getInstance().getTopStockArray(getActivity())[1]);
		
		this.topLosers = StockPriceStore.getInstance().getTopStocks(this.exchange,
				AppResources2.getInstance().getTopStockArray(getActivity())[3]);
		topGainersAdapter = new TopStocksAdapter(topGainers, AppResources2.getInstance().getTopStockArray(getActivity())[1], 
				getActivity(), colorsMin.getColor(1, 0), arr.getColor(1, 0));
		// The list views must already be set by setupView, which onCreateView calls first.
		gainersList.setAdapter(topGainersAdapter);
		
		topLosersAdapter = new TopStocksAdapter(topLosers, AppResources2.getInstance().getTopStockArray(getActivity())[3], 
				getActivity(), colorsMin.getColor(3, 0), arr.getColor(3, 0));
		losersList.setAdapter(topLosersAdapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_topstocks_left;
	}

	@Override
	public void refreshData(Bundle bundle) {
		if (bundle != null) {
			String exg = bundle.getString("EXG");
			// A null or empty code, such as "", leaves the current exchange, adapters and
			// subscriptions untouched.
			if (exg == null || exg.length() <= 0) {
				return;
			}
			
			// Polling is stopped before the exchange changes and restarted at the end, so
			// onPollStart subscribes with the new exchange and key.
			onPollStop();
			exchange = exg;
			// Market settings and subscription key are re-read here because they depend on the
			// exchange and are otherwise set only in onCreate.
			marketSettings = MarketDataCache.getInstance().getOrCreateItem(exchange);
			subscription = MarketDataCache.getInstance().getDefaultOrder(exchange);
			subscriptionKey = subscription != null ? subscription.getName() : null;
			
			topGainersAdapter.setStocks(StockPriceStore.getInstance().getTopStocks(this.exchange,
					AppResources2.getInstance().getTopStockArray(getActivity())[1]));
			
			topLosersAdapter.setStocks(StockPriceStore.getInstance().getTopStocks(this.exchange,
					AppResources2.getInstance().getTopStockArray(getActivity())[3]));
			
			onPollStart();
		}
	}
	
	@Override
	protected void onPoll() {
		// Fetches fresh collections from the store on each poll and hands them to the adapters,
		// rather than relying on the collections bound in bindData.
		topGainersAdapter.setStocks(StockPriceStore.getInstance().getTopStocks(this.exchange,
				AppResources2.getInstance().getTopStockArray(getActivity())[1]));
		
		topLosersAdapter.setStocks(StockPriceStore.getInstance().getTopStocks(this.exchange,
				AppResources2.getInstance().getTopStockArray(getActivity())[3]));		
	}

	@Override
	protected void onPollStop() {
	}

	@Override
	protected void onPollStart() {
		// In mode 0, one call subscribes using the configured count and the whole top-stock array.
		// Otherwise, the stale flag picks the key: the default-order key when stale, else "-1".
		if (AppResources2.getInstance().getTopStockMode(getActivity()) == 0) {
			StockPriceStore.getInstance().subscribeTopStocks(this.exchange, AppResources2.getInstance().getTopStockCount(getActivity()), AppResources2.getInstance().getTopStockArray(getActivity()), this.subscriptionKey);
	} else {
		if (this.marketSettings.stale) {
			StockPriceStore.getInstance().subscribe(this.exchange, (byte) 1, this.subscriptionKey,
					getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
			StockPriceStore.getInstance().subscribe(this.exchange, (byte) 3, this.subscriptionKey,
					getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
		} else {
			StockPriceStore.getInstance().subscribe(this.exchange, (byte) 1, "-1",
					getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
			StockPriceStore.getInstance().subscribe(this.exchange, (byte) 3, "-1",
					getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
		}
	}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// read exchange from saved state or arguments
		loadContent(savedInstanceState);
		// loadContent must run first, because both cache lookups are keyed by the exchange it
		// reads.
		marketSettings = MarketDataCache.getInstance().getOrCreateItem(exchange);
		subscription = MarketDataCache.getInstance().getDefaultOrder(exchange);
		subscriptionKey = subscription != null ? subscription.getName() : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		setupView(view, savedInstanceState);
		bindData(savedInstanceState);
		return view;
	}
	
	@Override
	public void onPause() {
		// Detaching the listener and cancelling the timer stops store callbacks and timer-driven
		// subscriptions while the fragment is paused.
		StockPriceStore.getInstance().setListener((DataListener2) null);
		if (refreshTimer != null)
			refreshTimer.cancel();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		StockPriceStore.getInstance().setListener((DataListener2) this);	
		
		// A cancelled Timer cannot be rescheduled, so each resume creates a new one. Its task runs
		// onPollStart on the timer thread, first after 60000 ms and then every 60000 ms.
		refreshTimer = new Timer();
		refreshTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public synchronized void run() {
				onPollStart();
			}
		}, pollIntervalMs, pollIntervalMs);
		
		super.onResume();
	}
		
	@Override
	public void onSaveInstanceState(Bundle bde) {
		super.onSaveInstanceState(bde);
		// Written under the same "EXG" key that loadContent reads back on re-creation.
		bde.putString("EXG", exchange);
	}
}
