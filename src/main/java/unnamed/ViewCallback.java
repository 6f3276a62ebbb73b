/*
 * Callback contract for a view becoming ready, pausing and having its view destroyed.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {

    void onViewReady(View view);

    void onPause();

    void onDestroyView();
}
