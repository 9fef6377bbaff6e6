package unnamed;

/**
 * The General tab of the preferences: the GeneralPreferencesPanel under this name.
 */
public class GeneralSettingsPanel extends GeneralPreferencesPanel {
}
