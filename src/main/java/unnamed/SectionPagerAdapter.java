/*
 * Supplies a fixed three-page pager: getItem builds a new fragment for each position with the
 * shared listener, and getPageTitle picks the matching string resource.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages of the cash transfer screen: bank accounts, withdrawal and cash statement.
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
        switch (position) {
            case 0:
                return new BankAccountsFragment(listener);
            case 1:
                return new WithdrawalFragment(listener);
            // Any position other than 0 or 1 lands here; given getCount, the pager only asks for 0
            // to 2.
            default:
                return new CashStatementFragment(listener);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Array order must match getItem's cases, and a position outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        int[] titles = {R.string.cash_bank_accounts, R.string.cash_withdrawal, R.string.cash_statement};
        return context.getString(titles[position]);
    }
}
