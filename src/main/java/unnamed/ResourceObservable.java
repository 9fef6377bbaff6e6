package unnamed;

/**
 * Tells the resource manager's observers that the project's resources were checked or changed.
 */
public class ResourceObservable extends ChangeObservable {
}
