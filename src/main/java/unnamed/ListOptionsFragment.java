package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Dialog listing OptionItems through its themed adapters (ListOptionsFragment$1..$3).
 */
public class ListOptionsFragment extends DialogFragment {
}
