package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Splits the text of a reader into tokens.
 * 
 * Unquoted content is delimited by spaces; content between double quotes
 * is one token, spaces included. A backslash escapes a following backslash
 * or quote; before any other character the backslash is kept.
 * 
 * Multiple spaces do not give empty tokens.
 * 
 *  "hello there" will give you "hello there"  1 token
 *  
 *  hello there will give "hello", "there"  2 tokens
 * 
 *  hello\-there  gives "hello\-there"
 * 
 * After each call, status tells how the token ended.
 */
public class QuotedTokenizer {

	private Reader reader;	
	private char quoteChar = '"';
	private char separator = ' ';
	/**
	 * When false, spaces are ordinary characters and only quotes split tokens.
	 */
	public boolean ignoreSpaces = true;
	
	/**
	 * -1 before the first call and once input is exhausted; otherwise one of the END_OF_TOKEN
	 * constants.
	 */
	public int status = -1;
	
	public QuotedTokenizer(Reader reader)
	{
		this.reader = reader;		
	}
	
	
	private boolean endOfInput = false;
	/**
	 * Kept across calls: for abc"d e" the opening quote returns "abc", and the next call resumes
	 * inside the quotes and returns "d e".
	 */
	private boolean inQuotes = false;
	
	public String nextToken()
	{
		StringBuffer _toReturn = new StringBuffer();
		int ch;
		// Reset on every call; a backslash still pending when input ends is not appended.
		boolean escapeMode = false;
		
		
		if (endOfInput)
		{
			status = -1;
			return null;
		}
		
		try {
			while ((ch = reader.read()) != -1)
			{
				
				// backslash
				if (ch == '\\')
				{
					// an escaped backslash is appended
					if (escapeMode == true)
					{	
						escapeMode = false;				
						_toReturn.append("\\");
					}
					else
					{
						escapeMode = true;						
					}
				}
				
				// quote
				else if (ch == quoteChar)
				{
					if (escapeMode == true)
					{
						escapeMode = false;						
						_toReturn.append("\"");
					}
					else if (inQuotes)
					{
						status = END_OF_TOKEN_INQUOTED;
						inQuotes = false;
						
						// An empty pair "" returns an empty string here, not null.
						return _toReturn.toString();						
					}
					else
					{
						inQuotes = true;
						
						if (_toReturn.length() > 0)
						{
							status = END_OF_TOKEN;
							return _toReturn.toString();
						}
					}				
				}
				
				// spaces outside quotes delimit tokens
				else if (ignoreSpaces && ch == separator && !inQuotes)					
				{
					// a pending backslash is kept
					if (escapeMode == true)
					{
						_toReturn.append("\\");
						escapeMode = false;
					}
					
					// if there's enough characters, return. (else just keep going.)
					if (_toReturn.length() > 0)
					{
						status = END_OF_TOKEN;
						return _toReturn.toString();							
					}
				}
				 
				// safe chars (non special characters - just collect them)
				else
				{
					// a backslash before an ordinary character is kept
					if (escapeMode == true)
					{
						_toReturn.append("\\");
						escapeMode = false;
					}
					
					_toReturn.append(String.valueOf((char) ch));
				}				
			}
		} catch (IOException e) {
			// A read failure is treated as end of input, so later calls return null.
			e.printStackTrace();
		}
		
		
		// if we get this far we have reached the end of the input
		endOfInput = true;
		if (inQuotes)
		{
			status = END_OF_TOKEN_AND_FILE_INQUOTED;
		}
		else
		{
			status = END_OF_TOKEN;
		}
		
		if (_toReturn.length() > 0)
		{
			// check if there really is anything in the response
			// if not, don't return a token			
			return _toReturn.toString();
		}
		
		// Reached when input ends with nothing collected; status is still END_OF_TOKEN, and the
		// next call sets -1.
		return null;
	}

	public final static int END_OF_TOKEN = -10;
	public final static int END_OF_TOKEN_INQUOTED = -11;
	public final static int END_OF_TOKEN_AND_FILE_INQUOTED = -12;
}
