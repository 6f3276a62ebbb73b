/*
 * Plain history entry holding a title, a note and a history type, plus three flags that all start
 * false.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.constants.MixHistoryType;

public class MixHistoryEntry {

    public String title;
    public String note;
    public boolean selected = false;
    public boolean pinned = false;
    public boolean archived = false;
    public MixHistoryType historyType;
}
