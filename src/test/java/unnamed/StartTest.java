/*
 * Robolectric tests of how the app starts and of its login form. The first test depends on its own
 * order of steps. On a fresh application the splash screen leads to language selection. Picking
 * the first language stores "EN" and starts login. A second splash run then goes straight to
 * login. The second test checks that login refuses a blank user name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import net.pelnotix.android.ui.shared.LanguageSelectionActivity;
import net.pelnotix.android.ui.shared.LoginActivity;
import net.pelnotix.android.ui.shared.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds the splash through setup, which creates, starts and resumes it, and returns the
     * intent it fired. If nothing was started this returns null, and the callers' getComponent
     * would then throw.
     */
    private Intent startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunAsksLanguageThenLaterRunsGoToLogin() {
        assertEquals(LanguageSelectionActivity.class.getName(), startSplash().getComponent().getClassName());

        LanguageSelectionActivity language = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) language.findViewById(R.id.language_list);
        // Clicks the first row of the language list by hand. The checks below expect this alone to
        // store "EN" and start LoginActivity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(language).getNextStartedActivity().getComponent().getClassName());
        assertEquals("EN", PreferenceStore.getInstance().getLanguage(RuntimeEnvironment.getApplication()));

        // This has to run after the language click. The stored language is what turns the splash's
        // target from LanguageSelectionActivity into LoginActivity.
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyUserName() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.txt_password)).setText("secret");
        // Only the password was filled in, so the user name is still empty. The message view must
        // then show the login_enter_username string.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.login_enter_username),
                ((TextView) login.findViewById(R.id.txt_login_message)).getText().toString());
    }
}
