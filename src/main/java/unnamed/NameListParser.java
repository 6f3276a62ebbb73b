/*
 * Returns the first comma field of each '|'-separated record, so "A,1|B" gives [A, B] and an empty
 * record adds "". The same list is cleared and returned on every call, and null input gives an
 * empty list.
 */
package unnamed;

import java.util.ArrayList;

public class NameListParser
{
	private static NameListParser instance;

	private NameListParser()
	{
	}

	public static NameListParser getInstance()
	{
		if(instance == null) instance = new NameListParser();

		return instance;
	}

	ArrayList<String> names = new ArrayList<String>();

	public ArrayList<String> parseNames(String input)
	{
		if(names != null)
		{
		    names.clear();

		    if(input != null)
		    {
			    String charSet = "\\|";
			    String[] tokens;

			    tokens = input.split(charSet, -1);

			    for (int i = 0; i < tokens.length; i++)
			    {
				    String[] data;

				    data = tokens[i].split(",", -1);

				    names.add(data[0]);
				}
            }
		}

		return names;
	}
}
