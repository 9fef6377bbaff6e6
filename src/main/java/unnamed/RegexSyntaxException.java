package unnamed;

/**
 * A regular expression that does not compile.
 */
public class RegexSyntaxException extends Exception
{
    /**
     * A checked exception, so anyone building a RegexPattern must deal with a bad expression.
     */
    public RegexSyntaxException(String message)
    {
        super(message);
    }
}
