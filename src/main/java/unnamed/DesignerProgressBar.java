package unnamed;

/**
 * ProgressMeter under the name the project wizard hands to the designer frame.
 */
public interface DesignerProgressBar extends ProgressMeter
{
}
