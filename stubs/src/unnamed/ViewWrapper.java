package unnamed;

import android.view.View;

/**
 * Stand-in for the ads SDK (not rebuilt): something that shows an ad in a view.
 */
public interface ViewWrapper {
    View getView();
}
