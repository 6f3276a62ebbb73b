/*
 * Pager adapter that gives one CommoditiesFragment page per distinct sector name among
 * MixDataManager's unique stocks, and uses that name as both the page title and its GROUP
 * argument. Groups are gathered once in the constructor, so stocks that arrive later add no pages
 * until a new adapter is made.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * One page per commodity group, in the order the groups first appear.
 */
public class GmsCommoditiesPagerAdapter extends FragmentPagerAdapter {
    private final List<String> groups = new ArrayList<String>();

    public GmsCommoditiesPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        for (Stock stock : MixDataManager.getInstance().getUniqueStocks()) {
            // Stocks without a sector are skipped and repeated names are kept once, e.g. sectors
            // Metal, Energy, Metal give two pages, Metal then Energy.
            if (stock.sectorName != null && !groups.contains(stock.sectorName)) {
                groups.add(stock.sectorName);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page = new CommoditiesFragment();
        Bundle args = new Bundle();
        args.putString("GROUP", groups.get(position));
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position);
    }
}
