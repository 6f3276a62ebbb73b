/*
 * Shows news pages in a swipeable pager under a sliding tab strip and, when its view is created,
 * sends the news title to the listener so the host can show it. The view is built in onCreateView,
 * which runs setupView and then bindData. The loading, refresh and polling hooks are left empty.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.pelnotix.android.ui.util.SlidingTab.SlidingTabLayout;

public class NewsAnnouncementFragment extends BaseFragment {
    private FragmentListener host;

    private NewsPagerAdapter newsPagerAdapter;

    private ViewPager viewPager;

    public NewsAnnouncementFragment(FragmentListener host) {
        super(host);
        this.host = host;
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {

    }

    /**
     * Builds the pager adapter on the child fragment manager, so the news pages live inside this
     * fragment. It then ties the tab strip to the pager. setViewPager comes last, after the
     * adapter and all the tab options are in place.
     */
    @Override
    protected void setupView(View v, Bundle savedInstanceState) {

        viewPager = (ViewPager) v.findViewById(R.id.vp_news_announcement);
        newsPagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), getActivity(), host);
        viewPager.setAdapter(newsPagerAdapter);

        final int[] colors_list = R.styleable.main_colors;
        final TypedArray colors =
                getActivity().obtainStyledAttributes(colors_list);
        final SlidingTabLayout slidingTabs = (SlidingTabLayout) v.findViewById(R.id.pager_header);
        slidingTabs.setCustomTabView(R.layout.item_tab_title, 0);
        slidingTabs.setDistributeEvenly(true);
        slidingTabs.setTextSize(-1);
        slidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            // Each tab gets the same indicator color, whatever its position: the first attribute
            // of the main_colors style, or 0 if the theme does not set it.
            @Override
            public int getIndicatorColor(int position) {
                return colors.getColor(0, 0);
            }
        });

        slidingTabs.setViewPager(viewPager);
    }

    @Override
    public void setPolling(boolean polling) {

    }

    @Override
    protected void bindData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newsannouncment_vp;
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onPoll() {

    }

    @Override
    public void startPolling() {

    }

    @Override
    protected void stopPolling() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        setupView(v, savedInstanceState);
        bindData(savedInstanceState);
        // The title travels as a Bundle under the key TITLE through the inherited listener, after
        // the view has been set up.
        Bundle title = new Bundle();
        title.putString("TITLE", getActivity().getString(R.string.title_news));
        listener.onSave(title);
        return v;
    }
}
