package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Dialog whose button listeners (NoticeFragmentDismissListener) close it.
 */
public class NoticeFragment extends DialogFragment {
}
