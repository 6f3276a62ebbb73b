/*
 * Pager adapter with one page for each entry of types, which comes from ListenerRegistry's enabled
 * types. Each page is a new SocialMediaListFragment for that type, and the type string is its
 * title. To show a changed selection, callers call clear to read the types again and then
 * notifyChanged.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * One page per enabled social media type, in the order of socialmedia_types.
 */
public class SocialMediaPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final FragmentListener host;
    /**
     * Not final because clear replaces it; getCount, getItem and getPageTitle all read this field,
     * so they agree after each replace.
     */
    private ArrayList<String> types;

    public SocialMediaPagerAdapter(FragmentManager fm, Context context, FragmentListener host) {
        super(fm);
        this.context = context;
        this.host = host;
        this.types = ListenerRegistry.getInstance().getEnabledTypes(context);
    }

    /**
     * Takes the types enabled now; notifyChanged rebuilds the pages.
     */
    public void clear() {
        types = ListenerRegistry.getInstance().getEnabledTypes(context);
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return SocialMediaListFragment.newInstance(host, types.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // page whose type was removed or moved cannot survive with old content.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position);
    }
}
