/*
 * Single-method callback; each price event delivered to it arrives as a
 * PriceDataReceivedEventArgs.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;

/**
 * Receives the price events of the types it was registered for (DataListenerRegistration).
 */
public interface DataListener {
    void onPriceDataReceived(PriceDataReceivedEventArgs e);
}
