/*
 * Single-page pager for the rights subscription. getItem builds a RightsFragment from the current
 * arguments and keeps it, so that refresh can reload it later. setArguments only changes what
 * later getItem and refresh calls use; it does not reload the page by itself.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The rights subscription page, for the symbol (SYMBOL_KEY) and portfolio (PortfolioID) of its
 * arguments.
 */
public class SubscriptionPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final FragmentListener host;
    private Bundle args;
    /**
     * The page built by the last getItem call, or null until one has run.
     */
    private PollingFragment rightsPage;

    public SubscriptionPagerAdapter(FragmentManager fm, Context context, FragmentListener host, Bundle args) {
        super(fm);
        this.context = context;
        this.host = host;
        this.args = args;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the manager holds no fragment for the
        // position. After a restore, rightsPage can therefore stay null, and refresh does nothing.
        rightsPage = new RightsFragment(host);
        rightsPage.setArguments(args);
        return rightsPage;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(R.string.rights_subscription);
    }

    public void setArguments(Bundle args) {
        this.args = args;
    }

    /**
     * Loads the page again with the current arguments.
     */
    public void refresh() {
        // Does nothing until a page has been built. It passes the arguments most recently set.
        if (rightsPage != null) {
            rightsPage.loadContent(args);
        }
    }
}
