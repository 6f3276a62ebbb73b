/*
 * Shows the end user agreement. onCreateView inflates the layout, then setupView finds the views
 * and wires them, then bindData loads the agreement text. The web view is given this fragment so
 * that it can call enableAgreeButton. Agree opens the factory's login activity and finishes the
 * current one.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import net.pelnotix.android.ui.widgets.general.TermsAndConditionsWebView;

/**
 * Shows the end user agreement. Agree stays disabled until the web view reports that the text was
 * scrolled past eula_scroll_percentage; agreeing is recorded and the login opens.
 */
public class TermsFragment extends PollingFragment {
    private TermsAndConditionsWebView termsView;
    private Button agreeButton;

    public TermsFragment() {
    }

    /**
     * Relies on setupView having run; before that, agreeButton is null.
     */
    public void enableAgreeButton() {
        agreeButton.setEnabled(true);
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        termsView = (TermsAndConditionsWebView) view.findViewById(R.id.terms_view);
        agreeButton = (Button) view.findViewById(R.id.agree_button);
        // Disabled on every view creation, so the agreement must be scrolled again after the view
        // is rebuilt.
        agreeButton.setEnabled(false);
        // Gives the web view the reference it needs to call enableAgreeButton.
        termsView.setFragment(this);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FragmentFactory.getInstance(getActivity()).getLoginClass()));
                // Finishing the activity means Back from the login screen does not return to the
                // agreement.
                getActivity().finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_terms;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        // The agreement string resource is loaded as HTML, declared UTF-8.
        termsView.loadData(getString(R.string.end_user_agreement), "text/html", "UTF-8");
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment framework.
        View view = inflater.inflate(getLayoutId(), container, false);
        // setupView must run before bindData, because bindData uses termsView, which setupView
        // assigns.
        setupView(view, savedInstanceState);
        bindData(savedInstanceState);
        return view;
    }
}
