/*
 * Lists the four connection modes, from PRICE_ONLY to NGP_AUTH.
 */
package net.pelnotix.android.pricemix.shared.constants;

public enum ConnectionMode {
	PRICE_ONLY,
	SSO_DIRECT,
	BROKER_IN_HOUSE,
	NGP_AUTH
}
