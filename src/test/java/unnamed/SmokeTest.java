package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void readsSettings() {
        assertEquals("127.0.0.1", RuntimeEnvironment.getApplication().getString(R.string.qs_url));
        assertEquals(9006, AppResources2.getInstance().getPort(RuntimeEnvironment.getApplication()));
    }
}
