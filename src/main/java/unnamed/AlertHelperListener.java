/*
 * Dialog click listener that keeps a reference to its AlertHelper and runs no code when a button
 * is clicked.
 */
package unnamed;

import android.content.DialogInterface;

class AlertHelperListener implements DialogInterface.OnClickListener
{
    final AlertHelper outer;

    AlertHelperListener(AlertHelper alerthelper)
    {
        super();
        outer = alerthelper;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
