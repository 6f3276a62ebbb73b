package unnamed;

import android.content.DialogInterface;

class RightsFragment$9 implements DialogInterface.OnClickListener {
    final RightsFragment this$0;

    RightsFragment$9(RightsFragment rightsfragment) {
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
