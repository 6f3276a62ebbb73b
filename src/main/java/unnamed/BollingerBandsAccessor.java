/*
 * Links the upper and lower band instances and selects which line an instance draws.
 */
package unnamed;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

public interface BollingerBandsAccessor {
    public BollingerBands getUpperBand();

    public void setUpperBand(BollingerBands band);

    public void setBandType(ChartConstants.BollingerBandType type);

    public BollingerBands getLowerBand();

    public void setLowerBand(BollingerBands band);
}
