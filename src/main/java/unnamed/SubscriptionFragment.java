/*
 * Shows rights subscription pages in a pager with a sliding tab strip. It passes the fragment's
 * arguments, a symbol key and a portfolio ID, on to the pager adapter. loadContent later hands new
 * arguments to the adapter and refreshes it, and the adapter also refreshes whenever the user
 * starts dragging the pager. onCreateView only runs setupView, so bindData is not called here.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.pelnotix.android.ui.util.SlidingTab.SlidingTabLayout;

public class SubscriptionFragment extends BaseFragment {
    private FragmentListener host;

    private SubscriptionPagerAdapter subscriptionPagerAdapter;

    private ViewPager viewPager;

    /**
     * For recreation by the framework; this constructor leaves the host field null.
     */
    public SubscriptionFragment() {
        super((FragmentListener) null);
    }

    public SubscriptionFragment(FragmentListener host) {
        super(host);
        this.host = host;
    }

    /**
     * Requires setupView to have run first, since the adapter is created there. The incoming
     * Bundle is used as the new arguments, not as saved state.
     */
    @Override
    public void loadContent(Bundle savedInstanceState) {
        // The page takes the new symbol and portfolio.
        subscriptionPagerAdapter.setArguments(savedInstanceState);
        subscriptionPagerAdapter.refresh();
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        Bundle bdl = this.getArguments();
        // Without arguments the pages get empty symbol and portfolio keys
        if(bdl == null) {
            bdl = new Bundle();
            bdl.putString("SYMBOL_KEY", null);
            bdl.putString("PortfolioID", null);
        }

        viewPager = (ViewPager) v.findViewById(R.id.vp_rights_subscription);
        subscriptionPagerAdapter = new SubscriptionPagerAdapter(getChildFragmentManager(), getActivity(), host, bdl);
        viewPager.setAdapter(subscriptionPagerAdapter);

        final int[] colors_list = R.styleable.main_colors;
        final TypedArray colors =
                getActivity().obtainStyledAttributes(colors_list);
        final SlidingTabLayout slidingTabs = (SlidingTabLayout) v.findViewById(R.id.subscription_pager_header);
        slidingTabs.setCustomTabView(R.layout.item_tab_title, 0);
        slidingTabs.setDistributeEvenly(true);
        slidingTabs.setTextSize(-1);
        slidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return colors.getColor(0, 0);
            }
        });

        slidingTabs.setViewPager(viewPager);

        // Only scroll state changes are acted on; selecting or scrolling a page does nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager's dragging state, so the pages refresh each time a swipe
                // begins, not when it settles.
                if (state == 1) {
                    // Refresh the data
                    subscriptionPagerAdapter.refresh();
                }
            }
        });
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_right_subscription_vp;
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        setupView(v, savedInstanceState);
        return v;
    }

}
