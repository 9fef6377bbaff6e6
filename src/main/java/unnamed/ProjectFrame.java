package unnamed;

/**
 * The project wizard's frame as the application sees it: an ApplicationHandler.
 */
public interface ProjectFrame extends ApplicationHandler {
}
