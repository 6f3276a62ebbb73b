package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

/**
 * This class is used to parse a string with tilde(~) symbols, 
 * then returns specific parts of the string
 */
public class TildeFieldParser {

    /**
     * Builds the key
     *	Example: prefix~value~id
     * 
     * @param value Field after first tilde(~)
     * @param prefix Field before first tilde(~)
     * @param id Field after second tilde(~)
     * @return String key
     */
    public static String buildKey(String value, String prefix, int id){
        // Output order is prefix, value, id, not the parameter order: buildKey("b", "a", 3) gives
        // "a~b~3". A "~" inside prefix or value adds a field and shifts what the getters read
        // back.
        return prefix + "~" + value + "~" + id;
    }
    
    /**
     * Returns the first field enclosed in tilde(~) symbols
     * 
     * @param key String with tilde(~) symbols
     * @return String Value of the first field or null
     */
    public static String getFirstField(String key){
        try{
            // A null key throws inside the try and ends as a logged null. String.split drops
            // trailing empty fields, so "a~~" has only one field.
            if(key.split("~").length > 0)
                return key.split("~")[0];
        }catch(Exception ex){
            Logger.a(ex);
        }
        
        return null;
    }
    
    /**
     * Returns the second field enclosed in tilde(~) symbols
     * 
     * @param key String with tilde(~) symbols
     * @return String Value of the second field or null
     */
    public static String getSecondField(String key){
        try{
            if(key.split("~").length > 1)
                return key.split("~")[1];
        }catch(Exception ex){
            Logger.a(ex);
        }
        
        return null;
    }
    
    /**
     * Returns the first and second field 
     * 
     * @param key String with tilde(~) symbols
     * @return String first and second field enclosed in tilde(~) symbols
     */
    public static String getFirstAndSecond(String key){
    	// A missing field comes back null and is concatenated as the text "null", so key "a" gives
    	// "a~null".
    	String service2 = getSecondFieldOrNull(key);
    	String service1 = getFirstFieldOrNull(key);
    	
    	return service1 + "~" + service2;
    }

    /**
     * Returns the third field enclosed in tilde(~) symbols
     * 
     * @param key String with tilde(~) symbols
     * @return String Value of the third field or -1
     */
    public static int getThirdFieldAsInt(String key){
        try{
            // A non-numeric third field is logged and also yields -1, so -1 cannot tell a bad
            // field from a stored -1.
            if(key.split("~").length > 2)
                return Integer.parseInt(key.split("~")[2]);
        }catch(Exception ex){
            Logger.a(ex);
        }
        
        return -1;
    }
    
    
    // Returns the second field, or null when it is missing
    public static String getSecondFieldOrNull(String key){
        try{
            if(key.split("~").length > 0)
                return key.split("~")[1];
        }catch(Exception ex){
            Logger.a(ex);
        }
        
        return null;
    }

    public static String getFirstFieldOrNull(String key){
        try{
            if(key.split("~").length > 0)
                return key.split("~")[0];
        }catch(Exception ex){
            Logger.a(ex);
        }
        
        return null;
    }   
}
