/*
 * Keeps a horizontal row of tab views in step with a ViewPager. setViewPager builds one tab per
 * adapter page into the inner TabStrip and registers pageListener on the pager. Each scroll or
 * selection event from the pager then moves the strip's indicator and scrolls this view. TabStrip
 * holds the indicator's page and fraction and redraws on every change, so the line slides between
 * neighbouring tabs during a swipe. The style setters affect only tabs built by a later
 * setViewPager call, while a new colorizer applies at once through a redraw.
 */
package net.pelnotix.android.ui.util.SlidingTab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles over a ViewPager, one per page of its adapter, with a line under the
 * selected tab that follows the pager as it scrolls. Tapping a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the color of the line under the tab at a position.
     */
    public interface TabColorizer {
        /**
         * Called on every draw of the strip with the page the line starts from, and the result
         * goes straight to Paint.setColor, so it is a packed ARGB int.
         */
        int getIndicatorColor(int position);
    }

    /**
     * The only child of this scroll view; tabs are added in page order after the old ones are
     * removed, so child index i is always page i.
     */
    private final TabStrip tabStrip;
    /**
     * Kept so the next setViewPager can unregister the listener; tab clicks also read this field.
     */
    private ViewPager viewPager;
    /**
     * 0 means no custom layout, so a plain TextView is created for each tab.
     */
    private int tabViewLayoutId;
    /**
     * 0 means no inner view is looked up, and the title goes into the tab only if the tab itself
     * is a TextView.
     */
    private int tabViewTextViewId;
    /**
     * When true each tab gets width 0 and weight 1, so with 4 tabs each takes a quarter of the
     * strip's width; otherwise tabs wrap their content.
     */
    private boolean distributeEvenly;
    /**
     * -1, like any negative value, leaves the title's own size untouched.
     */
    private float textSize = -1;
    /**
     * Null keeps the tab view's own typeface.
     */
    private Typeface typeface;

    /**
     * A single instance, so the same object that was added to a pager can later be removed from
     * it.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the swipe and positionOffset its fraction from 0
            // to 1 toward the next page, which the strip uses to interpolate the line.
            tabStrip.onScrolled(position, positionOffset);
            View tab = tabStrip.getChildAt(position);
            if (tab != null) {
                // Scrolls to the tab's left edge plus the same fraction of its width: a tab at
                // x=200 with width 100 at offset 0.5 scrolls to 250. getChildAt gives null past
                // the last tab, for example when the adapter has more pages than when the tabs
                // were built.
                scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                // Only the tab at the new position is marked selected, so a state-based background
                // or text color on the tab views can highlight it.
                tabStrip.getChildAt(i).setSelected(i == position);
            }
            // Resets the fraction to 0, so the line sits fully under the selected tab even if no
            // further scroll event arrives.
            tabStrip.onScrolled(position, 0f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least this view's width, which the weights of evenly spread
        // tabs need in order to fill it.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        // A HorizontalScrollView hosts a single child, so every tab goes into this strip.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each tab is inflated from layoutId; its title goes into the TextView textViewId, or into the
     * tab itself when that id is 0 and the tab is a TextView.
     */
    public void setCustomTabView(int layoutId, int textViewId) {
        tabViewLayoutId = layoutId;
        tabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Title size in pixels; a negative size keeps the tab view's own size.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        tabStrip.colorizer = colorizer;
        // Redraws with the new colors at once, unlike the other setters, which wait for the tabs
        // to be rebuilt.
        tabStrip.invalidate();
    }

    /**
     * Builds the tabs from the pager's adapter. Call again after the adapter's pages change.
     */
    public void setViewPager(ViewPager pager) {
        // Old tabs go first, so repeated calls rebuild the row instead of appending to it.
        tabStrip.removeAllViews();
        if (viewPager != null) {
            // Unregistering the previous pager stops it from moving this strip after a switch.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager == null) {
            // A null pager leaves the strip empty with no listener registered.
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            // With no adapter the listener stays registered but no tabs are built; calling again
            // once an adapter is set builds them.
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflated against the strip but not attached to it; the lp built below is what the
            // strip actually uses.
            View tab = tabViewLayoutId != 0
                    ? LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false)
                    : new TextView(getContext());
            // A null result from findViewById falls through to using the tab itself if it is a
            // TextView, and a tab that is neither gets no title text.
            TextView title = tabViewTextViewId != 0 ? (TextView) tab.findViewById(tabViewTextViewId) : null;
            if (title == null && tab instanceof TextView) {
                title = (TextView) tab;
            }
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
                title.setGravity(Gravity.CENTER);
                if (textSize >= 0) {
                    // The size is taken as raw pixels, not scaled units.
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                if (typeface != null) {
                    title.setTypeface(typeface);
                }
            }
            LinearLayout.LayoutParams lp = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so the click goes to whichever pager is
                    // currently set.
                    viewPager.setCurrentItem(position);
                }
            });
            // Marks the pager's current page as selected before any page event arrives.
            tab.setSelected(i == pager.getCurrentItem());
            tabStrip.addView(tab, lp);
        }
        // Without this the line would stay at the strip's previous position, which starts at 0,
        // until the first page event.
        tabStrip.onScrolled(pager.getCurrentItem(), 0f);
    }

    /**
     * The row of tabs; draws the line under the selected one.
     */
    private static class TabStrip extends LinearLayout {
        /**
         * Reused on every draw; only its color changes.
         */
        private final Paint paint = new Paint();
        private final int thickness;
        private TabColorizer colorizer;
        private int position;
        /**
         * Page index and its fraction toward the next page; an offset of 0 puts the line exactly
         * under position.
         */
        private float offset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout normally skips onDraw; clearing this flag makes onDraw run so the line
            // gets drawn.
            setWillNotDraw(false);
            // 3 dp in pixels, e.g. 9 at density 3.0; the cast truncates, so density 1.5 gives 4.
            thickness = (int) (3 * getResources().getDisplayMetrics().density);
        }

        void onScrolled(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                // An empty strip, or a position past the last tab, draws no line.
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            // Both edges move linearly toward the next tab's edges: with tab 0 at 0..100, tab 1 at
            // 100..300 and offset 0.25, the line spans 25..150. The last tab has no next tab, so
            // the line stays under it.
            if (offset > 0f && next != null) {
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            // Without a colorizer a fixed default color is used.
            paint.setColor(colorizer != null ? colorizer.getIndicatorColor(position) : 0xff33b5e5);
            // The line fills the bottom thickness pixels of the strip.
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
        }
    }
}
