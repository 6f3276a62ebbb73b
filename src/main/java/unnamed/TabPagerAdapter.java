package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Tabs of the detail quote: the symbol's chart and its depth, each built by the fragment factory
 * with the symbol as "SYMBOL".
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final FragmentListener listener;
    private final String symbol;

    public TabPagerAdapter(FragmentManager fm, Context context, FragmentListener listener, String symbol) {
        super(fm);
        this.context = context;
        this.listener = listener;
        this.symbol = symbol;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentFactory factory = FragmentFactory.getInstance(context);
        PollingFragment page = position == 0 ? factory.createStatementContent(listener) : factory.createRatesContent(listener);

        Bundle args = new Bundle();
        args.putString("SYMBOL", symbol);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.tab_chart : R.string.tab_depth);
    }
}
