/*
 * Positive-button handler for a rights notice: it marks the given RightsFragment as confirmed and
 * then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class NoRightsOkListener implements DialogInterface.OnClickListener {
    /**
     * The fragment that onClick marks as confirmed.
     */
    final RightsFragment fragment;

    NoRightsOkListener(RightsFragment rightsfragment) {
        super();
        this.fragment = rightsfragment;
    }

    /**
     * Sets the confirmed flag to true and dismisses the dialog, ignoring which button was used.
     */
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        fragment.setConfirmed(true);
        dialoginterface.dismiss();
    }
}
