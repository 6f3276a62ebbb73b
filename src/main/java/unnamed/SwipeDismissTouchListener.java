/*
 * Swipe-to-dismiss for RecyclerView rows. ACTION_DOWN finds the child under the finger and starts
 * a VelocityTracker if callbacks.canDismiss allows that position. ACTION_MOVE turns into a swipe
 * once movement is past the touch slop and mostly horizontal, sliding and fading the row.
 * ACTION_UP dismisses on a drag past half the width or a fast enough fling, slides the row off,
 * then performDismiss collapses its height. pendingCount counts these in-flight dismissals; when
 * the last collapse ends, all positions go to onDismissed in one call, sorted descending, and rows
 * are reset. createScrollListener pauses swiping while the list itself is being dragged.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SwipeDismissTouchListener implements View.OnTouchListener {

    // Cached ViewConfiguration and system-wide constant values
    private int touchSlop;
    /**
     * Sixteen times the system minimum, so a fling must be much faster than a normal one to
     * dismiss.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Used for the slide-out, the snap-back and the height collapse.
     */
    private long animationDuration;

    // Fixed properties
    private RecyclerView recyclerView;
    private DismissCallbacks callbacks;
    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero

    // Transient properties
    private List<PendingDismiss> pendingDismisses = new ArrayList<>();
    /**
     * Plus or minus touchSlop, subtracted from the drag so the row starts moving from where the
     * slop was crossed; with slop 8 and deltaX 20 the translation is 12.
     */
    private int dragOffset;
    /**
     * Dismissals started but not yet collapsed; raised in ACTION_UP and lowered at each collapse
     * end, and the batch is reported only when it reaches 0.
     */
    private int pendingCount = 0;
    /**
     * Adapter position of downView, or INVALID_POSITION when there is no candidate or a batch was
     * just reported.
     */
    private int downPosition;
    private View downView;
    private float downX;
    private float downY;
    private boolean swiping;
    private boolean swipeDisabled;
    private VelocityTracker velocityTracker;

    /**
     * The callback interface used to inform the client about a successful dismissal of one or
     * more list item positions.
     */
    public interface DismissCallbacks {
        /**
         * Called to determine whether the given position can be dismissed.
         */
        boolean canDismiss(int position);

        /**
         * Called when the user has indicated they would like to dismiss one or more list item positions.
         *
         * @param recyclerView                    The originating {@link RecyclerView}.
         * @param recyclerViewAdapterPositionList The dismissed positions.
         */
        void onDismissed(RecyclerView recyclerView, int[] recyclerViewAdapterPositionList);
    }

    public SwipeDismissTouchListener(RecyclerView recyclerView, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(recyclerView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration =
                recyclerView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
    }

    /**
     * Holds one collapsed row until its batch is reported. compareTo orders positions 3 and 7 as 7
     * then 3.
     */
    class PendingDismiss implements Comparable<PendingDismiss> {
        public PendingDismiss(int position, View view) {
            this.position = position;
            this.view = view;
        }

        public int position;
        public View view;

        @Override
        public int compareTo(PendingDismiss other) {
            // Sort by descending position
            return other.position - position;
        }
    }

    /**
     * Shrinks the row's height to 1 through repeated layout-param updates. The shared end listener
     * reports only after every pending collapse has finished.
     */
    private void performDismiss(final View dismissView, final int dismissPosition) {
        // Animate the dismissed list item to zero-height and fire the dismiss callback when
        // all dismissed list item animations have completed.

        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                --pendingCount;
                if (pendingCount == 0) {
                    // No active animations, process all pending dismisses.
                    // Sort by descending position
                    Collections.sort(pendingDismisses);

                    // The loop fills the array index by index in the sorted order. For dismissed
                    // positions 2 and 5 the callback gets {5, 2}, so removing items in array order
                    // leaves the remaining positions valid.
                    int[] dismissPositions = new int[pendingDismisses.size()];
                    for (int i = pendingDismisses.size() - 1; i >= 0; i--) {
                        dismissPositions[i] = pendingDismisses.get(i).position;
                    }
                    callbacks.onDismissed(recyclerView, dismissPositions);

                    // Reset downPosition to avoid MotionEvent.ACTION_UP trying to start a dismiss
                    // and dismiss twice before the list can be relayed out
                    downPosition = ListView.INVALID_POSITION;

                    ViewGroup.LayoutParams lp;
                    for (PendingDismiss pendingDismiss : pendingDismisses) {
                        // Reset view presentation
                        pendingDismiss.view.setAlpha(1f);
                        pendingDismiss.view.setTranslationX(0);
                        lp = pendingDismiss.view.getLayoutParams();
                        lp.height = originalHeight;
                        pendingDismiss.view.setLayoutParams(lp);
                    }
                    long now = SystemClock.uptimeMillis();
                    // A synthetic ACTION_CANCEL makes the RecyclerView drop any touch sequence it
                    // was tracking during the animations.
                    MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    recyclerView.dispatchTouchEvent(cancelEvent);

                    pendingDismisses.clear();
                }
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                dismissView.setLayoutParams(lp);
            }
        });

        // Added before start, so the entry is in the list when the end listener sorts it.
        pendingDismisses.add(new PendingDismiss(dismissPosition, dismissView));
        animator.start();
    }

    public RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Swiping is off only while the user drags the list, and back on in any other
                // scroll state.
                setSwipeEnabled(newState != RecyclerView.SCROLL_STATE_DRAGGING);
            }

            @Override
            public void onScrolled(RecyclerView v, int dx, int dy) {
                // Do nothing
            }
        };
    }

    /**
     * Enables or disables (<em>pauses</em> or <em>resumes</em>) watching for swipe-to-dismiss gestures.
     *
     * @param enabled Whether or not to watch for gestures.
     */
    public void setSwipeEnabled(boolean enabled) {
        swipeDisabled = !enabled;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The width is read lazily, since the list may not be laid out when constructed; while it
        // stays below 2 it is read again on each event.
        if (viewWidth < 2) {
            viewWidth = recyclerView.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (swipeDisabled) {
                    return false;
                }
                Rect rect = new Rect();
                int childCount = recyclerView.getChildCount();
                int[] listViewCoordinates = new int[2];
                recyclerView.getLocationOnScreen(listViewCoordinates);
                // Raw screen coordinates minus the list's screen origin give list-local
                // coordinates, matching getHitRect, which is relative to the parent.
                int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
                int y = (int) motionEvent.getRawY() - listViewCoordinates[1];
                View child;
                for (int i = 0; i < childCount; i++) {
                    child = recyclerView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        downView = child;
                        break;
                    }
                }

                if (downView != null) {
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                    // getChildAdapterPosition on API 22 and above, the layout position on older
                    // versions.
                    downPosition = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? recyclerView
                            .getChildAdapterPosition(downView) : recyclerView.getChildLayoutPosition(downView);
                    // Rows that cannot be dismissed get no tracker, so later MOVE, UP and CANCEL
                    // events are ignored.
                    if (callbacks.canDismiss(downPosition)) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(motionEvent);
                    } else {
                        downView = null;
                    }
                }
                // Not consumed, so the RecyclerView still handles the press for scrolling and
                // clicks.
                return false;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                // A row that was already sliding animates back to rest before the state is
                // cleared.
                if (downView != null && swiping) {
                    // cancel
                    downView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                downView = null;
                downPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                // Velocity is in pixels per second after computeCurrentVelocity(1000). With width
                // 1080, a swiped deltaX of 600 is more than 540, so the row is dismissed to the
                // right.
                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // viewWidth / 2 is integer division before the comparison.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                if (dismiss && downPosition != ListView.INVALID_POSITION) {
                    // dismiss
                    final View downView = this.downView; // downView gets null'd
                    // before animation ends
                    final int downPosition = this.downPosition;
                    // Counted here, before the slide-out, so a batch is not reported while other
                    // rows are still sliding.
                    ++pendingCount;
                    this.downView.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationDuration)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    performDismiss(downView, downPosition);
                                }
                            });
                } else {
                    // cancel
                    this.downView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                }
                // Every finished gesture clears the tracker and state, so the next ACTION_DOWN
                // starts fresh.
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                this.downView = null;
                this.downPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }
                if (swipeDisabled) {
                    return false;
                }
                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // A swipe starts when horizontal travel passes the slop and vertical travel is
                // under half of it. With slop 16 and dx 30, dy 10 starts a swipe but dy 20 does
                // not.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    dragOffset = (deltaX > 0 ? touchSlop : -touchSlop);
                    // Stops the RecyclerView and its parents from taking over the gesture as a
                    // scroll.
                    recyclerView.requestDisallowInterceptTouchEvent(true);

                    // Cancel the RecyclerView's touch (un-highlighting the item)
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // The cancel keeps the pointer index of the current event, so the RecyclerView
                    // clears its pressed state and its own handling of this touch.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    recyclerView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    downView.setTranslationX(deltaX - dragOffset);
                    // Alpha falls linearly to 0 at half the width and is clamped to 0..1; with
                    // width 1000 and dx 250 it is 0.5.
                    downView.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Move events are consumed only once a swipe has started.
                    return true;
                }
                break;
            }
        }
        // All other cases leave the event unconsumed for the RecyclerView.
        return false;
    }
}
