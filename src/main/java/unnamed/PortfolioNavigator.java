package unnamed;

import java.util.List;

/**
 * Opens price portfolios.
 */
public class PortfolioNavigator {
    private static PortfolioNavigator instance;

    public static synchronized PortfolioNavigator getInstance() {
        if (instance == null) {
            instance = new PortfolioNavigator();
        }
        return instance;
    }

    public void navigate(List<HistorySeries> data) {
    }
}
