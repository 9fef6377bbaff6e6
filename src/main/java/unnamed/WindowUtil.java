package unnamed;

import java.awt.Component;
import java.awt.Window;

/**
 * Window lookup helper that skips c itself.
 */
public class WindowUtil {
    /**
       Search up the parent-child hierarchy, starting at the parent of c,
       to find the nearest window ancestor.
     * @param c
     * @return the window ancestor, or null if there is none
     */
    public static Window getWindowAncestor(Component c) {	
	// c must not be null; a Window passed as c is not returned.
	Component cc = c.getParent();
	while(cc != null) {
	    if(cc instanceof Window) {
		break;
	    }//if Window
	    cc = cc.getParent();
	}//while
	return (Window)cc;
    }//getWindowAncestor
}//WindowUtil
