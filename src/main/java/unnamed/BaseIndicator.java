/*
 * Base class for the technical indicators. It builds a derived chart series that shares the source
 * series' data object and takes its key, names and currency from the source and a chart ID. It
 * also keeps the window settings that the concrete indicators share. The static factory maps a
 * chart ID to one concrete indicator with a preset color. Each indicator class shown overrides
 * calculate to read the source records and write its value into the data source's record for the
 * same timestamp, and copyFrom carries the shared settings from one indicator instance to another.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

public class BaseIndicator extends ChartSeries implements Indicator {
    /**
     * Series the indicator reads from. The constructor, setSource and copyFrom set it, and after
     * copyFrom both indicators hold the same series reference.
     */
    protected ChartSeries source;
    protected boolean useHighLow;
    /**
     * Window length in records. It defaults to 14 here, and subclass constructors such as
     * ChaikinMoneyFlow (21) or CommodityChannelIndex (5) overwrite it after super returns.
     */
    protected int period;
    public BaseIndicator relatedIndicator;
    public boolean separatePane;
    public boolean highlighted;
    protected boolean active;
    public int displayOrder;

    public BaseIndicator(ChartSeries var_cs,
                         ChartConstants.ChartID var_cid,
                         int color,
                         ChartRegion var_cr) {
        // The key is the source key plus the full and short names looked up for the chart ID, and
        // the source currency is kept.
        super(var_cs.data, new SeriesKey(var_cs.info.toKey(),
                IndicatorNames.fullName(var_cid),
                IndicatorNames.shortName(var_cid),
                var_cs.info.currency), var_cid, color, var_cr);
        this.source = var_cs;
        // These defaults apply to every indicator until a subclass constructor overwrites them.
        this.useHighLow = true;
        this.period = 14;
        this.active = true;
    }

    /**
     * Returns null for any ID without a case, such as ID_MACD_HISTOGRAM, so callers must check the
     * result.
     */
    public static BaseIndicator createIndicator(ChartConstants.ChartID cid,
                                                ChartSeries cs,
                                                ChartRegion cr) {
        switch (cid) {
            case ID_RSI: {
                return new Rsi(cs, ChartColors.chartColor10, cr);
            }
            case ID_TRIX: {
                return new Trix(cs, ChartColors.chartColor10, cr);
            }
            case ID_ZIGZAG: {
                return new ZigZagIndicator(cs, ChartColors.chartColor11, cr);
            }
            case ID_WILLS_R: {
                return new WilliamsRIndicator(cs, ChartColors.chartColor11, cr);
            }
            case ID_VOLUME_OSCILL: {
                return new VolumeOscillator(cs, ChartColors.chartColor11, cr);
            }
            case ID_TIME_SERIES_FORECAST: {
                return new TimeSeriesForecast(cs, ChartColors.chartColor11, cr);
            }
            case ID_SWING_INDEX: {
                return new SwingIndex(cs, ChartColors.chartColor11, cr);
            }
            case ID_PRICE_OSCILL: {
                return new PriceOscillator(cs, ChartColors.chartColor11, cr);
            }
            case ID_PRICE_CHANNELS: {
                return new PriceChannel(cs, ChartColors.chartColor11, cr);
            }
            case ID_PARABOLIC_SAR: {
                return new ParabolicSar(cs, ChartColors.chartColor11, cr);
            }
            case ID_MONEY_FLOW_INDEX: {
                return new MoneyFlowIndex(cs, ChartColors.chartColor9, cr);
            }
            case ID_MOVING_AVERAGE: {
                // Both moving-average IDs build the same class and pass the ID on, so one class
                // serves both.
                return new MovingAverage(cs, cid, ChartColors.chartColor9, cr);
            }
            case ID_EXP_MOVING_AVERAGE: {
                return new MovingAverage(cs, cid, ChartColors.chartColor9, cr);
            }
            case ID_VOLUME: {
                return new VolumeIndicator(cs, ChartColors.chartColor16, cr);
            }
            case ID_MACD_VOLUME: {
                return new MacdVolume(cs, ChartColors.chartColor9, cr);
            }
            case ID_MACD: {
                return new Macd(cs, ChartColors.chartColor9, cr);
            }
            case ID_SLOW_STOCHASTIC: {
                // The three stochastic IDs share one class and are told apart only by the ID
                // passed in.
                return new Stochastic(cs, cid, ChartColors.chartColor16, cr);
            }
            case ID_FAST_STOCHASTIC: {
                return new Stochastic(cs, cid, ChartColors.chartColor16, cr);
            }
            case ID_STOCHAST_OSCILL: {
                return new Stochastic(cs, cid, ChartColors.chartColor16, cr);
            }
            case ID_CHANDE_MOMENTUM_OSCILLATOR: {
                return new ChandeMomentumOscillator(cs, ChartColors.chartColor16, cr);
            }
            case ID_CHAIKIN_MONEY_FLOW: {
                return new ChaikinMoneyFlow(cs, ChartColors.chartColor16, cr);
            }
            case ID_COMMODITY_CHANNEL_INDEX: {
                return new CommodityChannelIndex(cs, ChartColors.chartColor16, cr);
            }
            case ID_BOLLINGER_BANDS: {
                return new BollingerBands(cs, ChartColors.chartColor12, cr);
            }
            case ID_AVG_TRUE_RANGE: {
                return new AverageTrueRange(cs, ChartColors.chartColor16, cr);
            }
            case ID_ACCU_DISTRI: {
                return new AccuDistriIndicator(cs, ChartColors.chartColor16, cr);
            }

        }
        return null;
    }

    @Override
    public void copyFrom(ChartSeries var_cs) {
        // Base fields are copied first. Period, useHighLow and source follow only when the other
        // series is itself an indicator, so copying from a plain series leaves them as they were.
        super.copyFrom(var_cs);
        if (var_cs instanceof BaseIndicator) {
            BaseIndicator indicator = (BaseIndicator) var_cs;
            this.period = indicator.period;
            this.useHighLow = indicator.useHighLow;
            this.source = indicator.source;
        }
    }

    /**
     * Empty here; every indicator class in this document overrides it with its own computation.
     */
    @Override
    public void calculate(ArrayList<TimedPriceValues> list, ChartDataSource var_cds, int var_si) {

    }

    public void setActive(boolean active) {

    }

    @Override
    public void setSource(ChartSeries srcSeries) {
        this.source = srcSeries;
    }

    @Override
    public boolean isOverlay() {
        return false;
    }

    @Override
    public ChartSeries getSource() {
        return this.source;
    }
}
