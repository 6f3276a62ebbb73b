package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ads SDK (not rebuilt): its view tracking is not here, so binding records
 * nothing.
 */
public class ViewBinder {
    private final Context context;
    private final View view;

    public ViewBinder(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void bind(ViewWrapper adView) {
    }
}
