/*
 * Shows an intraday line chart of close prices for one symbol, drawn from the daily chart
 * collection that OhlcChartManager keeps for that symbol. The symbol comes from saved state or
 * arguments in onCreate, or from refreshData. onPollStart registers this fragment as a listener
 * and requests history. After that, onDataChanged or the 60-second onPoll clears the chart and
 * rebuilds labels, entries and the data set on the UI thread. setupView must run first, since it
 * creates the chart, the axes and the label and data set lists that clearChart and populateChart
 * use.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.constants.MixHistoryType;
import net.pelnotix.android.pricemix.shared.utility.Logger;
import net.pelnotix.androidtab.core.ChartCollectionBase;

public class SimpleChartFragment extends PollingFragment implements DataListener2 {
    LineChart chart = null;
    private YAxis yAxis;
    private XAxis xAxis;
    /**
     * Static, so every instance shares the value read in the latest setupView. A value of 0 turns
     * on padding the x axis to 240 labels for marketType 7.
     */
    private static int displayMode = 1;

    private String symbol;
    private Stock stock;
    private int prevIndex;
    /**
     * X index of the last added entry. -1 means none, so the first pre-incremented entry gets 0.
     */
    private int entryIndex;

    ArrayList<Entry> entries;
    ArrayList<LineDataSet> dataSets;
    ArrayList<String> labels;
    LineData lineData;

    private Hashtable<String, Integer> symbolIndices;
    /**
     * formatter and parser share one pattern and the default time zone, so a timestamp formatted
     * and parsed back keeps its date and time but loses its milliseconds.
     */
    private SimpleDateFormat parser = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
    /**
     * Its locale is built from the LocaleSettings region, and populateChart sets its zone to GMT
     * before each label is formatted.
     */
    private SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", new Locale(LocaleSettings.getInstance().getRegion()));


    public SimpleChartFragment() {
    }

    /**
     * Restored by the framework: the listener is the host the parent detail page holds as its
     * listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills in a missing listener only, and only when the parent is a PollingFragment. A
        // listener passed to the constructor is kept.
        if (listener == null && getParentFragment() instanceof PollingFragment) {
            listener = ((PollingFragment) getParentFragment()).listener;
        }
    }

    /**
     * Used when the fragment is created in code. On recreation the framework calls the no-argument
     * constructor, and onAttach then supplies the listener.
     */
    public SimpleChartFragment(FragmentListener listener) {
        super(listener);
    }

    private void populateChart(){
        // Leaves the chart untouched unless symbol is non-blank and stock is set. The y range is
        // minX..maxX widened on each side by 10% of the span. For example, minX 100 and maxX 120
        // give padding 2 and an axis from 98 to 122.
        if(InputValidator.isNotBlank(symbol) && stock != null) {
            float min = OhlcChartManager.getInstance().getDailyChart(symbol).minX;
            float max = OhlcChartManager.getInstance().getDailyChart(symbol).maxX;
            float padding = (float) ((max - min) * 0.10);
            yAxis.setAxisMinValue(min - padding);
            yAxis.setAxisMaxValue(max + padding);

            ChartCollectionBase<PriceBar> chartCollection = OhlcChartManager.getInstance().getDailyChart(symbol);
            if (chartCollection != null && !chartCollection.isEmpty()) {

                // Holds the collection's lock for the whole loop, so code that also synchronizes
                // on it cannot change it mid-iteration.
                synchronized (chartCollection) {
                    for (PriceBar bar : chartCollection) {
                        try {
                            Calendar cal = Calendar.getInstance();
                            // Each bar adds one label and one entry together, so entry x index k
                            // lines up with label k. The LineData is rebuilt and set on the chart
                            // after every label.
                            cal.setTime((parser.parse(formatter.format(new Date(bar.timestamp)))));
                            timeFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                            labels.add(MarketTimeConverter.getInstance().formatDate(stock.symbol, cal.getTime(), timeFormatter));
                            lineData = new LineData(labels, dataSets);
                            chart.setData(lineData);

                            // The value is the bar's close and the x index is the pre-incremented
                            // counter, 0 for the first bar after clearChart.
                            Entry v1e1 = new Entry(bar.close, ++entryIndex);
                            entries.add(v1e1);
                        }catch (ParseException pe){
                            Logger.logException(pe);
                        }
                    }
                }
                // pad the x axis with empty labels up to 240 points
                if(displayMode == 0 && stock.marketType == 7) {
                    // Adds 240 minus the bar count as blank labels, so 90 bars get 150 blanks.
                    // With 240 or more bars, none are added.
                    for(int i=0; i < 240 - chartCollection.size() ; i++) {
                        labels.add("");
                        lineData = new LineData(labels, dataSets);
                    }
                    chart.setData(lineData);
                }

                // The data set is built only after the loop and is added to the dataSets list that
                // every LineData above was given.
                LineDataSet dataSet = new LineDataSet(entries, null);
                dataSet.setDrawFilled(true);
                dataSet.setDrawCircles(false);
                dataSet.setColor(ChartColors.chartColor16);
                dataSet.setFillColor(ChartColors.chartColor3);
                dataSet.setFillAlpha(255);
                dataSets.add(dataSet);
                chart.getLegend().setEnabled(false);

                // Turns off value text on every data set the chart now holds, then sets lineData
                // once more.
                for (DataSet set : chart.getData().getDataSets()) {
                    set.setDrawValues(false);
                }
                chart.setData(lineData);
            }else{
                // Reached for a null or empty collection. This text replaces the loading text set
                // in setupView.
                chart.setNoDataText("No data available");
                chart.invalidate();
            }
        }
    }

    private void clearChart(){
        // Reset to -1 so the next populateChart numbers entries from 0. entries, dataSets and
        // labels must already exist, which onCreate and setupView ensure.
        entryIndex = -1;
        entries.clear();
        dataSets.clear();
        labels.clear();
        chart.invalidate();
    }

    @Override
    public void loadContent(Bundle state) {
        // Falls back to the fragment arguments. If both are null, symbol keeps its current value.
        if (state == null) {
            state = getArguments();
            if (state == null)
                return;
        }
        symbol = state.getString("SYMBOL");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that loadContent reads, so a recreated fragment gets its symbol
        // back.
        outState.putString("SYMBOL", symbol);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simplechart;
    }

    @Override
    protected void setupView(View root, Bundle savedInstanceState) {
        chart = (LineChart) root.findViewById(R.id.simplechart);
        chart.setHighlightEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightIndicatorEnabled(false);
        chart.setDescription(null);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        // Shown until populateChart either draws data or sets the no-data text.
        chart.setNoDataText(getActivity().getString(R.string.loading));
        chart.fitScreen();
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setGridBackgroundColor(Color.TRANSPARENT); // for line charts

        // open the full chart
        chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // symbol is read at click time, so the click follows any change made by
                // refreshData.
                Bundle extras = new Bundle(); // Intent extras
                extras.putString("SYMBOL", symbol);

                // In a dual-pane layout the host gets onRestore with the symbol and then status
                // 101, and no new activity is started.
                if (getActivity().getResources().getBoolean(R.bool.dual_pane)) {
                    listener.onRestore(extras);
                    listener.onStatus(101);
                    return;
                }
                // Otherwise opens the advanced chart activity class that FragmentFactory returns,
                // passing the symbol as an extra.
                Intent fullscreen = new Intent(getActivity(), FragmentFactory.getInstance(getActivity()).getAdvancedChartClass());
                fullscreen.putExtra("SYMBOL", symbol);
                startActivity(fullscreen);
            }
        });

        // 3. Set the yAxis properties
        yAxis = chart.getAxisLeft();
        // This is the left axis disabled above. populateChart sets its min and max on each
        // rebuild.
        yAxis.setTypeface(null);
        yAxis.setTextSize(12f);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        // Keeps the range from being forced to include 0, so the padded min and max from
        // populateChart apply.
        yAxis.setStartAtZero(false);

        // 4. Set the bottom axis properties
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.RED);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);

        // 5. Initialize list
        dataSets = new ArrayList<>();

        // 6. Initialize time indexes
        symbolIndices = new Hashtable<>();
        labels = new ArrayList<>();
        // Stored in the static field, so the most recent setupView of any instance decides the
        // padding mode.
        displayMode = AppResources2.getInstance().getSimpleChartDrawMode(getActivity());
    }

    @Override
    public void onDataChanged(final DataListenerType type) {

        // Only intraday OHLC updates rebuild the chart. stock must be non-null here for the checks
        // below.
        if(type == DataListenerType.OHLC_INTRADAY){
            Boolean populateChart = true;
            // When the clear-in-preopen setting is on, marketType is 7 and the cached item's
            // typeCode is 1, the chart is blanked and not rebuilt.
            if(AppResources2.getInstance().isSimpleChartClearInPreopen(getActivity()) && stock.marketType == 7
                    && MarketDataCache.getInstance().getOrCreateItem(stock.symbol).typeCode == 1) {
                chart.setNoDataText("");
                chart.invalidate();
                populateChart = false;
            }
            if (populateChart) {
                // Clearing, animating and rebuilding run on the UI thread. Polling, which onCreate
                // left off, is then switched on.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clearChart();
                        chart.animateX(500);
                        populateChart();
                        setPolling(true);
                    }
                });
            }
        }
    }

    @Override
    protected void bindData(Bundle state) {
    }

    @Override
    public void refreshData(Bundle extras) {
        // Stops polling first, which unregisters the listener for the previous stock before symbol
        // and stock change.
        onPollStop();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearChart();
            }
        });

        // If extras is null or the symbol is blank, polling stays stopped. A blank SYMBOL still
        // overwrites symbol.
        if (extras != null) {
            symbol = extras.getString("SYMBOL");
            if(InputValidator.isNotBlank(symbol)) {
                // refresh stock data
                stock = MixDataManager.getInstance().getStockWithRefresh(symbol);
                // Fresh entries list and counters for the new stock, set before onPollStart
                // registers and requests history.
                entries = new ArrayList<>();
                prevIndex = -1;
                entryIndex = -1;
                onPollStart();
            }
        }
    }

    @Override
    protected void onPoll() {
        Boolean populateChart = true;
        // Same preopen rule as onDataChanged, but here a null stock skips the check and clearChart
        // runs directly.
        if(stock != null && AppResources2.getInstance().isSimpleChartClearInPreopen(AppResources2.getInstance().getAppContext()) &&
                stock.marketType == 7 && MarketDataCache.getInstance().getOrCreateItem(stock.symbol).typeCode == 1){
            chart.setNoDataText("");
            clearChart();
            populateChart = false;
        }

        // Rebuilds only when the collection's startTime is later than lastResumeTime.
        // lastResumeTime is then set to now, so a later poll rebuilds only if startTime moves past
        // this poll.
        if (populateChart && InputValidator.isNotBlank(symbol) && OhlcChartManager.getInstance().getDailyChart(symbol) != null &&
                OhlcChartManager.getInstance().getDailyChart(symbol).startTime > lastResumeTime) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clearChart();
                    populateChart();
                }
            });
            lastResumeTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onPollStop() {
        // Unregisters under stock.toKey(), the key onPollStart registered with, then makes the
        // intraday stock request. Both steps are skipped for a null stock.
        if (stock != null) {
            OhlcChartManager.getInstance().removeSimpleChartListener(stock.toKey(), this);
            // stop polling for chart data
            OhlcChartManager.getInstance().requestIntradayStock(stock, MixHistoryType.INTRA_DAY_HISTORY);
        }
        super.onPollStop();
    }

    @Override
    protected void onPollStart() {
        if (stock != null) {
            // Registers this fragment under stock.toKey(), then requests intraday history. Both
            // steps are skipped for a null stock.
            OhlcChartManager.getInstance().addSimpleChartListener(stock.toKey(), this);
            // load chart data
            OhlcChartManager.getInstance().requestHistory(stock, MixHistoryType.INTRA_DAY_HISTORY);
        }
        super.onPollStart();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // loadContent must run first, because the stock lookup needs symbol.
        loadContent(state);
        stock = MixDataManager.getInstance().getStockWithRefresh(symbol);
        entries = new ArrayList<>();
        prevIndex = -1;
        entryIndex = -1;
        // 60 000 ms poll interval. Polling starts off and onDataChanged turns it on.
        setPollInterval(60 * 1000);
        setPolling(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container adds the returned view itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        setupView(root, savedInstanceState);
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Empties the chart on pause, and a later rebuild refills it.
        clearChart();
    }
}
