/*
 * Host fragment that gives each required BaseHostFragment callback an empty body, so restoring,
 * symbol changes and page switches have no effect on it.
 */
package unnamed;

import android.os.Bundle;

public class NullHostFragment extends BaseHostFragment {
    @Override
    public void restoreState(Bundle savedInstance) {
    }

    @Override
    public void setSymbol(String symbol) {
    }

    @Override
    public void showView(int viewMode) {

    }

    @Override
    public void prepareArguments(Bundle savedInstance) {

    }

    @Override
    protected void restoreViewState(Bundle state) {

    }
}
