/*
 * Claims a gesture in onInterceptTouchEvent when it starts on a visible drag handle or remove
 * view, then follows it in onTouchEvent. dragFrom, dragTo and removeAt carry the gesture between
 * the two, with INVALID_POSITION meaning none. A move ends in drop and a removal in remove when
 * the finger lifts; a cancel resets the gesture without calling either.
 */
package net.pelnotix.android.ui.util.DragSort;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import unnamed.R;

/**
 * A list whose rows can be moved by their drag_handle view and removed by their click_remove
 * view. Positions passed to the listeners count adapter rows only, not header rows.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	private DropListener dropListener;
	private RemoveListener removeListener;
	private int dragFrom = INVALID_POSITION;
	private int dragTo = INVALID_POSITION;
	private int removeAt = INVALID_POSITION;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		this.dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		this.removeListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (dropListener != null && isOnView(position, R.id.drag_handle, ev)) {
				dragFrom = position;
				dragTo = position;
				setRowAlpha(dragFrom, 0.5f);
				// Returning true sends this down event and the rest of the gesture to onTouchEvent
				// instead of to the row.
				return true;
			}
			if (removeListener != null && isOnView(position, R.id.click_remove, ev)) {
				removeAt = position;
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragFrom == INVALID_POSITION && removeAt == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		int first = getHeaderViewsCount();
		// getAdapter counts header and footer rows too. With 2 headers, 10 items and 1 footer it
		// returns 13, which gives first 2 and last 2+13-2-1-1 = 11.
		int last = first + getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount() - 1;

		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (dragFrom != INVALID_POSITION && position != INVALID_POSITION) {
					// Clamping keeps the target on item rows while the finger is over headers or
					// footers; an invalid position, such as a gap, keeps the last target.
					dragTo = Math.max(first, Math.min(last, position));
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragFrom != INVALID_POSITION) {
					setRowAlpha(dragFrom, 1f);
					// Subtracting first turns list positions into item indexes: positions 2 and 11
					// above become 0 and 9.
					dropListener.drop(dragFrom - first, dragTo - first);
				} else if (position == removeAt) {
					removeListener.remove(removeAt - first);
				}
				dragFrom = INVALID_POSITION;
				removeAt = INVALID_POSITION;
				break;
			case MotionEvent.ACTION_CANCEL:
				// With no drag in progress the index is negative, getChildAt returns null and
				// nothing changes.
				setRowAlpha(dragFrom, 1f);
				dragFrom = INVALID_POSITION;
				removeAt = INVALID_POSITION;
				break;
		}
		return true;
	}

	private boolean isOnView(int position, int viewId, MotionEvent ev) {
		if (position == INVALID_POSITION) {
			return false;
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		View view = row == null ? null : row.findViewById(viewId);
		if (view == null || view.getVisibility() != VISIBLE) {
			return false;
		}
		Rect rect = new Rect();
		view.getDrawingRect(rect);
		// Moves the view's rectangle into list coordinates, the frame that the event's x and y
		// use.
		offsetDescendantRectToMyCoords(view, rect);
		return rect.contains((int) ev.getX(), (int) ev.getY());
	}

	private void setRowAlpha(int position, float alpha) {
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row != null) {
			row.setAlpha(alpha);
		}
	}
}
