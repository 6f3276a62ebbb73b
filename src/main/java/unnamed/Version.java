package unnamed;

public class Version
{	
	
	/**
	 * Returns a fixed string, the same on every call.
	 */
	public static String getVersion()	{
		
		//*****************************************<--VER--> Always keep the latest version details here
		return "4.12";	
	
	}
}
