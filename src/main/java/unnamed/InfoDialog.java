package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Dialog whose button listeners (InfoDialogNoActionListener) close it.
 */
public class InfoDialog extends DialogFragment {
}
