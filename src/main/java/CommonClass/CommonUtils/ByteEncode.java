/*
 * Converts strings and byte arrays to lowercase hex text and back, two characters per byte with
 * the high nibble first, using the EncoderChar table in both directions. The string variants go
 * through UTF-8 and return "" when the input is null or cannot be decoded.
 */
package CommonClass.CommonUtils;

import java.io.UnsupportedEncodingException;

public class ByteEncode {

	/**
	 * Each index equals its nibble value, so one table serves both encoding and decoding.
	 */
	private static char[] EncoderChar = new char[]{
		'0','1','2','3',
		'4','5','6','7',
		'8','9','a','b',
		'c','d','e','f'};
	
	public static String EncoderString(String str) 
	{
        if(str != null)
        {
            byte[] B = null;
            try {
                B = str.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if(B !=null)
            {
                return EncoderBytes(B, B.length);
            }
        }
        return "";
    }
	
	/**
	 * Encodes the first length bytes. Null or empty B1 gives "". A length of 0 or larger than
	 * B1.length leaves chr unfilled, giving length*2 '\0' chars.
	 */
	public static String EncoderBytes(byte[] B1, int length) 
	{
        String R = "";
        if(B1!=null) {
            if (B1.length > 0) {
                char[] chr = new char[length * 2];
                if (length > 0 && length <= B1.length) {
                    for (int i = 0; i < length; i++) {
                        char[] cur = EncoderByte(EncoderChar, B1[i]);
                        chr[i * 2] = cur[0];
                        chr[i * 2 + 1] = cur[1];
                    }
                }
                R = new String(chr);
            }
        }
        return R;
    }
	
	private static char[] EncoderByte(char[] enc, byte b)
	{
		// Shifting a negative byte sign-extends, so the mask keeps only four bits. For 0xA5 (-91),
		// >> 4 gives -6, and & 0xf gives 10, which is 'a'; the low nibble 5 gives '5'.
		byte hi = (byte) (((byte) (b >> 4)) & 0xf);
		byte low =(byte) (b & 0xf);
		char[] c=new char[]{enc[hi],enc[low]};
		return c;
	}


    public static byte[] DecoderString(String enc)
    {
        byte[] R = null;
        // Only non-empty input of even length is decoded; any other input returns null.
        if (enc != null && enc.length() > 0 && (enc.length() % 2 == 0))
        {
            char[] carr = enc.toCharArray();
            R = new byte[carr.length / 2];
            for (int i = 0; i < (carr.length / 2); i++)
            {
                char[] c = new char[]{carr[i * 2], carr[i * 2 + 1] };
                R[i] = DecoderByte(EncoderChar, c);
            }
        }

        return R;
    }
    /**
     * Returns "" for null, empty or odd-length input.
     */
    public static String DecoderEncString(String enc)
    {
        byte[] B = DecoderString(enc);
        String str = "";

        if (B != null)
        {
            try {
                str = new String(B, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return str;
    }

    /**
     * Looks up each char's index in the table, and a char that is not found, such as an uppercase
     * letter, leaves its nibble at 0. For "a5", hi is 10 and low is 5, giving 0xA0 | 5 = 0xA5.
     */
    private static byte DecoderByte( char[] enc,  char[] c)
    {
         char hi = c[0];
         char low = c[1];

        boolean hiB = false;
        boolean lowB = false;

        byte hiV = 0;
        byte lowV = 0;

        for (int i = 0; i < enc.length; i++)
        {
            if (enc[i] == hi)
            {
                hiV = (byte) (i & 0xf);
                hiB = true;
            }

            if (enc[i] == low)
            {
                lowV = (byte) (i & 0xf);
                lowB = true;
            }

            if (hiB && lowB)
            {
                break;
            }
        }

        return  (byte) (((byte)(hiV << 4) & 0xf0) | lowV);
    }
}
