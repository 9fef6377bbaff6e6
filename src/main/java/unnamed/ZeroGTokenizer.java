/*
 * Splits a string on a single delimiter character and returns tokens in order, including empty
 * ones between adjacent delimiters.
 */
package unnamed;

public class ZeroGTokenizer
{

    public String text;
    public String delimiter;
    public int position;

    public ZeroGTokenizer(String s, String s1)
    {
        text = "";
        delimiter = "";
        position = 0;
        text = s;
        // Only the first character of the delimiter argument is used; an empty argument makes
        // substring throw.
        delimiter = s1.substring(0, 1);
    }

    public String nextToken()
    {
        String s = "";
        if(position != text.length())
        {
            int i = 0;
            i = text.substring(position, text.length()).indexOf(delimiter);
            if(i != -1)
            {
                int j = i + position;
                s = text.substring(position, j);
                position = j + 1;
            } else
            {
                s = text.substring(position, text.length());
                // Moving past the end marks the last token as read. Example for "a,b" with ",":
                // "a" leaves position 2, "b" sets it to 4, and hasMoreTokens is then false.
                position = text.length() + 1;
            }
        } else
        {
            // A trailing delimiter leaves position at the length, so one final empty token is
            // returned.
            s = "";
            position = text.length() + 1;
        }
        return s;
    }

    // a position past the end of the text means no tokens remain
    public boolean hasMoreTokens()
    {
        return position <= text.length();
    }
}
