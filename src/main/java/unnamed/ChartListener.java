/*
 * Shows one symbol's advanced chart and keeps it fed from OhlcChartManager. loadContent resolves
 * the symbol to a Stock, and onPollStart registers this fragment as a chart listener and requests
 * intraday and daily history. onDataChanged posts ShowBars to the UI thread to load the current
 * period's bars into the StockChart, and onPoll rebuilds records flagged by live updates. period,
 * interval, chart and selectedIndicators are package-visible so the dialog listeners can read and
 * change them directly.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.constants.MixHistoryType;
import net.pelnotix.android.ui.widgets.chart.core.StockChart;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

/**
 * The advanced chart of one symbol: a StockChart over the symbol's intraday or daily history from
 * OhlcChartManager, with dialogs for period, interval, style and indicators.
 */
public class ChartListener extends PollingFragment implements DataListener2 {
    /**
     * Set in setupView and null before the view exists, which ShowBars and onPoll both check.
     */
    StockChart chart;
    /**
     * Starts at one day with one-minute bars. ChartPeriodChoiceListener and
     * ChartIntervalChoiceListener keep period and interval consistent with each other.
     */
    ChartConstants.Period period = ChartConstants.Period.ONE_DAY;
    long interval = ChartConstants.IntradayInterval.EVERYMINUTE.getSeconds();
    /**
     * Mirrors the indicator ticks; its size is checked against the maximum before each new tick is
     * accepted.
     */
    ArrayList<Selection> selectedIndicators = new ArrayList<Selection>();

    /**
     * Key that is saved to and restored from the SYMBOL entry.
     */
    private String symbol;
    /**
     * Null until a non-blank symbol is loaded; registration, history requests and drawing are
     * skipped while it is null.
     */
    private Stock stock;

    /** Periods in the order of R.array.chart_periods, as ChartPeriodChoiceListener maps them. */
    private static final ChartConstants.Period[] PERIODS = {ChartConstants.Period.ONE_DAY,
            ChartConstants.Period.SIX_DAYS, ChartConstants.Period.ONE_MONTH, ChartConstants.Period.SIX_MONTHS,
            ChartConstants.Period.ONE_YEAR, ChartConstants.Period.TWO_YEARS};

    /** Indicators in the order of R.array.chart_indicators. */
    private final ChartConstants.ChartID[] indicatorIds = {
            ChartConstants.ChartID.ID_MOVING_AVERAGE, ChartConstants.ChartID.ID_EXP_MOVING_AVERAGE,
            ChartConstants.ChartID.ID_BOLLINGER_BANDS, ChartConstants.ChartID.ID_RSI,
            ChartConstants.ChartID.ID_MACD, ChartConstants.ChartID.ID_MACD_VOLUME,
            ChartConstants.ChartID.ID_TRIX, ChartConstants.ChartID.ID_ZIGZAG,
            ChartConstants.ChartID.ID_WILLS_R, ChartConstants.ChartID.ID_VOLUME_OSCILL,
            ChartConstants.ChartID.ID_TIME_SERIES_FORECAST, ChartConstants.ChartID.ID_SWING_INDEX,
            ChartConstants.ChartID.ID_PRICE_OSCILL, ChartConstants.ChartID.ID_PRICE_CHANNELS,
            ChartConstants.ChartID.ID_PARABOLIC_SAR, ChartConstants.ChartID.ID_MONEY_FLOW_INDEX,
            ChartConstants.ChartID.ID_SLOW_STOCHASTIC, ChartConstants.ChartID.ID_FAST_STOCHASTIC,
            ChartConstants.ChartID.ID_STOCHAST_OSCILL, ChartConstants.ChartID.ID_CHANDE_MOMENTUM_OSCILLATOR,
            ChartConstants.ChartID.ID_CHAIKIN_MONEY_FLOW, ChartConstants.ChartID.ID_COMMODITY_CHANNEL_INDEX,
            ChartConstants.ChartID.ID_AVG_TRUE_RANGE, ChartConstants.ChartID.ID_ACCU_DISTRI};

    /** An indicator the user switched on, with its list position. */
    class Selection {
        ChartConstants.ChartID chartId;
        int item;

        Selection(ChartConstants.ChartID chartId, int item) {
            this.chartId = chartId;
            this.item = item;
        }
    }

    /**
     * For the framework, which recreates the chart of AdvancedChartActivity.
     */
    public ChartListener() {
    }

    public ChartListener(FragmentListener listener) {
        super(listener);
    }

    /**
     * Turns a dialog position into its indicator. A position outside indicatorIds throws
     * ArrayIndexOutOfBoundsException.
     */
    static ChartConstants.ChartID chartIdAt(ChartListener chartListener, int item) {
        return chartListener.indicatorIds[item];
    }

    public StockChart getChart() {
        return chart;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Reads the symbol before any view exists, so setupView can hand the Stock to the chart.
        loadContent(state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment's container adds the returned view
        // itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        setupView(root, savedInstanceState);
        return root;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advancedchart;
    }

    @Override
    protected void setupView(View root, Bundle savedInstanceState) {
        chart = (StockChart) root.findViewById(R.id.advancedchart);
        // The chart gets whatever stock loadContent found, which is null when no symbol was given.
        chart.stock = stock;
        chart.enableGestures(true);
        chart.showLegend2 = true;
        root.findViewById(R.id.chart_period).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselects the position of the current period. A period missing from PERIODS,
                // such as TWO_DAYS, leaves position 0 checked.
                int checked = 0;
                for (int i = 0; i < PERIODS.length; i++) {
                    if (PERIODS[i] == period) checked = i;
                }
                new AlertDialog.Builder(getActivity()).setTitle(R.string.chart_period)
                        .setSingleChoiceItems(R.array.chart_periods, checked, new ChartPeriodChoiceListener(ChartListener.this)).show();
            }
        });
        root.findViewById(R.id.chart_interval).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity()).setTitle(R.string.chart_interval)
                        .setItems(chart.intraday ? R.array.chart_intraday_intervals : R.array.chart_history_intervals,
                                new ChartIntervalChoiceListener(ChartListener.this)).show();
            }
        });
        root.findViewById(R.id.chart_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity()).setTitle(R.string.chart_style)
                        .setItems(R.array.chart_styles, new ChartStyleChoiceListener(ChartListener.this)).show();
            }
        });
        root.findViewById(R.id.chart_indicators).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticks come from the series the chart actually has, not from selectedIndicators,
                // so the dialog reflects what is drawn.
                boolean[] checked = new boolean[indicatorIds.length];
                for (int i = 0; i < indicatorIds.length; i++) {
                    checked[i] = chart.hasSeries(indicatorIds[i]);
                }
                new AlertDialog.Builder(getActivity()).setTitle(R.string.ind_max)
                        .setMultiChoiceItems(R.array.chart_indicators, checked, new ChartIndicatorToggleListener(ChartListener.this))
                        .setPositiveButton(android.R.string.ok, new ChartIndicatorsOkListener(ChartListener.this))
                        .setNegativeButton(android.R.string.cancel, new ChartIndicatorsCancelListener(ChartListener.this)).show();
            }
        });
    }

    /**
     * Plain dialog with an OK button that has no click action; the toggle listener uses it for the
     * indicator-limit message.
     */
    void showMessage(Context context, String message, String title) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Takes SYMBOL (a Stock.toKey key) from the saved state or the arguments. A chart already on
     * screen moves to the new symbol.
     */
    @Override
    public void loadContent(Bundle state) {
        // Without saved state the arguments are used; with neither, nothing changes.
        if (state == null) {
            state = getArguments();
            if (state == null)
                return;
        }
        // Polling stops before the stock is replaced, because onPollStop removes the listener
        // under the old stock's key. After the swap, onPollStart registers again under the new
        // key.
        boolean shown = chart != null && stock != null;
        if (shown) {
            onPollStop();
        }
        symbol = state.getString("SYMBOL");
        // A blank or missing SYMBOL keeps the previous stock.
        if (InputValidator.isNotBlank(symbol)) {
            stock = MixDataManager.getInstance().getStockWithRefresh(symbol);
        }
        if (shown) {
            onPollStart();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the symbol so that onCreate can reload it when the fragment is recreated.
        outState.putString("SYMBOL", symbol);
    }

    /**
     * History arrived: the bars of the current period become the base series, for a new symbol
     * through setBaseData, otherwise through updateBaseData, which keeps the indicators.
     */
    @Override
    public void onDataChanged(DataListenerType type) {
        // A detached fragment ignores the notice, because there is no activity to run the update
        // on.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new ShowBars());
    }

    /**
     * Named rather than anonymous, as are the dialogs' listeners (ChartPeriodChoiceListener and the rest).
     */
    private class ShowBars implements Runnable {
        @Override
        public void run() {
            // Data can arrive before setupView has run or without a stock; both cases are skipped.
            if (chart == null || stock == null) {
                return;
            }
            // Bars are looked up under the stock's key for the period held by this fragment.
            ArrayList<PriceBar> bars = OhlcChartManager.getInstance().getChartCollectionForPeriod(stock.toKey(), period);
            if (chart.getBaseCP() == null || !stock.toKey().equals(chart.stock.toKey())) {
                chart.setBaseData(bars, stock, chart.showVolume);
            } else {
                chart.updateBaseData(bars);
            }
        }
    }

    /**
     * Live bars only flag the chart's data; the flagged records are rebuilt here.
     */
    @Override
    protected void onPoll() {
        // The flag is cleared before the refresh, so an update flagged during the refresh is
        // handled on the next poll.
        if (chart != null && chart.chartData.updated) {
            chart.chartData.updated = false;
            chart.chartData.refresh(chart);
        }
    }

    @Override
    protected void onPollStart() {
        if (stock != null) {
            // Registers first, then requests both intraday and daily history, because the chosen
            // period may need either one.
            OhlcChartManager.getInstance().addChartListener(stock.toKey(), this);
            OhlcChartManager.getInstance().requestHistory(stock, MixHistoryType.INTRA_DAY_HISTORY);
            OhlcChartManager.getInstance().requestHistory(stock, MixHistoryType.HISTORY);
        }
        super.onPollStart();
    }

    @Override
    protected void onPollStop() {
        if (stock != null) {
            OhlcChartManager.getInstance().removeChartListener(stock.toKey(), this);
            OhlcChartManager.getInstance().requestIntradayStock(stock, MixHistoryType.INTRA_DAY_HISTORY);
        }
        super.onPollStop();
    }

    /**
     * Drawing happens in ShowBars when data arrives, so nothing is bound here.
     */
    @Override
    protected void bindData(Bundle state) {
    }

    @Override
    public void refreshData(Bundle extras) {
        // Re-runs loadContent with the given extras; null extras fall back to the fragment's
        // arguments.
        loadContent(extras);
    }
}
