package unnamed;

import android.view.View;

/**
 * Any click on the attached view closes the owning dialog fragment.
 */
class PopupDialogFragment$1 implements View.OnClickListener {
    final PopupDialogFragment fragment;

    PopupDialogFragment$1(PopupDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.dismiss();
    }
}
