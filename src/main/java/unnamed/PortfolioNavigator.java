package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * Opens the price portfolio manager. The screener series the feed delivers have no screen here.
 */
public class PortfolioNavigator {
    private static PortfolioNavigator instance;

    public static synchronized PortfolioNavigator getInstance() {
        if (instance == null) {
            instance = new PortfolioNavigator();
        }
        return instance;
    }

    public void open(Activity activity) {
        PortfolioEditor.getInstance().load(activity);
        PortfolioEditor.getInstance().editPortfolios(activity);
    }

    public void navigate(List<HistorySeries> data) {
    }
}
