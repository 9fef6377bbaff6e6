package unnamed;

/**
 * Names for files.
 */
public class NameUtil
{
    /**
     * The name with each character that a file name cannot hold on some system replaced by '_'.
     */
    public static String toFileName(String name)
    {
        StringBuffer out = new StringBuffer(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Characters below space are replaced too, and the length is kept: a:b?.txt becomes
            // a_b_.txt.
            out.append("/\\:*?\"<>|".indexOf(c) == -1 && c >= ' ' ? c : '_');
        }
        return out.toString();
    }
}
