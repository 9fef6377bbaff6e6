package com.zerog.common.java.lang;

/**
 * String helpers.
 */
public class StringUtil
{
    /**
     * The text with every character outside printable ASCII written as a \\uXXXX escape, so it
     * can be stored in a plain ASCII file.
     */
    public static String convertToEscapedUnicode(String text)
    {
        // Null in, null out; an empty text gives an empty string.
        if (text == null) {
            return null;
        }
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Control characters such as tab and newline are escaped too.
            if (c < 0x20 || c > 0x7e) {
                String hex = Integer.toHexString(c);
                out.append("\\u").append("0000".substring(hex.length())).append(hex);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
