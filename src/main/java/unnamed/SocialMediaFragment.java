/*
 * Shows the social media feeds as pages in a pager with a sliding tab strip, and rebuilds them
 * when the registry reports new feed types. The constructor registers the fragment with
 * ListenerRegistry, whose onDataChanged calls clear and refresh the adapter and re-bind the tabs.
 * When no pages remain, a message is shown that starts a login when tapped. onCreate also asks for
 * a login when the registry says one is needed.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.ui.util.SlidingTab.SlidingTabLayout;

public class SocialMediaFragment extends BaseFragment implements DataListener2 {

    private FragmentListener host;

    SlidingTabLayout slidingTabs;

    private SocialMediaPagerAdapter socialMediaPagerAdapter;

    private ViewPager socialMediaPager;

    private TextView responseMessageView;


    /**
     * Used when the framework recreates the fragment: the host starts null and is filled in by
     * onAttach. It still registers as a listener, through the other constructor.
     */
    public SocialMediaFragment() {
        this((FragmentListener) null);
    }

    /**
     * Restored by the framework: the host is the parent fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so a host recovered here is the one setupView hands
        // to the pager adapter. Both the local field and the inherited listener get it.
        if (host == null && getParentFragment() instanceof FragmentListener) {
            host = listener = (FragmentListener) getParentFragment();
        }
    }

    public SocialMediaFragment(FragmentListener host) {
        super(host);
        this.host = host;
        ListenerRegistry.getInstance().addListener(this);
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        responseMessageView = (TextView) v.findViewById(R.id.tvResponseMsg);

        socialMediaPager = (ViewPager) v.findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive, so their views stay built
        // while swiping.
        socialMediaPager.setOffscreenPageLimit(3);
        socialMediaPagerAdapter = FragmentFactory.getInstance(getActivity()).createSocialMediaPagerAdapter(getChildFragmentManager(), getActivity(), host);
        socialMediaPager.setAdapter(socialMediaPagerAdapter);

        final int[] colors_list = R.styleable.main_colors;
        final TypedArray colors =
                getActivity().obtainStyledAttributes(colors_list);
        slidingTabs = (SlidingTabLayout) v.findViewById(R.id.sliding_tabs);
        slidingTabs.setCustomTabView(R.layout.item_tab_title, 0);
        slidingTabs.setDistributeEvenly(true);
        slidingTabs.setTextSize(-1);
        slidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return colors.getColor(0, 0);
            }
        });

        slidingTabs.setViewPager(socialMediaPager);

        // Tapping the message starts the login
        responseMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListenerRegistry.getInstance().login(getActivity());
            }
        });
    }

    /**
     * Expects setupView to have run, since it uses the adapter, the message view and the tab
     * strip; other data types are ignored. After clear, a count of 0 shows the message. Any other
     * count hides it, and it keeps its space because it is set to INVISIBLE rather than GONE.
     */
    @Override
    public void onDataChanged(DataListenerType type) {
        if (type == DataListenerType.SOCIAL_MEDIA_TYPES) {

            socialMediaPagerAdapter.clear();
            responseMessageView.setVisibility(socialMediaPagerAdapter.getCount() == 0 ? View.VISIBLE : View.INVISIBLE);
            socialMediaPagerAdapter.notifyChanged();

            // Rebuild the tabs for the new pages
            slidingTabs.setViewPager(socialMediaPager);

        }
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social_media_vp;
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ListenerRegistry.getInstance().needsLogin(getActivity()))
            ListenerRegistry.getInstance().login(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        setupView(v, savedInstanceState);
        bindData(savedInstanceState);
        return v;
    }

}
