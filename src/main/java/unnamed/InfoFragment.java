package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Dialog whose button listeners (InfoFragmentDismissListener) close it.
 */
public class InfoFragment extends DialogFragment {
}
