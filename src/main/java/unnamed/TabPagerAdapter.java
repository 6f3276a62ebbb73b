/*
 * Three-tab pager for one symbol. getItem builds a fresh page by position, and each page gets the
 * symbol in its own Bundle. saveState adds the symbol to the pager's saved state, and restoreState
 * accepts only state carrying the same symbol.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Tabs of the detail quote: the symbol's chart, its depth and its time and sales, each given the
 * symbol as "SYMBOL".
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
        // Positions 0 and 1 come from the factory. Position 2, and any higher position, gets a
        // SymbolTimeAndSalesFragment.
        FragmentFactory factory = FragmentFactory.getInstance(context);
        PollingFragment page;
        switch (position) {
            case 0:
                page = factory.createStatementContent(listener);
                break;
            case 1:
                page = factory.createRatesContent(listener);
                break;
            default:
                page = new SymbolTimeAndSalesFragment(listener);
                break;
        }

        // A new Bundle per page, so no two pages share or change each other's arguments.
        Bundle args = new Bundle();
        args.putString("SYMBOL", symbol);
        page.setArguments(args);
        return page;
    }

    /**
     * The saved pages carry the symbol, so a pager rebuilt for another symbol does not take them.
     */
    @Override
    public Parcelable saveState() {
        // FragmentStatePagerAdapter can return null when it has nothing to save, and then no
        // symbol is added.
        Bundle state = (Bundle) super.saveState();
        if (state != null) {
            state.putString("SYMBOL", symbol);
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // State from another symbol is dropped whole, so every page is built again by getItem. The
        // cast relies on saveState having produced a Bundle.
        if (state != null && symbol.equals(((Bundle) state).getString("SYMBOL"))) {
            super.restoreState(state, loader);
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with the switches in getItem and getPageTitle, which map positions 0,
        // 1 and 2.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.tab_chart);
            case 1:
                return context.getString(R.string.tab_depth);
            default:
                return context.getString(R.string.tab_time_and_sales);
        }
    }
}
