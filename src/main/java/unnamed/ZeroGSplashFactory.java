package unnamed;

import java.awt.Frame;
import java.awt.Image;
import java.util.Locale;

/**
 * Makes the installer splash screens the designer previews (ZeroGSplash).
 */
public class ZeroGSplashFactory {
    public static ZeroGSplash createSplash(Image image, Locale[] locales, Frame frame) {
        // Each call gives a new window, packed but not yet visible.
        return new ZeroGSplash(image, locales, frame);
    }
}
