package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Dialog whose button listeners (PopupViewDismissClickListener) close it.
 */
public class PopupViewFragment extends DialogFragment {
}
