package unnamed;

/**
 * The plain progress bar used on classic Mac OS.
 */
public class MacProgressBar extends DefaultProgressBar
{
}
