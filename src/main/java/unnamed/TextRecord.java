/*
 * Plain holder for a code, name, description and note, with balance from BalanceHolder.
 */
package unnamed;

public class TextRecord extends BalanceHolder {

    public String code;
    public String name;
    public String description;
    public String note;

    public TextRecord() {

    }
}
