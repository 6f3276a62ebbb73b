/*
 * Runnable that forwards meta information to MixSettings: run wraps the first entry of symbols in
 * a MixResponseEventArgs and calls either the exchange or the system meta callback, as
 * isExchangeMeta selects.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.constants.MixType;
import net.pelnotix.android.pricemix.shared.events.MixResponseEventArgs;

class MetaInfoNotifier implements Runnable {

	public String[] symbols = null;
	public String source = null;
	public boolean isExchangeMeta = true;
	
	public MetaInfoNotifier(String[] content, String source, boolean isExchangeMeta) {
		
		this.symbols = content;
		this.source = source;
		this.isExchangeMeta = isExchangeMeta;
	}

	@Override
	public void run() {
		if(isExchangeMeta)
		{
			// Only symbols[0] is sent, and the state pair carries source in this branch but the
			// fixed "SYSTEM" marker in the other.
			ObjectPair state = new ObjectPair(null, source);
			MixResponseEventArgs args = new MixResponseEventArgs(this, false, MixType.EXCHANGE_META_INFO, 
			symbols[0], null, state);
			
			MixSettings.getInstance().onExchangeMetaInfo(args);
		}
		else
		{
			ObjectPair state = new ObjectPair(null, "SYSTEM");
			MixResponseEventArgs args = new MixResponseEventArgs(this, false, MixType.SYS_META_INFO, 
			symbols[0], null, state);
			
			MixSettings.getInstance().onSysMetaInfo(args);
		}
	}
	
}
