/*
 * Identifies a symbol by its code: equals and hashCode use only code, so two symbols with
 * different ids but the same code are equal. Because equals uses instanceof, a subclass instance
 * can equal a Symbol.
 */
package unnamed;

public class Symbol {

    public long id = 0;
    public String code = "";
    public boolean active = true;
    public String name = "";
    public long lastUpdate = 0;

    public Symbol() {

    }

    public Symbol(long id, String code) {
        this.id = id;
        this.code = code;
    }

    public Symbol(long id, String code, boolean active) {
        this.id = id;
        this.code = code;
        this.active = active;
    }
    /**
	 * 
	 * Overrides java.lang.Object.equals(). Compares with the code field of the object
	 */

    @Override
    public boolean equals( Object obj ) {
        
        if( null == obj ) {
            return false;
        }

        if ( obj instanceof Symbol ) {
            // The other object's code receives the equals call, so it must not be null; hashCode
            // maps a null code to 0.
            return ((Symbol) obj).code.equals(this.code);
        }

        return false;
    }

    @Override
    public int hashCode(){
        return code == null ? 0 : code.hashCode();
    }
}
