/*
 * Hosts the terms screen: an empty-container layout into which onCreate adds the terms fragment,
 * while the base-class content and view hooks do nothing here. Pressing back ends the whole
 * process instead of leaving the screen.
 */
package net.pelnotix.android.ui.widgets.general;

import android.os.Bundle;

import net.pelnotix.android.ui.base.ActivityBase;

import unnamed.R;
import unnamed.FragmentFactory;

public class TermsAndConditionActivity extends ActivityBase {

    @Override
    protected void loadContent(Bundle savedInstanceState) {

    }
	
    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

	}
	
	@Override
	public void onBackPressed() {
		System.exit(0);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the one already added and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.empty_container, FragmentFactory.getInstance(this).createTermsFragment()).commit();
        }
    }
}
