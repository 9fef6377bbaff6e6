package unnamed;

import java.util.Observer;

/**
 * Tells the windows registered with it about the open project (one for the whole designer).
 */
public class ProjectNotifier extends ChangeObservable {
    /**
     * Made when the class loads; every caller gets this one notifier.
     */
    private static final ProjectNotifier instance = new ProjectNotifier();

    public static ProjectNotifier getInstance() {
        return instance;
    }

    public void register(Observer observer) {
        addObserver(observer);
    }

    public void unregister(Observer observer) {
        deleteObserver(observer);
    }
}
