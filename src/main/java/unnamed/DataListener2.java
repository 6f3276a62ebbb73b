/*
 * Single-method callback that receives a DataListenerType through onDataChanged.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;

public interface DataListener2 {

    void onDataChanged(DataListenerType dataListenerType);
}
