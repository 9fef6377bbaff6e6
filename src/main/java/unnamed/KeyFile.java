package unnamed;

import java.io.File;

/**
 * The designer's licence key file, as registration writes it.
 */
public class KeyFile
{
    public static String getPath()
    {
        // The path comes from ZeroGFeatureEnabler, so registration and this class always agree on
        // where the key is.
        return ZeroGFeatureEnabler.getKeyFilePath();
    }

    public static boolean exists()
    {
        // True only when the file is on disk; whether its key passes is KeyFileValidator's
        // question.
        return new File(getPath()).exists();
    }

    /**
     * Removes the key and the stored product code.
     */
    public static void reset()
    {
        ZeroGFeatureEnabler.removeKey();
    }
}
