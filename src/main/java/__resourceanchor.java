/**
 * Anchor class in the default package: AddFilesChooserUI loads its images relative to it, so
 * the resource paths it names resolve from the root of the class path.
 */
public class __resourceanchor {
}
