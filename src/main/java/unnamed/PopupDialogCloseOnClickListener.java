/*
 * A view click listener that dismisses the dialog fragment it was built with, whichever view fired
 * the click.
 */
package unnamed;

import android.view.View;

/**
 * Any click on the attached view closes the owning dialog fragment.
 */
class PopupDialogCloseOnClickListener implements View.OnClickListener {
    final PopupDialogFragment fragment;

    PopupDialogCloseOnClickListener(PopupDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.dismiss();
    }
}
