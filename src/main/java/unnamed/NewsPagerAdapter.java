/*
 * Supplies the two tabs of a news pager: position 0 builds a NewsPageFragment and every other
 * position builds an AnnouncementPageFragment. Both get the same host listener, and the tab titles
 * come from string resources through the stored context.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Two pages: the news list and the announcements list.
 */
public class NewsPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final FragmentListener host;

    public NewsPagerAdapter(FragmentManager fm, Context context, FragmentListener host) {
        super(fm);
        this.context = context;
        this.host = host;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 is the news page; since getCount is 2, every other position means
        // announcements.
        if (position == 0) {
            return new NewsPageFragment(host);
        }
        return new AnnouncementPageFragment(host);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title uses the same position rule as getItem, so tab labels and pages stay paired.
        return context.getString(position == 0 ? R.string.title_news : R.string.title_announcements);
    }
}
