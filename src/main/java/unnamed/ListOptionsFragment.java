package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Dialog listing OptionItems through its themed adapters (FirstThemedOptionAdapter, SecondThemedOptionAdapter, ThirdThemedOptionAdapter).
 */
public class ListOptionsFragment extends DialogFragment {
}
