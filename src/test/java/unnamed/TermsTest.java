/*
 * A Robolectric test of the terms screen. The agree button starts disabled and becomes enabled
 * once the terms view is scrolled. Tapping it starts LoginActivity and finishes the terms screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.Button;

import net.pelnotix.android.ui.shared.LoginActivity;
import net.pelnotix.android.ui.widgets.general.TermsAndConditionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    @Test
    public void agreeStaysDisabledUntilTheTermsAreScrolled() {
        TermsAndConditionActivity terms = Robolectric.buildActivity(TermsAndConditionActivity.class).setup().get();
        // Runs whatever the activity posted to the main looper during setup, so agree is checked
        // in its settled state.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Button agree = (Button) terms.findViewById(R.id.agree_button);
        assertFalse(agree.isEnabled());

        // A scroll of 10 pixels is enough. Enabling must happen during the scroll itself, because
        // the check right after does not idle the looper.
        terms.findViewById(R.id.terms_view).scrollTo(0, 10);
        assertTrue(agree.isEnabled());

        agree.performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        // Starting login is not enough: the terms screen must also be finishing, so it does not
        // stay on the back stack.
        assertTrue(terms.isFinishing());
    }
}
