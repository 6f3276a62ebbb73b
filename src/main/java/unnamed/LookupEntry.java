/*
 * Plain holder pairing a value with a name and a rank that defaults to 0.
 */
package unnamed;

public class LookupEntry{
    public String value;
    public String name;
    public int rank=0;
    public LookupEntry(){
        
    }

   
}
