package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.BitSet;

/**
 * Converts a normal string to a url safe one. For use
 * in urls.
 */
public class UrlEncoder {

	/**
	 * Indexed by char value; chars at 256 and above read as unset and are always percent-encoded.
	 */
	public static BitSet safeChars;
	
	static
	{
		// special character class		
		safeChars = new BitSet(256);
		 
		for (int i = 'a'; i <= 'z'; i++)
		{
			safeChars.set(i);
		}
		
		for (int i = 'A'; i <= 'Z'; i++)
		{
			safeChars.set(i);
		}
		
		// regular numbers
		for (int i = '0'; i <= '9'; i++)
		{
			safeChars.set(i);
		}
		
		// special characters; a safe space is written as '+'
		if (!Platform.isMac)
		{
			// On Mac a space is percent-encoded instead of becoming '+'.
			safeChars.set((int) ' ');
		}		
		
		safeChars.set((int) '-');		
		safeChars.set((int) '_');
		safeChars.set((int) '.');
		safeChars.set((int) '*');
		safeChars.set((int) '/');
	}
	
	/**
	 * Percent-encodes each character outside safeChars in the platform's
	 * default encoding; a safe space becomes '+'.
	 *
	 * @param s String to encode.
	 * @return an encoded version of s.
	 */
	public static String encode(String s)
	{
		int maxBytesPerChar = 10;
		ByteArrayOutputStream out = new ByteArrayOutputStream(s.length());
		ByteArrayOutputStream buf = new ByteArrayOutputStream(maxBytesPerChar);
		OutputStreamWriter writer = new OutputStreamWriter(buf);
	
		for (int i = 0; i < s.length(); i++)
		{
			int c = (int) s.charAt(i);
			
			if (safeChars.get(c))
			{				
				if (c == ' ')
				{
					c = '+';
				}
				
				out.write(c);
			} else
			{
				// convert to external encoding before hex conversion
				try
				{
					// Each unsafe char is encoded alone in the default charset; if writing fails,
					// the char is dropped from the output.
					writer.write(c);
					writer.flush();
				} catch (IOException e)
				{
					buf.reset();
					continue;
				}

				byte[] ba = buf.toByteArray();
				for (int j = 0; j < ba.length; j++)
				{
					out.write('%');
					char ch = Character.forDigit((ba[j] >> 4) & 0xF, 16);
					// converting to use uppercase letter as part of
					// the hex value if ch is a letter.
					if (Character.isLetter(ch))
					{
						// forDigit yields lowercase letters; subtracting 32 uppercases them, so
						// byte 0x7E becomes "%7E".
						ch -= caseDiff;
					}
					out.write(ch);
					ch = Character.forDigit(ba[j] & 0xF, 16);
					if (Character.isLetter(ch))
					{
						ch -= caseDiff;
					}
					out.write(ch);
				}
				buf.reset();
			}
		}
		
		return out.toString();
	}
	
	static final int caseDiff = ('a' - 'A');	
}
