/*
 * Stateless singleton parser for a settings response JSON object. When isSuccessful is true it
 * saves the appSettingsJson string into the settings store. It always returns an already-completed
 * null result.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class SettingsResponseParser implements SettingsParser
{

    private SettingsResponseParser()
    {
    }

    @Override
    public final SettingsTask parse(Object obj)
            throws JSONException
    {
        obj = (JSONObject)obj;
        if(((JSONObject) (obj)).optBoolean("isSuccessful", false))
        {
            // getString throws JSONException when the key is missing, and parse propagates it.
            String s = ((JSONObject) (obj)).getString("appSettingsJson");
            ServiceLocator.getSettingsManager().getSettingsStore().setAppSettingsJson(s);
        }
        return FutureUtils.immediate(null);
    }

    static final SettingsParser INSTANCE = new SettingsResponseParser();


}
