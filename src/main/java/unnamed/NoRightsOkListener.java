package unnamed;

import android.content.DialogInterface;

class NoRightsOkListener implements DialogInterface.OnClickListener {
    final RightsFragment this$0;

    NoRightsOkListener(RightsFragment rightsfragment) {
        super();
        this.this$0 = rightsfragment;
    }

    /**
     * Sets the confirmed flag to true and dismisses the dialog, ignoring which button was used.
     */
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        this$0.setConfirmed(true);
        dialoginterface.dismiss();
    }
}
