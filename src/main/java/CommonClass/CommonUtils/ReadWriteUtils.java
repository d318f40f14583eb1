/*
 * Reads and writes a simple binary framing on streams. Ints are four big-endian bytes, and strings
 * are an int byte count followed by their UTF-8 bytes with each byte's two nibbles swapped.
 * SwapBytes undoes itself, so ReadString applies the same swap that WriteString applied.
 */
package CommonClass.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ReadWriteUtils {
    public static int ReadInt(InputStream input) throws  Exception
    {
        byte[] B1 = new byte[4];
        // Reads until 4 bytes have come; throws if the stream ends first.
        int rd = ReadBytes(input, B1);
        if(rd<4)
        {
            throw  new Exception("无法读取int型数据");
        }
        // Each byte sign-extends when shifted, so the masks keep only its 8 bits. For example, the
        // bytes 00 00 01 2C give 256 + 44 = 300.
        int R = (B1[0] << 24 & 0xff000000) | (B1[1] << 16 & 0x00ff0000)
                | (B1[2] << 8 & 0x0000ff00) | (B1[3] & 0x000000ff) ;
        return R;
    }

    public static void WriteInt(OutputStream output , int value)throws  Exception
    {
        byte[] B1 = new byte[]{
                (byte) (value >> 24 & 0xff) ,
                 (byte)(value >> 16 & 0xff) ,
                 (byte)(value >> 8 & 0xff) ,
                 (byte)(value  & 0xff) };
        output.write(B1);
    }

    public static void WriteString(OutputStream output,String str)throws  Exception
    {
        // str must not be null; an empty string writes only a length of 0.
        byte[] R = str.getBytes("utf-8");
        int len = 0;
        if(R != null)
        {
            len = R.length;
        }
        WriteInt(output,len);
        if( R != null)
        {
            SwapBytes(R);
            output.write(R);
        }
    }


    /**
     * Loops because read may return fewer bytes than asked. The count is below data.length only if
     * the stream ended, and it is 0 for null or empty data.
     */
    public static int ReadBytes(InputStream input,byte[] data)throws  Exception
    {
        int i=0;
        if(data != null) {
            int len = data.length;
            if (len > 0) {
                do {
                    int rd = input.read(data, i, len - i);
                    if (rd < 0) {
                        break;
                    }
                    i += rd;
                } while (i < len);
            }
        }
        return i;
    }
    public static String ReadString(InputStream input)throws  Exception
    {
        String R = "";
        int len = ReadInt(input);
        if(len>0)
        {
            // Reads in chunks of at most 8192 bytes, so a large length read from the stream is not
            // allocated before the data arrives.
            byte[] chunk = new byte[Math.min(len, 8192)];
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunk.length);
            int remaining = len;
            while(remaining > 0)
            {
                int rd = input.read(chunk, 0, Math.min(chunk.length, remaining));
                if(rd < 0)
                {
                    break;
                }
                buffer.write(chunk, 0, rd);
                remaining -= rd;
            }
            // If the stream ended early, the partial bytes have been consumed and "" is returned.
            if(remaining == 0)
            {
                byte[] data = buffer.toByteArray();
                SwapBytes(data);
                R = new String(data,"utf-8");
            }
        }
        return R;
    }

    private static void SwapBytes(byte[] data)
    {
        if(data != null && data.length>0)
        {
            for(int i=0;i<data.length;i++)
            {
                byte cur = data[i];
                byte hi = (byte) (cur>>4 & 0x0f);
                byte low = (byte) (cur & 0x0f);
                data[i]=(byte)(low<<4 & 0xf0 | hi);
            }
        }
    }

}
