/*
 * Wraps one drawable and recolors it through a color filter that follows the drawable's current
 * state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class TintedStateListDrawable extends StateListDrawable {

	private ColorStateList tintList;
	private PorterDuff.Mode tintMode;

	public TintedStateListDrawable(Drawable drawable, ColorStateList tintList, PorterDuff.Mode tintMode) {
		this.tintList = tintList;
		this.tintMode = tintMode;
		// An empty state set matches every state, so this drawable is shown for all states.
		addState(new int[0], drawable);
	}

	@Override
	protected boolean onStateChange(int[] states) {
		if (tintList != null) {
			super.setColorFilter(tintList.getColorForState(states, 0), tintMode);
		}
		return super.onStateChange(states);
	}
}
