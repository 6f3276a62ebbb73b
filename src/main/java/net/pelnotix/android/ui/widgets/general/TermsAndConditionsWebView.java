/*
 * Watches its own scroll position and, once the top edge passes a configured percentage of the
 * scaled content height, tells the attached terms fragment to enable its agree button, at most
 * once per setFragment call.
 */
package net.pelnotix.android.ui.widgets.general;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import unnamed.AppResources2;
import unnamed.TermsFragment;

public class TermsAndConditionsWebView extends WebView {
	private TermsFragment fragment;
	public TermsAndConditionsWebView(Context context) {
		super(context);
	}

	public TermsAndConditionsWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The threshold is the scaled content height times the percentage over 100. For example,
		// content 2000 at scale 1.5 with percentage 80 gives 2400, so t must exceed 2400.
		if (t > (long)((getContentHeight() * getScale()) / 100.0f * (AppResources2.getInstance().getEulaScrollPercentage(getContext())))) {
			if (fragment != null) {
				fragment.enableAgreeButton();
				// Clearing the reference makes later scrolls skip the call.
				fragment = null;
			}
		}
	}

	public void setFragment(TermsFragment fragment) {
		this.fragment = fragment;
	}
}
