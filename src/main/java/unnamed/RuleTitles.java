package unnamed;

import com.zerog.ia.installer.InstallPiece;

/**
 * Looks up the display name registered for a class of piece.
 */
public class RuleTitles extends ClassIconRegistry
{
    public static String getTitle(Class c)
    {
        // Static: uses the descriptions InstallPiece keeps for classes, not any state of this
        // object.
        return InstallPiece.getClassDescription(c);
    }
}
