/*
 * Holds a code, a label and a list of tags that starts empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TextRecord2 {

    public String code;
    public String label;
    public List<String> tags = new ArrayList<String>();
}
