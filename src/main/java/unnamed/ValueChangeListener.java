/*
 * Callback that receives a changed string value together with an integer key.
 */
package unnamed;

import java.util.EventListener;

public interface ValueChangeListener extends EventListener {
	void onValueChanged(String value, int key);
}
