/*
 * Fixed three-page pager for the global market summary. getItem and getPageTitle share one
 * position mapping (0 indices, 1 the nested commodities pager, anything else currencies), so both
 * switches must change together; the context only resolves titles.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The global market summary on one screen: indices, commodities and currencies pages.
 */
public class GmsPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    public GmsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new GmsIndicesFragment();
            case 1:
                return new GmsCommoditiesPagerFragment();
            // default also takes any position past 2, though getCount never offers one.
            default:
                return new CurrenciesFragment();
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases the switches tell apart.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.gms_tab_indices);
            case 1:
                return context.getString(R.string.gms_tab_commodities);
            default:
                return context.getString(R.string.gms_tab_currencies);
        }
    }
}
