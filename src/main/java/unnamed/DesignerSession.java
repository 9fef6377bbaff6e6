package unnamed;

/**
 * The running designer: one session per run, which the platform tabs keep.
 */
public class DesignerSession {
    /**
     * Created when the class loads; getCurrent always returns this same object.
     */
    private static final DesignerSession current = new DesignerSession();

    public static DesignerSession getCurrent() {
        return current;
    }
}
