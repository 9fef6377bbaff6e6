package unnamed;

import com.zerog.ia.installer.InstallPiece;

/**
 * Looks up the display name registered for a class of piece.
 */
public class PieceNames extends ClassIconRegistry
{
    public static String getDisplayName(Class c)
    {
        // Gives the same text PieceCellRenderer shows for the class.
        return InstallPiece.getClassDescription(c);
    }
}
