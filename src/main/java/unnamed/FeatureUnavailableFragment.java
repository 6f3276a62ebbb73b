/*
 * Placeholder page that inflates a fixed feature-unavailable layout. Every data hook (loadContent,
 * setupView, bindData, refreshData) has an empty body, so bundles passed to it are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FeatureUnavailableFragment extends BaseFragment {
    @Override
    public void loadContent(Bundle bundle) {
        //EMPTY
    }

    @Override
    protected void setupView(View view, Bundle b) {
        //EMPTY
    }

    @Override
    protected void bindData(Bundle b) {
        //EMPTY
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feature_unavailable;
    }

    @Override
    public void refreshData(Bundle bundle) {
        //EMPTY
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(),parent,false);
    }
}
