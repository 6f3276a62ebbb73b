/*
 * Holds the helpers the Robolectric tests share: running the main looper, polling a condition
 * while it runs, starting the app and logging in once per process, reading and pressing alert
 * dialogs, and searching fragment and view trees depth-first. loggedIn relies on login and await.
 * login itself waits for old send threads to end before pressing the button. forget lets a test
 * drop a value kept in a static field, so the next test sees it unset.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import net.pelnotix.android.ui.shared.LoginActivity;
import net.pelnotix.android.ui.shared.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The steps the tests share: the app's start and price login, waiting on the main thread, dialogs,
 * finding fragments and views, and forgetting a singleton the app keeps for the process.
 */
final class AppSteps {
    private AppSteps() {
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread until done holds, for up to 20 seconds.
     */
    static void await(String what, Callable<Boolean> done) throws Exception {
        // 200 polls with a 100 ms sleep between them give the 20 seconds. The main looper runs
        // before each check, so callbacks posted from background threads are seen.
        for (int i = 0; i < 200; i++) {
            idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Starts as the app does (the splash screen) and logs in to the price feed as the documented
     * user unless an earlier test did.
     */
    static void loggedIn() throws Exception {
        // Building the splash screen runs its start-up. The intent it starts is then taken off and
        // dropped, so it is not mistaken later for an activity a test's own screen started.
        Shadows.shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        // When the registry's contains2 reports NXS, an earlier test in this process is taken to
        // have logged in already, and the login is skipped.
        if (DeviceRegistry.getInstance().contains2("NXS")) {
            return;
        }
        final LoginActivity login = login("demo", "demo123");
        // Either outcome of the login screen ends the wait: it started another activity, or it is
        // finishing itself.
        await("login", () -> Shadows.shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
    }

    /**
     * Opens the login screen, which closes an open price session, and logs in once that session's
     * send thread has ended, as it has by the time a user has typed.
     */
    static LoginActivity login(String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Checks the name of every live thread. The button is pressed only once none of them
        // begins with "Send Thread".
        await("the closed session's send thread", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("Send Thread")));
        ((TextView) login.findViewById(R.id.txt_username)).setText(user);
        ((TextView) login.findViewById(R.id.txt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * The alert dialog shown last, once the main thread has run.
     */
    static AlertDialog latestDialog() {
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return Shadows.shadowOf(dialog).getMessage().toString();
    }

    /**
     * Presses a dialog button; its listener runs from the main thread.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Sets a static field to null through reflection, private ones included. A non-static field
     * would make set fail, since the target object passed is null.
     */
    static void forget(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Each fragment is tested before its own children, so the first match in depth-first order
        // wins over later siblings. Returns null when nothing in the tree matches.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Uses the same depth-first order as find, over views, and the given view itself counts as a
     * match.
     */
    static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
