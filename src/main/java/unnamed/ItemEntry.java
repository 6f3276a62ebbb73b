/*
 * Holds one code and value pair, the item that ItemGroup reads from tags 243 and 244 and writes
 * back.
 */
package unnamed;

public class ItemEntry {
    private String code;
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    
}
