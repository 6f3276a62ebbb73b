/*
 * Keeps the current language, region and comma-joined language codes in one shared instance, and
 * builds contexts whose resources use a chosen locale. The language and region are loaded and
 * saved through PreferenceStore. Saving only persists a value; the in-memory field changes only
 * through the matching load or set method, so the two steps are separate.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleSettings {
    private static LocaleSettings instance;
    private String language = "";
    private String region = "";    
    /**
     * Null until buildLanguageCodes runs.
     */
    private String languageCodes;

    protected LocaleSettings() {

    }

    public static LocaleSettings getInstance() {
        if(instance == null)
            instance = new LocaleSettings();

        return instance;
    }

    @SuppressWarnings("deprecation")
    public static Context createLocalizedContext(Context context, String langKey){
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = new Locale(langKey);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            configuration.setLayoutDirection(locale);
            Locale.setDefault(locale);
            return context.createConfigurationContext(configuration);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            Locale.setDefault(locale);
            return context.createConfigurationContext(configuration);
        } else {
            Locale.setDefault(locale);
            configuration.locale = locale;
            // Before JELLY_BEAN_MR1 the existing resources are updated in place and the same
            // context is returned, rather than a new one.
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
        return context;
    }

    public void loadLanguage(Context context){
        this.language = PreferenceStore.getInstance().getLanguage(context);
    }

    public void saveLanguage(Context context, String lang){
        PreferenceStore.getInstance().saveLanguage(context, lang);
    }

    public void setLanguage(String language){
        this.language = language;
    }

    public String getLanguage(){
        return language;
    }

    public String getLanguageCodes(){
        return languageCodes;
    }

    public void loadRegion(Context context){
        // The region value comes from the numeric-language preference.
        this.region = PreferenceStore.getInstance().getNumericLanguage(context);
    }

    public void saveRegion(Context context, String region){
        PreferenceStore.getInstance().saveNumericLanguage(context, region);
    }

    public void setRegion(String region){
        this.region = region;
    }

    public String getRegion(){
        return region;
    }

    // Builds a comma separated list with one entry per configured language value
    public void buildLanguageCodes(Context context){
        // Resetting first keeps repeated calls from growing the list; for example ["en","ar"]
        // gives "en,ar", and an empty array leaves "".
        languageCodes = "";

        String[] languages = context.getResources().getStringArray(R.array.language_value_array);
        for(int ctr=0; ctr < languages.length; ctr++){
            languageCodes += languages[ctr];

            if(ctr != (languages.length - 1)){
                languageCodes += ",";
            }
        }
    }
}
