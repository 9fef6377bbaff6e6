/*
 * Exposes install pieces to the TreeNavigator walk. The vector holds the top-level pieces in
 * order, and each piece's visual children form the levels below. The first vector element is the
 * root. Stepping to a sibling moves through the vector at top level and through the parent's
 * visual child list deeper down.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ShortName;

import java.util.Vector;

public class InstallPieceNavigator
        implements TreeNavigator
{
    public Vector pieces;
    
    public InstallPieceNavigator(final Vector pieces)
    {
        this.pieces = pieces;
    }
    
    public Object getRoot()
    {
        // An empty vector has no root, so null is returned.
        if (pieces.size() > 0)
        {
            return pieces.elementAt(0);
        }
        return null;
    }
    
    public Object getFirstChild(final Object o)
    {
        final InstallPiece installPiece = (InstallPiece)o;
        if (installPiece.getNumberVisualChildren() != 0)
        {
            return installPiece.getVisualChildAt(0);
        }
        return null;
    }
    
    public Object getNextSibling(final Object o)
    {
        final InstallPiece installPiece = (InstallPiece)o;
        final InstallPiece visualParent = installPiece.getVisualParent();
        // A piece with no visual parent has no sibling and gets null.
        if (visualParent != null)
        {
            // Pieces whose visual parent is an Installer take their order from the vector, not
            // from the installer's children.
            if (visualParent instanceof Installer)
            {
                final Installer installer = (Installer)visualParent;
                final int index = pieces.indexOf(installPiece);
                if (index < pieces.size() - 1)
                {
                    return pieces.elementAt(index + 1);
                }
            }
            else
            {
                final int indexOfVisualChild = visualParent.getIndexOfVisualChild(installPiece);
                // The last child has no next sibling, so null is returned.
                if (indexOfVisualChild < visualParent.getNumberVisualChildren() - 1)
                {
                    return visualParent.getVisualChildAt(indexOfVisualChild + 1);
                }
            }
        }
        return null;
    }
    
    public Object getParent(final Object o)
    {
        return ((InstallPiece)o).getVisualParent();
    }
    
    public String getDisplayName(final Object o)
    {
        final InstallPiece installPiece = (InstallPiece)o;
        // Pieces implementing ShortName show their short name, and all others show their visual
        // name.
        if (installPiece instanceof ShortName)
        {
            return ((ShortName)installPiece).getShortName();
        }
        return installPiece.getVisualName();
    }
}
