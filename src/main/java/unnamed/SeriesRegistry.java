/*
 * Lazily created single instance holding a key-to-series Hashtable; getSeriesByKey hands out the
 * table itself, so every caller shares and changes the same map.
 */
package unnamed;

import java.util.Hashtable;

import net.pelnotix.android.ui.widgets.chart.core.StockChart;

public class SeriesRegistry {

    private StockChart chart = null;

    private static SeriesRegistry instance = null;
    Hashtable<String, ChartSeries> seriesByKey;

    private SeriesRegistry() {
        seriesByKey = new Hashtable<String, ChartSeries>();
    }

    /**
     * The first call creates the instance; later calls return it.
     */
    public static SeriesRegistry getInstance() {
        if (instance == null) {
            instance = new SeriesRegistry();
        }
        return instance;
    }


    public Hashtable<String, ChartSeries> getSeriesByKey() {
        return seriesByKey;
    }
}
