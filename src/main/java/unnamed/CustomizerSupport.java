package unnamed;

import java.beans.PropertyChangeSupport;

/**
 * The property-change support the customizers share: one instance, whose source is this class.
 */
public class CustomizerSupport extends PropertyChangeSupport {
    private static final CustomizerSupport instance = new CustomizerSupport();

    private CustomizerSupport() {
        // Every event fired through this shared support names the class object as its source.
        super(CustomizerSupport.class);
    }

    public static CustomizerSupport getInstance() {
        return instance;
    }
}
