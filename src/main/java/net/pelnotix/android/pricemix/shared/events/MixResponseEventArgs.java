/*
 * Bundles one reply into a java.util.EventObject, whose constructor rejects a null source with
 * IllegalArgumentException. Every other field is public, filled once by the constructors and open
 * to change by any holder.
 */
package net.pelnotix.android.pricemix.shared.events;

import java.util.EventObject;

import net.pelnotix.android.pricemix.shared.constants.MixType;

import unnamed.ObjectPair;

/**
 * The reply to one mix HTTP request: its kind, whether a body came back, the body, the URL sent
 * and the state the requester attached.
 */
public class MixResponseEventArgs extends EventObject {

	public boolean success;

	public MixType mixType;

	public String response;

	public String url;

	public ObjectPair state;

	public String arg;

	/**
	 * Without an extra argument, arg is set to the empty string rather than left null.
	 */
	public MixResponseEventArgs(Object source, boolean success, MixType mixType, String response, String url, ObjectPair state) {
		this(source, success, mixType, response, url, state, "");
	}

	public MixResponseEventArgs(Object source, boolean success, MixType mixType, String response, String url, ObjectPair state,
			String arg) {
		super(source);
		this.success = success;
		this.mixType = mixType;
		this.response = response;
		this.url = url;
		this.state = state;
		this.arg = arg;
	}
}
