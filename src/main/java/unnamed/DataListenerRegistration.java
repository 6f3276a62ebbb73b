package unnamed;

import java.util.EnumSet;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;

/**
 * A class encapsulating a data listener and its registered event types.
 */
public class DataListenerRegistration {
    /**
     * A data listener
     */
    public DataListener listener;
    /**
     * An EnumSet of data listener types registered to the corresponding listener
     */
    public EnumSet<DataListenerType> listenerTypes;

    /**
     * Class initializer.
     *
     * @param l a data listener to add to the data listener registrations collection
     * @param e an EnumSet of data listener types registered to the corresponding listener
     */
    public DataListenerRegistration(DataListener l, EnumSet<DataListenerType> e) {
        // Both arguments are stored by reference, so later changes the caller makes to the EnumSet
        // show through this registration.
        listener = l;
        listenerTypes = e;
    }
}
