package unnamed;

import android.content.DialogInterface;

class SaveAndDismissListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    SaveAndDismissListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive action runs before the dialog is dismissed. Which is ignored.
        fragment.onPositiveAction();
        dialog.dismiss();
    }
}
