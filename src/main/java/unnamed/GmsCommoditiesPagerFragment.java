/*
 * Shows commodity pages in a swipeable pager under a sliding tab strip. setupView gives the
 * ViewPager an adapter of child fragments, then ties the tab strip to it with one indicator colour
 * read from the theme's main_colors attributes. onCreateView inflates the layout and runs
 * setupView before bindData, so the pager exists before any binding. Loading, binding and
 * refreshing are empty here, so the pager adapter supplies all content.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.pelnotix.android.ui.util.SlidingTab.SlidingTabLayout;

public class GmsCommoditiesPagerFragment extends PollingFragment {


    private GmsCommoditiesPagerAdapter pagerAdapter;

    private ViewPager pager;

    @Override
    protected void bindData(Bundle savedInstanceState) {


    }


    @Override
    public void loadContent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gms_commodities_vp;
    }


    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        pager = (ViewPager) v.findViewById(R.id.vp_gms_commodities);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pagerAdapter = new GmsCommoditiesPagerAdapter(getActivity(), getChildFragmentManager());
        pager.setAdapter(pagerAdapter);

        //Colorizing.
        final int[] mainColors = R.styleable.main_colors;
        // The colorizer below captures this array and reads it each time it is asked for a colour,
        // instead of copying the value once.
        final TypedArray typedArray = getActivity().obtainStyledAttributes(mainColors);

        SlidingTabLayout sl = (SlidingTabLayout) v.findViewById(R.id.pager_header);
        sl.setCustomTabView(R.layout.item_tab_title, 0);
        sl.setDistributeEvenly(true);
        sl.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab position gets the first attribute's colour, or 0 when that attribute
                // is not set in the theme.
                return typedArray.getColor(0, 0);
            }
        });
        // Attached last, after the tab view, spacing and colorizer are configured, so the strip is
        // built with them.
        sl.setViewPager(pager);
    }

    @Override
    public void refreshData(Bundle data) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        setupView(v, savedInstanceState);
        bindData(savedInstanceState);

        return v;
    }
}
