package Common.Utils;

public class StringUtils {
	public static boolean StringIsEmptyOrNull(String str)
	{
		return (str==null)||(str.trim().equals(""));
	}
	
	/**
	 * Left-pads with the leading part of replacechar up to its length: (7, "000") gives "007". A
	 * null pattern gives "", and a longer number is returned unchanged.
	 */
	public static String toString(int num,String replacechar)
	{
		String R = "";
		if(replacechar!=null)
		{
			String numstr = Integer.toString(num);
			if(replacechar.length()>numstr.length())
			{
				R = replacechar.substring(0, replacechar.length()
						- numstr.length());
				R += numstr;
			}
			else
			{
				R = numstr;
			}
		}
		return R;
	}
	
	/**
	 * Returns the trimmed input, or newString when the trimmed input equals replaceString. Null
	 * input counts as "".
	 */
	public static String ReplaceString(String oldString,String replaceString,String newString)
	{
		String old = StringUtils.getNonNullString(oldString).trim();
		if(old.equals(replaceString))
		{
			old = newString;
		}
		return old;
	}
	
	public static String getNonNullString(String str)
	{
		if(str==null)
		{
			return "";
		}
		else
		{
			return str;
		}
	}
	
}
