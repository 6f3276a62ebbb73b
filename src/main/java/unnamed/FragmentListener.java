/*
 * Callbacks for reporting an int status and for saving or restoring Bundle state.
 */
package unnamed;

import android.os.Bundle;

public interface FragmentListener {
	public void onStatus(int state);
	public void onSave(Bundle state);
	public void onRestore(Bundle state);
}
