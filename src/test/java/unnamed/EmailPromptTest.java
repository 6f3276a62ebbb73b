/*
 * Registers an email from the main screen's menu against a SocialServer loaded from a stub data
 * file on port 9070. An invalid address must bring an error dialog and send nothing to the server.
 * A valid one must be recorded by the server with the billing code and saved in the app settings.
 * enter opens the menu item's dialog, types into its first EditText, presses the positive button
 * and runs the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Paths;

import net.pelnotix.android.ui.shared.MainActivity;
import net.pelnotix.android.ui.shared.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.SocialServer;

@RunWith(RobolectricTestRunner.class)
public class EmailPromptTest {
    private static SocialServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class and stopped after it, so every test shares the server's
        // registrations map.
        server = new SocialServer(Paths.get("stubs/data/social.txt")).start(9070);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static AlertDialog enter(MainActivity activity, String email) {
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_register_email);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        AppSteps.findView(prompt.getWindow().getDecorView(), EditText.class).setText(email);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return prompt;
    }

    @Test
    public void badAddressRefusedGoodOneRegistered() throws Exception {
        Shadows.shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog prompt = enter(activity, "not an address");
        // The error must be a new dialog, not the prompt itself, and it must show the
        // invalid-email text.
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error != prompt);
        assertEquals(activity.getString(R.string.enter_valid_email),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertTrue(server.registrations.isEmpty());

        enter(activity, "trader@example.com");
        // Registration completes off the test thread, so the map is polled up to 50 times at 100
        // ms, about five seconds, before the checks.
        for (int i = 0; i < 50 && server.registrations.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(activity.getString(R.string.billing_code), server.registrations.get("trader@example.com"));
        assertEquals("trader@example.com", AppSettings2.getInstance().getEmail());
    }
}
