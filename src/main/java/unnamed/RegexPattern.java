/*
 * Compiles an expression once and tests whole texts against it, reporting bad syntax as a
 * RegexSyntaxException that carries the library's message.
 */
package unnamed;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A compiled regular expression that matches whole strings.
 */
public class RegexPattern
{
    private final Pattern pattern;

    public RegexPattern(String expression) throws RegexSyntaxException
    {
        try {
            this.pattern = Pattern.compile(expression);
        }
        catch (PatternSyntaxException e) {
            throw new RegexSyntaxException(e.getMessage());
        }
    }

    public boolean matches(String text)
    {
        // matches() needs the entire text to match, so "a+" accepts "aaa" but not "baa".
        return this.pattern.matcher(text).matches();
    }
}
