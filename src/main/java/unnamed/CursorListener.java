/*
 * Callback that receives a MatrixCursor through onCursorReceived.
 */
package unnamed;

import android.database.MatrixCursor;

import java.util.EventListener;

public interface CursorListener extends EventListener {

    void onCursorReceived(MatrixCursor cursor);
}
