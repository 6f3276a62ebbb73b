package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Hands out the dialog builders of the fragment factories.
 */
public class AlertBuilderFactory {
    private static AlertBuilderFactory instance;

    public static AlertBuilderFactory getInstance() {
        if (instance == null) {
            instance = new AlertBuilderFactory();
        }
        return instance;
    }

    public AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}
