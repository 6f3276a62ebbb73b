package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Dialog that closes on a click on its view (PopupDialogFragment$1).
 */
public class PopupDialogFragment extends DialogFragment {
}
