/*
 * An activity base that checks request codes on starts not routed through a fragment, then always
 * passes the start on to the superclass. mStartedActivityFromFragment, declared here, gates
 * activity starts, and an inherited flag gates intent-sender starts.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class dw extends dv
{
	/**
	 * This is read only in startActivityForResult, and nothing in this class sets it.
	 */
	protected boolean mStartedActivityFromFragment;

	protected dw()
	{
	}

	// Request codes are only validated for starts that did not come from a fragment.
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options)
	{
		// A request code of -1 skips the check, as for a start that expects no result.
		if (!mStartedActivityFromFragment && requestCode != -1)
		{
			checkForValidRequestCode(requestCode);
		}
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues,
										   int extraFlags, Bundle options) throws IntentSender.SendIntentException
	{
		if (!mStartedIntentSenderFromFragment && requestCode != -1)
		{
			checkForValidRequestCode(requestCode);
		}
		super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
	}
}
