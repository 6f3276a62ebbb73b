package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Dialog that closes on a click on its view (PopupDialogCloseOnClickListener).
 */
public class PopupDialogFragment extends DialogFragment {
}
