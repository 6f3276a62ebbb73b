/*
 * Runs all set-up in setupView, where other subclasses find their views, then picks the next
 * screen in loadContent and finishes, so the splash never stays on the back stack.
 */
package net.pelnotix.android.ui.shared;

import android.content.Intent;
import android.os.Bundle;

import net.pelnotix.android.ui.base.ActivityBase;

import unnamed.AppResources2;
import unnamed.FragmentFactory;
import unnamed.LocaleSettings;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.ThemeManager;

/**
 * The launcher: prepares settings, language and theme, then opens the language choice on the
 * first run of this version and the login otherwise.
 */
public class SplashActivity extends ActivityBase {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        AppResources2.getInstance().setAppContext(getApplicationContext());
        PreferenceStore.getInstance().initCacheDirectory(this);
        LocaleSettings.getInstance().loadLanguage(this);
        LocaleSettings.getInstance().loadRegion(this);
        // The codes are built after both language and region are loaded.
        LocaleSettings.getInstance().buildLanguageCodes(this);
        ThemeManager.getInstance().init(getApplicationContext());
    }

    @Override
    protected void loadContent(Bundle savedInstanceState) {
        String savedVersion = PreferenceStore.getInstance().getVersion(this);
        // Any mismatch with the current version name, not only a newer one, counts as a first run.
        boolean firstRun = !savedVersion.equals(AppResources2.getInstance().getVersionName(this));
        FragmentFactory factory = FragmentFactory.getInstance(this);
        // The factory names both target classes, so which activity opens depends on it.
        startActivity(new Intent(this, firstRun ? factory.getLanguageSelectionClass() : factory.getLoginClass()));
        finish();
    }
}
