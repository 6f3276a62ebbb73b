/*
 * Lists the entries of language_value_array and acts on a tap: it stores the tapped entry as the
 * language, rebuilds the language codes and records the app version, then opens the next screen
 * and closes itself.
 */
package net.pelnotix.android.ui.shared;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.pelnotix.android.ui.base.ActivityBase;
import net.pelnotix.android.ui.widgets.general.TermsAndConditionActivity;

import unnamed.AppResources2;
import unnamed.FragmentFactory;
import unnamed.LocaleSettings;
import unnamed.PreferenceStore;
import unnamed.R;

/**
 * First-run language choice: saves the chosen language, then shows the terms where they are
 * required, or the login.
 */
public class LanguageSelectionActivity extends ActivityBase {
    private ListView languageList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language_selection;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        languageList = (ListView) findViewById(R.id.language_list);
    }

    @Override
    protected void loadContent(Bundle savedInstanceState) {
        // The array is final so the click listener can read it; a row's position indexes this same
        // array, which also feeds the adapter.
        final String[] languages = getResources().getStringArray(R.array.language_value_array);
        languageList.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_spinner_item, languages));
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLanguage(languages[position]);
            }
        });
    }

    private void selectLanguage(String language) {
        LocaleSettings.getInstance().setLanguage(language);
        LocaleSettings.getInstance().saveLanguage(this, language);
        // The codes are rebuilt after the language is set, so they follow the new choice.
        LocaleSettings.getInstance().buildLanguageCodes(this);
        // Saving the version goes with SplashActivity's check, which opens this screen while the
        // saved version differs from the app's version name.
        PreferenceStore.getInstance().saveVersion(this);
        Class<?> next = AppResources2.getInstance().isTermsAndConditionShown(this)
                ? TermsAndConditionActivity.class : FragmentFactory.getInstance(this).getLoginClass();
        startActivity(new Intent(this, next));
        // finish keeps this screen off the back stack.
        finish();
    }
}
