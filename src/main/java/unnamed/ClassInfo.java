package unnamed;

import com.zerog.ia.installer.InstallPiece;

/**
 * Looks up the display name registered for a class of piece.
 */
public class ClassInfo extends ClassIconRegistry
{
    public static String getDescription(Class c)
    {
        // This reads through InstallPiece, not the inherited registry tables.
        return InstallPiece.getClassDescription(c);
    }
}
