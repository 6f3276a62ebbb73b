/*
 * Parses '|'-separated records into a map from each record's first comma field to the list of its
 * remaining comma fields. For example "A,1,2|B" gives {A=[1,2]}, since a record without a comma is
 * skipped. The shared map is cleared and refilled on every call, a repeated key keeps its last
 * list, and trailing empty values are dropped by split.
 */
package unnamed;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class KeyedListParser
{
	private static KeyedListParser instance;
	
	public static KeyedListParser getInstance()
	{
		if(instance == null) instance = new KeyedListParser();
		
		return instance;
	}
	
	Hashtable<String, List<String> > map = new Hashtable<String, List<String> >();

	public Hashtable<String, List<String> > parse(String input)
	{
		if(map != null)
		{
			map.clear();
			
			String charSet = "\\|";
			String[] tokensStr;
			
			tokensStr = input.split(charSet, -1);
	
			for (int i = 0; i < tokensStr.length; i++)
			{
				String tokens[];
				String[] delimiter;
				List<String> liRet;
				
				tokens = tokensStr[i].split(",", 2);
				if (tokens.length < 2) continue;
				delimiter = tokens[1].split(",");
				liRet = Arrays.asList(delimiter);
				
				map.put(tokens[0], liRet);
			}
		}
		
		return map;
	}
}
