package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages of the cash transfer screen: built by the fragment factory, filled by the screen's own
 * work.
 */
public class SectionPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final FragmentListener listener;

    public SectionPagerAdapter(FragmentManager fm, Context context, FragmentListener listener) {
        super(fm);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
