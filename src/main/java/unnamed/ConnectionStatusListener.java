package unnamed;

import java.util.EventListener;

import net.pelnotix.android.pricemix.shared.events.ConnectionStatusEventArgs;

/**
 * The interface representing a listener of real-time connection status.
 */
public interface ConnectionStatusListener extends EventListener {

    /**
     * Handles the ConnectionStatusChangedEvent.
     *
     * @param e an instance of the ConnectionStatusEventArgs type
     */
    void onConnectionStatusChanged(ConnectionStatusEventArgs e);
}
