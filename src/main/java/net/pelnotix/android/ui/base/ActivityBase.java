/*
 * Fixes the order of start-up work for every subclass: the layout is set before setupView, so
 * findViewById finds its views, and loadContent runs last, once they exist.
 */
package net.pelnotix.android.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities: sets the layout, then lets the activity set up its views and
 * load its content.
 */
public abstract class ActivityBase extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void setupView(Bundle savedInstanceState);

    protected abstract void loadContent(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Both steps get the saved state, so a subclass can skip work the system restores itself.
        setupView(savedInstanceState);
        loadContent(savedInstanceState);
    }
}
