/*
 * Builds a tabbed pager screen: a ViewPager gets its adapter from FragmentFactory, and a
 * SlidingTabLayout header is bound to it and given an indicator colour from a styled attribute.
 * The page source, dataSource, is the FragmentListener passed to the one-argument constructor.
 * After the framework recreates the fragment through the no-argument constructor, onAttach takes
 * it from the parent fragment instead. onCreateView inflates the layout and calls setupView
 * itself. loadContent, bindData and refreshData do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.pelnotix.android.ui.util.SlidingTab.SlidingTabLayout;

public class CashTransferFragment extends PollingFragment {

    private ViewPager viewPager;
    private SectionPagerAdapter pagerAdapter;
    private FragmentListener dataSource;

    public CashTransferFragment() {
    }

    /**
     * Restored by the framework: the source of the pages is the host, the parent fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a listener already given to the constructor; otherwise uses the parent fragment
        // only when it implements FragmentListener, storing it in both dataSource and the
        // inherited listener field.
        if (dataSource == null && getParentFragment() instanceof FragmentListener) {
            dataSource = listener = (FragmentListener) getParentFragment();
        }
    }

    public CashTransferFragment(FragmentListener parent) {
        super(parent);
        this.dataSource = parent;
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.vp_cashtransfer);
        // The adapter receives dataSource, so this relies on onAttach having run first, which the
        // framework does before onCreateView.
        pagerAdapter =
                FragmentFactory.getInstance(getContext()).createCashTransferAdapter(getChildFragmentManager(), getActivity(), dataSource);
        viewPager.setAdapter(pagerAdapter);

        int[] attrs = R.styleable.main_colors;

        final TypedArray ta = getActivity().obtainStyledAttributes(attrs);
        SlidingTabLayout tabs = (SlidingTabLayout) view.findViewById(R.id.pager_header);
        tabs.setCustomTabView(R.layout.item_tab_title, 0);
        tabs.setDistributeEvenly(true);
        tabs.setTextSize(-1);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab position gets the same colour: the first attribute of main_colors, or
                // 0 when that attribute is not set.
                return ta.getColor(0, 0);
            }

        });
        tabs.setViewPager(viewPager);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cashtransfer_vp;
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false so the view is not attached to container here; the framework adds the
        // returned view itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        setupView(root, savedInstanceState);
        return root;
    }
}
