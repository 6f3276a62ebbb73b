package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's price alerts as the feed reports them (group 220).
 */
public class AlertManager {
    private static AlertManager instance;
    private final List<AlertMessage> alerts = new ArrayList<AlertMessage>();

    public static synchronized AlertManager getInstance() {
        if (instance == null) {
            instance = new AlertManager();
        }
        return instance;
    }

    public synchronized void addAlert(AlertMessage alert) {
        alerts.add(alert);
    }

    /**
     * The quick alert dialog for a symbol key, as the watchlist popup opens it.
     */
    public void addAlert(Context context, String key) {
    }
}
