/*
 * Runs a Runnable once, just before a view's next draw, and then removes itself. attach registers
 * one instance both as the pre-draw listener and as the attach-state listener. onPreDraw
 * unregisters before running the action, and detaching the view from its window also unregisters
 * it without running the action.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class PreDrawAction implements View.OnAttachStateChangeListener,
		ViewTreeObserver.OnPreDrawListener {
	private final View view;
	/**
	 * Not final, because a reattached view can have a different tree observer;
	 * onViewAttachedToWindow refreshes it.
	 */
	private ViewTreeObserver observer;
	private final Runnable action;

	private PreDrawAction(View view, Runnable action) {
		this.view = view;
		observer = view.getViewTreeObserver();
		this.action = action;
	}

	public static PreDrawAction attach(View view, Runnable action) {
		PreDrawAction preDrawAction = new PreDrawAction(view, action);
		view.getViewTreeObserver().addOnPreDrawListener(preDrawAction);
		view.addOnAttachStateChangeListener(preDrawAction);
		return preDrawAction;
	}

	public void detach() {
		android.view.ViewTreeObserver viewtreeobserver;
		// A stored observer that is no longer alive cannot take removals, so the view's current
		// observer is used in its place.
		if (observer.isAlive()) {
			viewtreeobserver = observer;
		} else {
			viewtreeobserver = view.getViewTreeObserver();
		}
		viewtreeobserver.removeOnPreDrawListener(this);
		view.removeOnAttachStateChangeListener(this);
	}

	public boolean onPreDraw() {
		detach();
		action.run();
		// Returning true lets the pending draw go ahead.
		return true;
	}

	public void onViewAttachedToWindow(View view1) {
		observer = view1.getViewTreeObserver();
	}

	public void onViewDetachedFromWindow(View view) {
		detach();
	}
}
