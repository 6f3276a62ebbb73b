/*
 * Builds and shows one dialog per triggered alert using the builder from FragmentFactory;
 * AlertManager posts the call to the main thread when a feed line marks an alert as met.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows the user an alert the server found met.
 */
public class AlertHelper {
    private final Context context;

    public AlertHelper(Context context) {
        this.context = context;
    }

    /**
     * The alert's line and the value that met it (reason, R).
     */
    public void show(AlertMessage alert) {
        AlertDialog.Builder builder = FragmentFactory.getInstance(context).createAlertBuilder(context);
        builder.setTitle(R.string.alert_triggered);
        builder.setMessage(context.getString(R.string.alert_triggered_message,
                AlertManager.getInstance().describe(context, alert), alert.reason));
        builder.setPositiveButton(R.string.ok, new AlertHelperListener(this));
        builder.show();
    }
}
