/*
 * Static helpers for the installer designer. They build a default installer project, assign step
 * labels to panels, and feed resources into a ZipLayer or ZipEngine during a build. The zip
 * methods walk the pre-install actions, then the post-install actions, then the installer's visual
 * children. Each piece's own zipTo or zipCustomCode runs when the key table is null or the piece's
 * rules pass. The type-specific helpers add image, launcher, chooser and MacBinary-encoded file
 * resources, most of them between a ZipStartEvent and a ZipEndEvent. Most failures are printed and
 * logged to the BuildLog, not thrown. The four filename filters are created on first request and
 * cached in static fields.
 */
package com.zerog.ia.designer.util;

import com.zerog.common.io.codecs.Encoder;
import com.zerog.common.io.codecs.macbinary.MBEncoderFactory;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.actions.InstallCompleteAction;
import com.zerog.ia.installer.actions.InstallDirAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFailedAction;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallSummary;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.IntroAction;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.ShortcutLocAction;
import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.ZipLayer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.util.ZipEngine;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.BuildContext;
import unnamed.BuildLog;
import unnamed.LocalFile;
import unnamed.LocalizedStrings;
import unnamed.SystemInfo;
import unnamed.ZipEndEvent;
import unnamed.ZipStartEvent;

/**
 * Holds no instance state; the only shared state is the four cached filters, each built on the
 * first call to its getter and reused after that.
 */
public class DesignerUtil {
    /**
     * Each of these filters stays null until its getter first runs, and then keeps the same
     * instance for the life of the class.
     */
    private static FilenameFilter imageFilter = null;
    private static FilenameFilter gifFilter = null;
    private static FilenameFilter iconsFilter = null;
    private static FilenameFilter codeArchiveFilter = null;

    /**
     * Replaces a platform word for a shortcut in a panel title with the $SHORTCUT_NAME$ variable.
     * The words are tried in the order shortcut, alias, link, and the first word found anywhere in
     * the title wins, even if a later word appears earlier in the text. Example: "Choose Alias
     * Folder" finds "alias" at 7 and gives "Choose $SHORTCUT_NAME$ Folder". A title with no such
     * word comes back unchanged. A null title throws NullPointerException from toLowerCase.
     */
    public static String replacePlatformShortcutNameWithVar(String title) {
        String[] shortcutWords = new String[]{"shortcut", "alias", "link"};
        int wordIndex = -1;
        int wordLength = 0;

        for (int i = 0; i < shortcutWords.length; i++) {
            // The search runs on a lowercased copy, so the match ignores case. The index is then
            // applied to the original title, which relies on lowercasing leaving the length of the
            // text before the match unchanged.
            wordIndex = title.toLowerCase().indexOf(shortcutWords[i]);
            if (wordIndex != -1) {
                wordLength = shortcutWords[i].length();
                // Only the first listed word that matches, and only its first occurrence, is
                // replaced; "shortcut to link" becomes "$SHORTCUT_NAME$ to link".
                break;
            }
        }

        if (wordIndex != -1) {
            String result = title.substring(0, wordIndex);
            result += "$SHORTCUT_NAME$";
            result += title.substring(wordIndex + wordLength);
            title = result;
        }
        return title;
    }

    /**
     * Rebuilds the installer's step-label list from the titles of its InstallPanelAction panels
     * and points each panel at its label. Pre-install panels come first, then a fixed
     * "Installing..." label for the progress step, then the post-install panels. Adjacent panels
     * whose normalized titles match, ignoring case, share one label. Example: pre titles Intro,
     * Choose Folder, Choose Folder and post title Done give labels Intro 0, Choose Folder 1,
     * Installing... 2 and Done 3. Both folder panels point at 1, and every panel gets a labelCount
     * of 4.
     */
    public static void autoPopulateInstallLabelsVector(Installer installer) {
        Vector installLabels = installer.getInstallLabels();
        Vector preInstallActions = installer.getPreInstallActions();
        Vector postInstallActions = installer.getPostInstallActions();
        String previousTitle = null;
        String title = null;
        // The old labels are cleared first so that labelIndex, which starts at -1 and rises once
        // per added label, always equals the index of the last element in the list.
        installLabels.removeAllElements();
        int labelIndex = -1;

        for (int i = 0; i < preInstallActions.size(); i++) {
            Object action = preInstallActions.elementAt(i);
            if (action instanceof InstallPanelAction) {
                title = ((InstallPanelAction) action).getTitle();
                title = replacePlatformShortcutNameWithVar(title);
                // equalsIgnoreCase(null) is false, so the first panel always adds a label. A later
                // panel reuses a label only if its title matches the nearest preceding panel.
                // Non-panel actions in between do not break the run, because previousTitle changes
                // only on panels.
                if (!title.equalsIgnoreCase(previousTitle)) {
                    installLabels.addElement(title);
                    labelIndex++;
                }
                ((InstallPanelAction) action).setLabelOption(2);
                ((InstallPanelAction) action).setLabelIndex(labelIndex);
                previousTitle = title;
            }
        }

        // The progress step always gets its own label right after the pre-install labels. With no
        // pre-install panels it becomes label 0.
        labelIndex++;
        installLabels.addElement("Installing...");
        installer.setInstallProgressLabelIndex(labelIndex);
        installer.setInstallProgressLabelOption(2);
        // With previousTitle reset, the first post-install panel always starts a new label, even
        // if its title matches the last pre-install panel or reads "Installing...".
        previousTitle = null;
        for (int i = 0; i < postInstallActions.size(); i++) {
            Object action = postInstallActions.elementAt(i);
            if (action instanceof InstallPanelAction) {
                title = ((InstallPanelAction) action).getTitle();
                title = replacePlatformShortcutNameWithVar(title);
                if (!title.equalsIgnoreCase(previousTitle)) {
                    installLabels.addElement(title);
                    labelIndex++;
                }
                ((InstallPanelAction) action).setLabelOption(2);
                ((InstallPanelAction) action).setLabelIndex(labelIndex);
                previousTitle = title;
            }
        }

        // labelIndex now holds the last label's index, so labelIndex + 1 is the total. A second
        // pass over both lists is needed because the total is known only after both lists have
        // been walked.
        for (int i = 0; i < preInstallActions.size(); i++) {
            Object action = preInstallActions.elementAt(i);
            if (action instanceof InstallPanelAction) {
                ((InstallPanelAction) action).labelCount = labelIndex + 1;
            }
        }

        for (int i = 0; i < postInstallActions.size(); i++) {
            Object action = postInstallActions.elementAt(i);
            if (action instanceof InstallPanelAction) {
                ((InstallPanelAction) action).labelCount = labelIndex + 1;
            }
        }
    }

    /**
     * Picks a label index for an action from the panels around it, in whichever list holds the
     * action; the pre-install list is searched first. The last panel before the action wins; if
     * there is none, the first later panel with an index other than -1 is used; the result is then
     * clamped to the label list. Example: post list [A at 4, action, B at 5] gives 4, [action, B
     * at 5] gives 5, and a list with no panels gives 0. An action in neither list has index -1, so
     * the search starts at the first post-install action.
     */
    public static int getLabelIndexOfNearestInstallPanel(Installer installer, InstallPanelAction action) {
        Vector actions = installer.getPreInstallActions();
        int actionIndex = actions.indexOf(action);
        if (actionIndex == -1) {
            actions = installer.getPostInstallActions();
            actionIndex = actions.indexOf(action);
        }

        int labelIndex = -1;

        // The action itself is excluded, and each earlier panel overwrites the previous value, so
        // the nearest preceding panel's index is the one kept.
        for (int i = 0; i < actionIndex; i++) {
            if (actions.elementAt(i) instanceof InstallPanelAction) {
                labelIndex = ((InstallPanelAction) actions.elementAt(i)).getLabelIndex();
            }
        }

        // The forward search runs only while labelIndex is still -1, so it is skipped when an
        // earlier panel supplied an index. It stops at the first later panel whose index is not
        // -1.
        int i = actionIndex + 1;
        while (labelIndex == -1 && i < actions.size()) {
            if (actions.elementAt(i) instanceof InstallPanelAction) {
                labelIndex = ((InstallPanelAction) actions.elementAt(i)).getLabelIndex();
            }
            i++;
        }

        // Clamps to the label list. If the list is empty and a non-negative index was found, the
        // upper bound is size - 1, so the result is -1.
        if (labelIndex < 0) {
            labelIndex = 0;
        } else if (labelIndex > installer.getInstallLabels().size() - 1) {
            labelIndex = installer.getInstallLabels().size() - 1;
        }

        return labelIndex;
    }

    /**
     * Adds everything the installer needs to the archive layer: each pre-install and post-install
     * action, then the installer's own decoration images and splash, then the visual children. A
     * non-null key table is passed to each piece's checkRulesSelf, and pieces whose rules fail are
     * left out; a null table zips every piece. Each image block follows one pattern. If its option
     * holds and its path is set, the image is added between start and end events, and any
     * exception is printed and logged. If the option holds but the path is null, "Unable to locate
     * resource" is logged.
     */
    public static void installerZipTo(Installer installer, ZipLayer layer, Hashtable hashtable) throws Exception {
        installerZipToHelper(installer.getPreInstallActions(), layer, hashtable);
        installerZipToHelper(installer.getPostInstallActions(), layer, hashtable);
        InstallFrameConfigurator configurator = installer.getInstallFrameConfigurator();
        ZGPathManager pathManager = ZGPathManager.getInstance();
        // Every image block, the splash included, runs only when an AWT or Swing UI is supported;
        // otherwise only the actions and visual children are zipped.
        if (installer.getSupportsAWTUI() || installer.getSupportsSwingUI()) {
            // Decoration type 1 takes the panel image, and the progress image below also needs it.
            // Decoration type 2 takes the label background and the current, previous and future
            // label icons.
            if (configurator.getDecorationType() == 1 && installer.getPanelImagePath() != null) {
                try {
                    String path = pathManager.resolve(installer.getPanelImagePath());
                    String name = installer.getPanelImageName();
                    // The start event fires before the emptiness test, so it fires even when
                    // nothing is added. If addResource throws, control jumps to the catch before
                    // the end event.
                    installer.processEvent(new ZipStartEvent(installer));
                    // The entry is added when either the resolved path or the name is non-empty;
                    // both empty means nothing is configured, and the block adds nothing without
                    // logging.
                    if ((path != null && path.length() != 0) || (name != null && name.length() != 0)) {
                        // The source is read from the resolved path. The archive entry name is
                        // built by SystemInfo.toArchiveEntry from the unresolved path and the
                        // name.
                        layer.addResource(
                                pathManager.resolve(installer.getPanelImagePath()),
                                "panelImagePath",
                                installer.getPanelImageName(),
                                "panelImageName",
                                installer,
                                0,
                                SystemInfo.toArchiveEntry(installer.getPanelImagePath(),
                                        installer.getPanelImageName())
                        );
                    }
                    installer.processEvent(new ZipEndEvent(installer));
                } catch (Exception e) {
                    // The error is printed and logged but not rethrown, so the remaining image
                    // blocks, the splash and the visual children are still processed.
                    e.printStackTrace();
                    BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                            installer.getPanelImageName(),
                            pathManager.resolve(installer.getPanelImagePath()) + installer.getPanelImageName(),
                            e.getMessage());
                }
            } else if (configurator.getDecorationType() == 1) {
                // Reached when decoration type 1 is set but no panel image path is stored; the
                // image is reported missing and the layer is not touched.
                BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                        installer.getPanelImageName(),
                        pathManager.resolve(installer.getPanelImagePath()) + installer.getPanelImageName(),
                        "Unable to locate resource");
            }

            // The background image applies only when the preferred GUI mode is 2, the
            // configurator's background option is on, and a path is stored.
            if (installer.getPreferredGUIMode() == 2 && configurator.getUseBackgroundImage() && configurator.getBackgroundImagePath() != null) {
                try {
                    String path = pathManager.resolve(configurator.getBackgroundImagePath());
                    String name = configurator.getBackgroundImageName();
                    installer.processEvent(new ZipStartEvent(installer));
                    if ((path != null && path.length() != 0) || (name != null && name.length() != 0)) {
                        layer.addResource(
                                pathManager.resolve(configurator.getBackgroundImagePath()),
                                "backgroundImagePath",
                                configurator.getBackgroundImageName(),
                                "backgroundImageName",
                                installer,
                                0,
                                SystemInfo.toArchiveEntry(configurator.getBackgroundImagePath(), configurator.getBackgroundImageName())
                        );
                    }
                    installer.processEvent(new ZipEndEvent(installer));
                } catch (Exception e) {
                    e.printStackTrace();
                    BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                            configurator.getBackgroundImageName(),
                            pathManager.resolve(configurator.getBackgroundImagePath()) + configurator.getBackgroundImageName(),
                            e.getMessage());
                }
            } else if (installer.getPreferredGUIMode() == 2 && configurator.getUseBackgroundImage()) {
                // Same mode and option test without the path check, so a background image that is
                // switched on but has no path is logged as missing.
                BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                        configurator.getBackgroundImageName(),
                        pathManager.resolve(configurator.getBackgroundImagePath()) + configurator.getBackgroundImageName(),
                        "Unable to locate resource");
            }

            // The progress image is taken under decoration type 1 when the GUI mode is 2, or when
            // the GUI mode is 1 and the progress image option is 2. The else branch repeats this
            // test without the path check, so a missing path is logged.
            if (configurator.getDecorationType() == 1 && (installer.getPreferredGUIMode() == 2 || (installer.getPreferredGUIMode() == 1 && installer.getInstallProgressImageOption() == 2)) && installer.getInstallProgressImagePath() != null) {
                try {
                    String path = pathManager.resolve(installer.getInstallProgressImagePath());
                    String name = installer.getInstallProgressImageName();
                    installer.processEvent(new ZipStartEvent(installer));
                    if ((path != null && path.length() != 0) || (name != null && name.length() != 0)) {
                        layer.addResource(
                                pathManager.resolve(installer.getInstallProgressImagePath()),
                                "installProgressImagePath",
                                installer.getInstallProgressImageName(),
                                "installProgressImageName",
                                installer,
                                0,
                                SystemInfo.toArchiveEntry(installer.getInstallProgressImagePath(),
                                        installer.getInstallProgressImageName())
                        );
                    }
                    installer.processEvent(new ZipEndEvent(installer));
                } catch (Exception e) {
                    e.printStackTrace();
                    BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                            installer.getInstallProgressImageName(),
                            pathManager.resolve(installer.getInstallProgressImagePath()) + installer.getInstallProgressImageName(),
                            e.getMessage());
                }
            } else if (configurator.getDecorationType() == 1 && (installer.getPreferredGUIMode() == 2 || (installer.getPreferredGUIMode() == 1 && installer.getInstallProgressImageOption() == 2))) {
                BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                        installer.getInstallProgressImageName(),
                        pathManager.resolve(installer.getInstallProgressImagePath()) + installer.getInstallProgressImageName(),
                        "Unable to locate resource");
            }

            // The label background needs decoration type 2, its own use flag and a stored path.
            // With the flag off, nothing is added or logged.
            if (configurator.getDecorationType() == 2 && configurator.getUseLabelBackgroundImage() && configurator.getLabelBackgroundImagePath() != null) {
                try {
                    String path = pathManager.resolve(configurator.getLabelBackgroundImagePath());
                    String name = configurator.getLabelBackgroundImageName();
                    installer.processEvent(new ZipStartEvent(installer));
                    if ((path != null && path.length() != 0) || (name != null && name.length() != 0)) {
                        layer.addResource(
                                pathManager.resolve(configurator.getLabelBackgroundImagePath()),
                                "labelBackgroundImagePath",
                                configurator.getLabelBackgroundImageName(),
                                "labelBackgroundImageName",
                                installer,
                                0,
                                SystemInfo.toArchiveEntry(
                                        configurator.getLabelBackgroundImagePath(),
                                        configurator.getLabelBackgroundImageName())
                        );
                    }
                    installer.processEvent(new ZipEndEvent(installer));
                } catch (Exception e) {
                    e.printStackTrace();
                    BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                            configurator.getLabelBackgroundImageName(),
                            pathManager.resolve(configurator.getLabelBackgroundImagePath()) + configurator.getLabelBackgroundImageName(),
                            e.getMessage());
                }
            } else if (configurator.getDecorationType() == 2 && configurator.getUseLabelBackgroundImage()) {
                BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                        configurator.getLabelBackgroundImageName(),
                        pathManager.resolve(configurator.getLabelBackgroundImagePath()) + configurator.getLabelBackgroundImageName(),
                        "Unable to locate resource");
            }

            // The current, previous and future label icons have no use flag of their own. Under
            // decoration type 2, each icon is added when its path is set and logged as missing
            // otherwise.
            if (configurator.getDecorationType() == 2 && configurator.getCurrentLabelIconPath() != null) {
                try {
                    String path = pathManager.resolve(configurator.getCurrentLabelIconPath());
                    String name = configurator.getCurrentLabelIconName();
                    installer.processEvent(new ZipStartEvent(installer));
                    if ((path != null && path.length() != 0) || (name != null && name.length() != 0)) {
                        layer.addResource(
                                pathManager.resolve(configurator.getCurrentLabelIconPath()),
                                "currentLabelIconPath",
                                configurator.getCurrentLabelIconName(),
                                "currentLabelIconName",
                                installer,
                                0,
                                SystemInfo.toArchiveEntry(configurator.getCurrentLabelIconPath(), configurator.getCurrentLabelIconName())
                        );
                    }
                    installer.processEvent(new ZipEndEvent(installer));
                } catch (Exception e) {
                    e.printStackTrace();
                    BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                            configurator.getCurrentLabelIconName(),
                            pathManager.resolve(configurator.getCurrentLabelIconPath()) + configurator.getCurrentLabelIconName(),
                            e.getMessage());
                }
            } else if (configurator.getDecorationType() == 2) {
                BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                        configurator.getCurrentLabelIconName(),
                        pathManager.resolve(configurator.getCurrentLabelIconPath()) + configurator.getCurrentLabelIconName(),
                        "Unable to locate resource");
            }

            // Same handling as the current-label icon, applied to the previous-label icon under
            // its own property names.
            if (configurator.getDecorationType() == 2 && configurator.getPreviousLabelIconPath() != null) {
                try {
                    String path = pathManager.resolve(configurator.getPreviousLabelIconPath());
                    String name = configurator.getPreviousLabelIconName();
                    installer.processEvent(new ZipStartEvent(installer));
                    if ((path != null && path.length() != 0) || (name != null && name.length() != 0)) {
                        layer.addResource(
                                pathManager.resolve(configurator.getPreviousLabelIconPath()),
                                "previousLabelIconPath",
                                configurator.getPreviousLabelIconName(),
                                "previousLabelIconName",
                                installer,
                                0,
                                SystemInfo.toArchiveEntry(configurator.getPreviousLabelIconPath(), configurator.getPreviousLabelIconName())
                        );
                    }
                    installer.processEvent(new ZipEndEvent(installer));
                } catch (Exception e) {
                    e.printStackTrace();
                    BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                            configurator.getPreviousLabelIconName(),
                            pathManager.resolve(configurator.getPreviousLabelIconPath()) + configurator.getPreviousLabelIconName(),
                            e.getMessage());
                }
            } else if (configurator.getDecorationType() == 2) {
                BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                        configurator.getPreviousLabelIconName(),
                        pathManager.resolve(configurator.getPreviousLabelIconPath()) + configurator.getPreviousLabelIconName(),
                        "Unable to locate resource");
            }

            // Same handling again for the future-label icon, the last of the type-2 decorations.
            if (configurator.getDecorationType() == 2 && configurator.getFutureLabelIconPath() != null) {
                try {
                    String path = pathManager.resolve(configurator.getFutureLabelIconPath());
                    String name = configurator.getFutureLabelIconName();
                    installer.processEvent(new ZipStartEvent(installer));
                    if ((path != null && path.length() != 0) || (name != null && name.length() != 0)) {
                        layer.addResource(
                                pathManager.resolve(configurator.getFutureLabelIconPath()),
                                "futureLabelIconPath",
                                configurator.getFutureLabelIconName(),
                                "futureLabelIconName",
                                installer,
                                0,
                                SystemInfo.toArchiveEntry(configurator.getFutureLabelIconPath(), configurator.getFutureLabelIconName())
                        );
                    }
                    installer.processEvent(new ZipEndEvent(installer));
                } catch (Exception e) {
                    e.printStackTrace();
                    BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                            configurator.getFutureLabelIconName(),
                            pathManager.resolve(configurator.getFutureLabelIconPath()) + configurator.getFutureLabelIconName(),
                            e.getMessage());
                }
            } else if (configurator.getDecorationType() == 2) {
                BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                        configurator.getFutureLabelIconName(),
                        pathManager.resolve(configurator.getFutureLabelIconPath()) + configurator.getFutureLabelIconName(),
                        "Unable to locate resource");
            }

            // The splash is stored under the fixed entry name "Splash" plus the extension of the
            // user's file name, with no start or end events and no emptiness check. Example:
            // "myLogo.png" gives "Splash.png", "a.b.gif" gives "Splash.gif" from the last dot, and
            // "logo" gives "Splash". Only IOException is caught here. Any other exception, such as
            // one from a null splash name, leaves installerZipTo through its throws clause before
            // the visual children are zipped.
            try {
                String splashEntry = null;
                int extensionIndex = installer.getUserSplashName().lastIndexOf(".");
                if (extensionIndex != -1) {
                    splashEntry = "Splash" + installer.getUserSplashName().substring(extensionIndex);
                } else {
                    splashEntry = "Splash";
                }
                layer.addResource(
                        pathManager.resolve(installer.getUserSplashPath()),
                        "userSplashPath",
                        installer.getUserSplashName(),
                        "userSplashName",
                        installer,
                        0,
                        splashEntry
                );
            } catch (IOException e) {
                // Any IOException from addResource is logged as a missing resource, whatever its
                // own message says.
                BuildLog.getInstance().logResourceError(installer.getVisualNameSelf(),
                        installer.getUserSplashName(),
                        pathManager.resolve(installer.getUserSplashPath()) + installer.getUserSplashName(),
                        "Unable to locate resource");
            }
        }

        // Visual children are zipped last, with the same rule test and per-piece error handling as
        // the action lists; a null enumeration counts as no children.
        Enumeration visualChildren = installer.getVisualChildren();
        if (visualChildren != null) {
            while (visualChildren.hasMoreElements()) {
                InstallPiece piece = (InstallPiece) visualChildren.nextElement();
                try {
                    // A null key table zips every piece without checking rules; otherwise
                    // checkRulesSelf decides.
                    if (hashtable == null || piece.checkRulesSelf(hashtable)) {
                        piece.zipTo(layer, hashtable);
                    }
                } catch (Exception e) {
                    // A failing piece is printed and skipped, so the pieces after it are still
                    // zipped.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Zips each piece of one action list in order, skipping pieces whose rules fail against a
     * non-null key table. A null list does nothing. An exception from one piece is printed and
     * does not stop the loop. The cast to InstallPiece sits outside the try, so a non-piece
     * element throws ClassCastException out of this method.
     */
    private static void installerZipToHelper(Vector pieces, ZipLayer layer, Hashtable hashtable) {
        if (pieces != null) {
            Enumeration enumeration = pieces.elements();
            while (enumeration.hasMoreElements()) {
                InstallPiece piece = (InstallPiece) enumeration.nextElement();
                try {
                    if (hashtable == null || piece.checkRulesSelf(hashtable)) {
                        piece.zipTo(layer, hashtable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the same traversal as installerZipTo: pre-install actions, post-install actions, then
     * visual children. Here it calls each selected piece's zipCustomCode with the engine, and no
     * installer images are involved. Each piece's exceptions are caught and printed, so one
     * failure does not stop the rest.
     */
    public static void installerZipCustomCode(Installer installer, ZipEngine engine, Hashtable hashtable) throws IOException {
        installerZipCustomCodeHelper(installer.getPreInstallActions(), engine, hashtable);
        installerZipCustomCodeHelper(installer.getPostInstallActions(), engine, hashtable);

        Enumeration visualChildren = installer.getVisualChildren();
        if (visualChildren != null) {
            while (visualChildren.hasMoreElements()) {
                InstallPiece piece = (InstallPiece) visualChildren.nextElement();
                try {
                    if (hashtable == null || piece.checkRulesSelf(hashtable)) {
                        piece.zipCustomCode(engine, hashtable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counterpart of installerZipToHelper for zipCustomCode, with the same handling of a null
     * list, of rules, of errors and of the cast.
     */
    private static void installerZipCustomCodeHelper(Vector pieces, ZipEngine engine, Hashtable hashtable) {
        if (pieces != null) {
            Enumeration enumeration = pieces.elements();
            while (enumeration.hasMoreElements()) {
                InstallPiece piece = (InstallPiece) enumeration.nextElement();
                try {
                    if (hashtable == null || piece.checkRulesSelf(hashtable)) {
                        piece.zipCustomCode(engine, hashtable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates an installer for a new project. The path manager is initialized with the project
     * file before the Installer is constructed. Build targets then default to the platform the
     * designer runs on, and the first matching check in the chain wins. For example, Linux turns
     * on only the Linux and Unix no-VM targets, while an unrecognized OS turns on every listed
     * target. Web output and the fixed settings below apply whatever the host, and the project
     * starts with the installer name "install" and marked build-dirty.
     */
    public static Installer installerNewInstaller(File projectFile, String productName) {
        ZGPathManager.initialize(projectFile);
        Installer installer = new Installer();
        BuildSettings buildSettings = installer.getBuildSettings();
        // The specific Unix flavors and both Mac checks come before the generic isUnix test, so a
        // specific match takes its branch and the generic branch handles any other Unix.
        if (SystemInfo.isAIX) {
            buildSettings.setWantAIX(true);
            buildSettings.setWantUnixNoVM(true);
        } else if (SystemInfo.isHPUX) {
            buildSettings.setWantHpUx(true);
            buildSettings.setWantUnixNoVM(true);
        } else if (SystemInfo.isSolaris || SystemInfo.isSolarisX86) {
            buildSettings.setWantSolaris(true);
            buildSettings.setWantUnixNoVM(true);
        } else if (SystemInfo.isLinux) {
            buildSettings.setWantLinux(true);
            buildSettings.setWantUnixNoVM(true);
        } else if (SystemInfo.isMacOSX || SystemInfo.isMacOS) {
            buildSettings.setWantMacOSXNoVM(true);
            buildSettings.setWantMacOS(true);
            buildSettings.setWantMacOSNoVM(true);
        } else if (SystemInfo.isUnix) {
            buildSettings.setWantUnixNoVM(true);
        } else if (SystemInfo.isWindows) {
            buildSettings.setWantWindows(true);
            buildSettings.setWantWindowsNoVM(true);
        } else {
            buildSettings.setWantAIX(true);
            buildSettings.setWantHpUx(true);
            buildSettings.setWantSolaris(true);
            buildSettings.setWantLinux(true);
            buildSettings.setWantUnixNoVM(true);
            buildSettings.setWantMacOSXNoVM(true);
            buildSettings.setWantMacOS(true);
            buildSettings.setWantMacOSNoVM(true);
            buildSettings.setWantWindows(true);
            buildSettings.setWantWindowsNoVM(true);
        }
        // These settings apply on every host: web on; CD-ROM, per-platform optimization, the Unix
        // VM target and Mac OS X authentication off; GUI as the Unix UI mode; and the Mac OS X
        // authentication GUI flag on.
        buildSettings.setWantWeb(true);
        buildSettings.setWantCdRom(false);
        buildSettings.setWantOptimizationByPlatform(false);
        buildSettings.setWantUnixVM(false);
        buildSettings.setDefaultUnixUIMode("GUI");
        buildSettings.setWantAuthenticationMacOSX(false);
        buildSettings.setWantAuthenticationMacOSXShowGUI(true);
        installer.setProjectFile(projectFile);
        installer.setProductName(productName);
        installer.setInstallerName("install");
        installer.setDefaults();
        installer.setBuildDirty(true);

        return installer;
    }

    /**
     * Fills an installer with a default project: a billboard, install sets and bundles, the
     * standard panel sequence, and an uninstaller in the ghost directory for MagicFolder.get(155).
     * With Installer.rankEdition() at 15 or above, it makes typical and minimal sets with
     * application and help bundles and localized names. Below 15, it makes one Full Install set
     * with an application bundle, plus an empty set and bundle that are removed at the end. Panel
     * label indexes are fixed from 0 to 5, with the progress step at 4.
     */
    public static void installerSetDefaults(Installer installer) {
        // The returned directory is discarded here; the same call is made again later, where the
        // uninstaller directory is attached to it.
        installer.getGhostDirectory(MagicFolder.get(155));

        Billboard billboard = new Billboard();
        // The billboard is a visual child of the installer and later an install child of each
        // bundle created below.
        installer.addVisualChild(billboard);

        // helpBundle stays null below edition 15. It is dereferenced only inside the matching
        // edition branch at the end.
        InstallBundle helpBundle = null;
        // These first values make sure both names are assigned on every path. Only the
        // lower-edition branch replaces them and later removes them from the trees.
        InstallPiece emptySet = new InstallSet();
        InstallPiece emptyBundle = new InstallBundle();
        InstallBundle applicationBundle;

        // The same threshold is checked again when the uninstaller is placed, so the bundles made
        // in one branch are the ones the later branch refers to.
        int advancedEdition = 15;
        if (Installer.rankEdition() >= advancedEdition) {
            InstallSet minimalSet = new InstallSet();
            InstallSet typicalSet = new InstallSet();

            typicalSet.setVariant("typical");
            typicalSet.setInstallSetName(LocalizedStrings.get("InstallSet.typical.InstallSetName"));
            typicalSet.setDescription(LocalizedStrings.get("InstallSet.typical.Description"));
            typicalSet.setImagePath("com/zerog/ia/installer/images/");
            typicalSet.setImageName("typicalIcon.png");

            minimalSet.setVariant("minimal");
            minimalSet.setInstallSetName(LocalizedStrings.get("InstallSet.minimal.InstallSetName"));
            minimalSet.setDescription(LocalizedStrings.get("InstallSet.minimal.Description"));
            minimalSet.setImagePath("com/zerog/ia/installer/images/");
            minimalSet.setImageName("minimalIcon.png");

            installer.addVisualChild(typicalSet);
            installer.addVisualChild(minimalSet);
            installer.addInstallChild(typicalSet);
            installer.addInstallChild(minimalSet);

            applicationBundle = new InstallBundle();
            helpBundle = new InstallBundle();

            applicationBundle.setVariant("application");
            applicationBundle.setBundleName(LocalizedStrings.get("InstallBundle.application.BundleName"));
            applicationBundle.setDescription(LocalizedStrings.get("InstallBundle.application.Description"));

            helpBundle.setVariant("help");
            helpBundle.setBundleName(LocalizedStrings.get("InstallBundle.help.BundleName"));
            helpBundle.setDescription(LocalizedStrings.get("InstallBundle.help.Description"));
            installer.addVisualChild(applicationBundle);
            installer.addVisualChild(helpBundle);

            // The typical set gets both bundles and the minimal set only the application bundle. A
            // piece can belong to several parents, as the shared bundles and billboard show.
            typicalSet.addInstallChild(applicationBundle);
            typicalSet.addInstallChild(helpBundle);
            minimalSet.addInstallChild(applicationBundle);

            applicationBundle.addInstallChild(billboard);
            helpBundle.addInstallChild(billboard);
        } else {
            InstallSet typicalSet = new InstallSet();
            typicalSet.setVariant("typical");
            // The lower edition uses fixed English text and a .gif icon for its set, while its
            // bundle still uses localized strings.
            typicalSet.setDescription("This will install all the files for your application.");
            typicalSet.setImagePath("com/zerog/ia/installer/images/");
            typicalSet.setImageName("typicalIcon.gif");
            typicalSet.setInstallSetName("Full Install");
            typicalSet.setShortName("Full");

            installer.addVisualChild(typicalSet);
            installer.addInstallChild(typicalSet);

            applicationBundle = new InstallBundle();
            applicationBundle.setVariant("application");
            applicationBundle.setBundleName(LocalizedStrings.get("InstallBundle.application.BundleName"));
            applicationBundle.setDescription(LocalizedStrings.get("InstallBundle.application.Description"));

            installer.addVisualChild(applicationBundle);

            typicalSet.addInstallChild(applicationBundle);
            applicationBundle.addInstallChild(billboard);

            // Temporary set and bundle, removed again once the uninstaller is in place
            emptySet = new InstallSet();
            emptyBundle = new InstallBundle();
            // The empty bundle is linked under the empty set in both the visual and install trees
            // before the set joins the installer, so removing them later has both links to undo.
            emptySet.addVisualChild(emptyBundle);
            emptySet.addInstallChild(emptyBundle);

            installer.addInstallChild(emptySet);
            installer.addVisualChild(emptySet);
        }

        // Octal Unix mode string: read, write and execute for owner and group, read and execute
        // for others.
        installer.setUnixPermissions("775");

        Vector preInstallActions = installer.getPreInstallActions();
        Vector postInstallActions = installer.getPostInstallActions();

        // The panels are appended in display order, and each label index is set by hand rather
        // than computed: intro 0, install folder 1, shortcut 2, summary 3, progress 4, completion
        // 5. autoPopulateInstallLabelsVector can later recompute them from the titles.
        IntroAction introAction = new IntroAction();
        introAction.setReferenceName("intro");
        introAction.setInstaller(installer);
        introAction.setLabelIndex(0);
        introAction.setLabelOption(2);
        preInstallActions.addElement(introAction);

        String resourcesPath = SystemInfo.getResourcesDirectory().getAbsolutePath();
        if (!resourcesPath.endsWith("\\")) {
            resourcesPath += "\\";
        }

        InstallDirAction installDirAction = new InstallDirAction();
        installDirAction.setReferenceName("setDir");
        installDirAction.setInstaller(installer);
        installDirAction.setLabelIndex(1);
        installDirAction.setLabelOption(2);
        preInstallActions.addElement(installDirAction);

        ShortcutLocAction shortcutAction = new ShortcutLocAction();
        shortcutAction.setReferenceName("shortcut");
        shortcutAction.setInstaller(installer);
        shortcutAction.setLabelIndex(2);
        shortcutAction.setLabelOption(2);
        preInstallActions.addElement(shortcutAction);

        InstallSummary summary = new InstallSummary();
        summary.setReferenceName("installSum");
        summary.setInstaller(installer);
        summary.setLabelIndex(3);
        summary.setLabelOption(2);
        preInstallActions.addElement(summary);

        // No panel uses index 4; it is the installing progress step between the pre-install and
        // post-install panels.
        installer.setInstallProgressLabelIndex(4);

        InstallCompleteAction completeAction = new InstallCompleteAction();
        completeAction.setReferenceName("complete_success");
        completeAction.setInstaller(installer);
        completeAction.setLabelIndex(5);
        completeAction.setLabelOption(2);
        postInstallActions.addElement(completeAction);

        // With variables enabled, a success panel and a failure panel both sit at label 5 and
        // carry opposite rules on $INSTALL_SUCCESS$. Success needs it not to contain ERROR,
        // failure needs it to contain ERROR, so the two conditions never hold together. Without
        // the feature, the completion panel has no rule.
        if (Installer.featureIsEnabled(Installer.FEATURE_IA_VARIABLES)) {
            CompareVariable successRule = new CompareVariable();
            successRule.setOperation("does not contain");
            successRule.setOperands("$INSTALL_SUCCESS$", "ERROR");
            completeAction.addRule(successRule);
            InstallFailedAction failedAction = new InstallFailedAction();
            failedAction.setReferenceName("complete_failure");
            failedAction.setInstaller(installer);
            failedAction.setLabelIndex(5);
            failedAction.setLabelOption(2);

            CompareVariable failureRule = new CompareVariable();
            failureRule.setOperation("contains");
            failureRule.setOperands("$INSTALL_SUCCESS$", "ERROR");
            failedAction.addRule(failureRule);

            postInstallActions.addElement(failedAction);
        }

        // With plugin localization available, the locales to build default to English only.
        if (Installer.featureIsEnabled(Installer.FEATURE_PLUGIN_LOCALIZATION)) {
            Vector locales = new Vector();
            locales.addElement("en");
            installer.setLocalesToBuild(locales);
        }

        // The uninstaller goes into an UninstallerData directory under the ghost directory. The
        // directory is an install child of every bundle that exists, so both the typical and the
        // minimal set include it.
        if (Installer.rankEdition() >= advancedEdition) {
            FileAction uninstallerDirectory = null;
            uninstallerDirectory = new InstallDirectory();
            uninstallerDirectory.setDestinationName("UninstallerData");
            installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(uninstallerDirectory);
            applicationBundle.addInstallChild(uninstallerDirectory);
            helpBundle.addInstallChild(uninstallerDirectory);

            // The uninstaller is named from the product name read at this moment; a null product
            // name gives "Uninstall null".
            InstallUninstaller uninstaller = new InstallUninstaller(true);
            uninstaller.setDestinationName("Uninstall " + installer.getProductName());
            uninstallerDirectory.addVisualChild(uninstaller);
            uninstaller.addToInstallTree();
        } else {
            FileAction uninstallerDirectory = null;
            uninstallerDirectory = new InstallDirectory();
            uninstallerDirectory.setDestinationName("UninstallerData");
            installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(uninstallerDirectory);
            applicationBundle.addInstallChild(uninstallerDirectory);

            InstallUninstaller uninstaller = new InstallUninstaller(true);
            uninstaller.setDestinationName("Uninstall " + installer.getProductName());
            uninstallerDirectory.addVisualChild(uninstaller);
            uninstaller.addToInstallTree();

            // Once the uninstaller directory hangs off the application bundle, the temporary
            // bundle and then its set are taken out of both trees.
            emptyBundle.removeFromTrees();
            emptySet.removeFromTrees();
        }
    }

    /**
     * Adds one InstallFile's source to the archive, then always runs the file's zipToDefault
     * between the start and end events. There are three routes. In a keyed build with a Mac OS or
     * Mac OS X key, a MacBinary file is encoded to a temp file and added. With no key table, a
     * MacBinary file is encoded through a pipe on two threads straight into the layer. In every
     * other case, and when an encode route fails, the file is copied as is. Nothing is added when
     * the source name is null or the file is missing.
     */
    public static void installFileZipTo(InstallFile file, Installer installer, ZipLayer layer, Hashtable hashtable) {
        file.processEvent(new ZipStartEvent(file));

        boolean addPlainFile = false;
        if (file.getSourceName() != null) {
            try {
                String sourcePath = ZGPathManager.getInstance().resolve(file.getSourcePath());
                String sourceName = file.getSourceName();
                LocalFile sourceFile = new LocalFile(sourcePath, sourceName);
                // The file must exist and at least one of the resolved path and the name must be
                // non-empty; otherwise nothing is added and the method goes straight on to
                // zipToDefault.
                if (sourceFile.exists() && !((sourcePath == null || sourcePath.length() == 0) && (sourceName == null || sourceName.length() == 0))) {
                    // A non-null key table means a build for specific platforms. MacBinary
                    // encoding happens only if the file asks for it and a Mac OS or Mac OS X key is
                    // present; otherwise the file falls through to the plain-copy branch.
                    if (file.getMacBinary() && (hashtable != null && (hashtable.get("Mac OS") != null || hashtable.get("Mac OS X") != null))) {
                        try {
                            // The encoded copy is written to the build's temp directory under the
                            // source name, added to the layer, and deleted after addResource
                            // returns. Its entry name still comes from the file's original path
                            // and name.
                            String tempPath = ((BuildContext) BuildContext.forInstaller(file.getInstaller())).tempDirectory.getAbsolutePath();
                            LocalFile encodedFile = new LocalFile(tempPath, sourceName);
                            Encoder encoder = MBEncoderFactory.createEncoder();
                            encoder.setSource(sourceFile);
                            encoder.encode(encodedFile.getParent(), encodedFile.getName());
                            sourcePath = tempPath;
                            layer.addResource(
                                    encodedFile.getParent(),
                                    "sourcePath",
                                    encodedFile.getName(),
                                    "sourceName",
                                    file,
                                    0,
                                    SystemInfo.toArchiveEntry(file.getSourcePath(),
                                            file.getSourceName())
                            );
                            file.handledInSubClass = true;
                            encodedFile.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            addPlainFile = true;
                        }
                    } else if (file.getMacBinary() && hashtable == null) {
                        try {
                            // Encode to MacBinary on one thread while the other streams the result into the archive
                            final LocalFile source = sourceFile;
                            // The encoder writes into output while the zip thread reads from
                            // input, so the encoded bytes never touch disk. A pipe's buffer is
                            // bounded and the writer blocks until the reader drains it, so writing
                            // and reading must run on separate threads.
                            PipedInputStream input = new PipedInputStream();
                            final PipedOutputStream output = new PipedOutputStream();
                            // Slot 0 takes the encoder thread's exception and slot 1 the zip
                            // thread's. The caller reads the array only after both joins.
                            final Exception[] errors = new Exception[2];
                            Thread encoderThread = new Thread() {
                                public Exception error = null;

                                public void run() {
                                    try {
                                        Encoder encoder = MBEncoderFactory.createEncoder();
                                        encoder.setSource(source);
                                        encoder.encode(output);
                                        // Closing the output marks the end of the stream, which
                                        // lets the zip thread's reads finish.
                                        output.flush();
                                        output.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        this.error = e;
                                        errors[0] = e;
                                        try {
                                            // The output is closed on failure too, so the reading
                                            // side is not left waiting on a pipe that will never
                                            // get more data.
                                            output.close();
                                        } catch (IOException closeError) {
                                            closeError.printStackTrace();
                                        }
                                    }
                                }
                            };

                            // The pipe is connected before either thread starts; writing to an
                            // unconnected PipedOutputStream throws an IOException.
                            input.connect(output);
                            encoderThread.start();
                            final ZipLayer targetLayer = layer;
                            final InstallFile targetFile = file;
                            final PipedInputStream encodedInput = input;
                            Thread zipThread = new Thread() {
                                public Exception error = null;

                                public void run() {
                                    try {
                                        targetLayer.addStream(
                                                encodedInput,
                                                SystemInfo.toArchiveEntry(targetFile.getSourcePath(),
                                                        targetFile.getSourceName())
                                        );
                                        // An entry already in the archive is not read; the rest
                                        // is read here, so the encoder can end.
                                        encodedInput.skip(Long.MAX_VALUE);
                                        encodedInput.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        this.error = e;
                                        errors[1] = e;
                                    }
                                }
                            };

                            // The encoder may already be blocked on a full pipe; starting this
                            // reader lets it continue.
                            zipThread.start();

                            boolean interrupted = false;
                            try {
                                // Both threads are joined before the file is marked handled, so
                                // the stream is complete when this method returns. An error
                                // recorded by either thread is rethrown below, so a failed
                                // encode does not count as handled.
                                encoderThread.join();
                                zipThread.join();
                            } catch (InterruptedException e) {
                                interrupted = true;
                                e.printStackTrace();
                            }
                            if (errors[0] != null || errors[1] != null) {
                                // The encoder's error takes priority over the zip thread's. The
                                // throw is caught just below, which switches on the plain copy and
                                // logs that the file could not be MacBinary-encoded.
                                throw errors[0] != null ? errors[0] : errors[1];
                            }
                            // Once the piped path finishes without a recorded error, the
                            // plain-file fallback is skipped.
                            file.handledInSubClass = true;
                            addPlainFile = false;
                        } catch (Exception e) {
                            // A failed piped encode falls back to adding the unencoded file, and
                            // logs a plain message instead of a resource error.
                            addPlainFile = true;
                            e.printStackTrace();
                            BuildLog.getInstance().logMessage(
                                    "" + file.getVisualNameSelf() + " unable to MacBinary " + ZGPathManager.getInstance().resolve(file.getSourcePath()) + file.getSourceName(),
                                    false
                            );
                        }
                    } else {
                        // Files not marked MacBinary, and keyed builds with neither Mac key, take
                        // the plain copy.
                        addPlainFile = true;
                    }

                    if (addPlainFile) {
                        // The plain copy reads the file from sourcePath and the source name. As on
                        // the encoded routes, the archive entry is named from the unresolved path.
                        layer.addResource(
                                sourcePath,
                                "sourcePath",
                                sourceName,
                                "sourceName",
                                file,
                                0,
                                SystemInfo.toArchiveEntry(file.getSourcePath(),
                                        file.getSourceName())
                        );
                        file.handledInSubClass = true;
                    }
                }
            } catch (Exception e) {
                // Exceptions from resolving the path, from the existence check or from the plain
                // copy land here and are logged as a resource error with the resolved location.
                e.printStackTrace();
                BuildLog.getInstance().logResourceError(file.getVisualNameSelf(),
                        file.getSourceName(),
                        ZGPathManager.getInstance().resolve(file.getSourcePath()) + file.getSourceName(),
                        e.getMessage());
            }
        }

        try {
            // zipToDefault runs whether or not the source handling above succeeded, or was
            // skipped; its exceptions are only printed.
            file.zipToDefault(layer, hashtable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each exception above is caught, so this end event fires whenever the start event did and
        // nothing threw from processEvent itself.
        file.processEvent(new ZipEndEvent(file));
    }

    /**
     * Adds a panel action's image when the action's image option is 2, the decoration type is 1,
     * and an AWT or Swing UI is supported; otherwise nothing happens. A null image name is logged
     * as a message and nothing is added. An IOException from the layer is logged as a resource
     * error and rethrown, which also skips the end event.
     */
    public static void installPanelActionZipTo(InstallPanelAction action, Installer installer, ZipLayer layer, Hashtable hashtable) throws IOException {
        if (action.getImageOption() == 2 && installer.getInstallFrameConfigurator().getDecorationType() == 1 && (installer.getSupportsAWTUI() || installer.getSupportsSwingUI())) {
            action.processEvent(new ZipStartEvent(action));

            String imageName = action.getImageName();
            String imagePath = action.getImagePath();
            if (imageName != null) {
                try {
                    layer.addResource(ZGPathManager.getInstance().resolve(imagePath), "imagePath", imageName, "imageName", action, 0, SystemInfo.toArchiveEntry(imagePath, imageName));
                } catch (IOException e) {
                    BuildLog.getInstance().logResourceError(action.getVisualNameSelf(),
                            action.getImageName(),
                            action.getImagePath(),
                            e.getMessage());
                    throw e;
                }
            } else {
                BuildLog.getInstance().logMessage("" + action.getVisualNameSelf() + ": No image file specified for action panel", false);
            }
            action.processEvent(new ZipEndEvent(action));
        }
    }

    /**
     * Adds the launcher files a MakeExecutable needs for each target, after its icon if one is
     * set. With a null key table, each platform the build settings want is served. Otherwise a
     * platform also needs its key in the table, except the Unix launcher, which follows the
     * settings alone. Most files come from the launcher directory under the resources directory. A
     * Mac OS X GUI launcher instead gets three files from a macosx folder, placed under Contents.
     */
    public static void makeExecutableZipTo(MakeExecutable executable, Installer installer, ZipLayer layer, Hashtable hashtable) {
        BuildSettings buildSettings = installer.getBuildSettings();
        String separator = System.getProperty("file.separator");
        executable.processEvent(new ZipStartEvent(executable));

        // The icon is zipped first, with the same key table, before any launcher file.
        if (executable.getExecutableIcon() != null) {
            executable.getExecutableIcon().zipIconTo(layer, hashtable);
        }

        // Every file below is added with flags 0.
        int flags = 0;
        // The trailing separator lets the launcher directory name be appended directly.
        String resourcesPath = SystemInfo.getResourcesDirectory().getAbsolutePath() + separator;

        if (hashtable == null) {
            // Windows gets the launcher only when it is not a GUI launcher.
            if (buildSettings.getWantWindowsVMOrNoVM() && !executable.getGuiLauncher()) {
                layer.addFile("" + resourcesPath + MakeExecutable.launcherDirectory + separator + MakeExecutable.windowsLauncherSource, flags, MakeExecutable.windowsLauncherEntry);
            }

            if (buildSettings.getWantMacOSVMOrNoVM()) {
                layer.addFile("" + resourcesPath + MakeExecutable.launcherDirectory + separator + MakeExecutable.macLauncherSource, flags, MakeExecutable.macLauncherEntry);
            }

            // The Unix launcher is added for Unix, for pure Java, and for Mac OS X when the
            // launcher is not a GUI launcher.
            if (buildSettings.getWantUnixVMOrNoVM() || buildSettings.getWantPureJava() || (buildSettings.getWantMacOSXNoVM() && !executable.getGuiLauncher())) {
                layer.addFile("" + resourcesPath + MakeExecutable.launcherDirectory + separator + MakeExecutable.unixLauncherSource, flags, MakeExecutable.unixLauncherEntry);
            }

            if (buildSettings.getWantMacOSXNoVM() && executable.getGuiLauncher()) {
                // This source path is built with File.separator while entry names use the
                // file.separator property. File.separator is taken from that property, so both
                // give the same character.
                String macOSXLauncherPath = SystemInfo.getResourcesDirectory() + File.separator + "launchanywheres" + File.separator + "macosx" + File.separator;
                layer.addFile(macOSXLauncherPath + "PkgInfo", flags, "Contents" + separator + "PkgInfo");
                layer.addFile(macOSXLauncherPath + "LaunchAnywhere.icns", flags, "Contents" + separator + "LaunchAnywhere.icns");
                layer.addFile(macOSXLauncherPath + "JavaApplicationStub", flags, "Contents" + separator + "JavaApplicationStub");
            }
        } else {
            // Keyed build: each platform below needs both its key in the table and the matching
            // build setting.
            if (hashtable.get("Windows") != null && buildSettings.getWantWindowsVMOrNoVM() && !executable.getGuiLauncher()) {
                layer.addFile("" + resourcesPath + MakeExecutable.launcherDirectory + separator + MakeExecutable.windowsLauncherSource, flags, MakeExecutable.windowsLauncherEntry);
            }

            if (hashtable.get("Mac OS") != null && buildSettings.getWantMacOSVMOrNoVM()) {
                layer.addFile("" + resourcesPath + MakeExecutable.launcherDirectory + separator + MakeExecutable.macLauncherSource, flags, MakeExecutable.macLauncherEntry);
            }

            // Here the Unix launcher depends only on the Unix and pure Java settings; no key is
            // looked up.
            if (buildSettings.getWantUnixVMOrNoVM() || buildSettings.getWantPureJava()) {
                layer.addFile("" + resourcesPath + MakeExecutable.launcherDirectory + separator + MakeExecutable.unixLauncherSource, flags, MakeExecutable.unixLauncherEntry);
            }

            // A non-GUI Mac OS X launcher reuses the Unix launcher's source and entry name.
            if (hashtable.get("Mac OS X") != null && buildSettings.getWantMacOSXNoVM() && !executable.getGuiLauncher()) {
                layer.addFile("" + resourcesPath + MakeExecutable.launcherDirectory + separator + MakeExecutable.unixLauncherSource, flags, MakeExecutable.unixLauncherEntry);
            }

            if (hashtable.get("Mac OS X") != null && buildSettings.getWantMacOSXNoVM() && executable.getGuiLauncher()) {
                String macOSXLauncherPath = SystemInfo.getResourcesDirectory() + File.separator + "launchanywheres" + File.separator + "macosx" + File.separator;
                layer.addFile(macOSXLauncherPath + "PkgInfo", flags, "Contents" + separator + "PkgInfo");
                layer.addFile(macOSXLauncherPath + "LaunchAnywhere.icns", flags, "Contents" + separator + "LaunchAnywhere.icns");
                layer.addFile(macOSXLauncherPath + "JavaApplicationStub", flags, "Contents" + separator + "JavaApplicationStub");
            }
        }

        executable.processEvent(new ZipEndEvent(executable));
    }

    /**
     * Adds the helper files supplied by the caller for a file chooser, one array per platform. An
     * array is used when the key table is null or holds that platform's key, and the build
     * settings want that platform. Mac OS X follows only the no-VM setting. Null arrays and null
     * elements are skipped, and each entry name comes from toArchiveEntry with a null name. Any
     * exception from the layer propagates to the caller and skips the end event.
     */
    public static void abstractFileChooserZipTo(AbstractFileChooser chooser, ZipLayer layer, Hashtable hashtable, String[] macOSFiles, String[] macOSXFiles, String[] windowsFiles, String[] unixFiles) throws Exception {
        BuildSettings buildSettings = chooser.getInstaller().getBuildSettings();
        chooser.processEvent(new ZipStartEvent(chooser));

        if (hashtable == null || hashtable.get("Mac OS") != null) {
            if (buildSettings.getWantMacOSVMOrNoVM()) {
                // The null test sits in the loop condition, so a null array runs zero times.
                for (int i = 0; macOSFiles != null && i < macOSFiles.length; i++) {
                    if (macOSFiles[i] != null) {
                        layer.addFile(macOSFiles[i], 0, SystemInfo.toArchiveEntry(macOSFiles[i], null));
                    }
                }
            }
        }
        if (hashtable == null || hashtable.get("Mac OS X") != null) {
            if (buildSettings.getWantMacOSXNoVM()) {
                for (int i = 0; macOSXFiles != null && i < macOSXFiles.length; i++) {
                    if (macOSXFiles[i] != null) {
                        layer.addFile(macOSXFiles[i], 0, SystemInfo.toArchiveEntry(macOSXFiles[i], null));
                    }
                }
            }
        }
        if (hashtable == null || hashtable.get("Windows") != null) {
            if (buildSettings.getWantWindowsVMOrNoVM()) {
                for (int i = 0; windowsFiles != null && i < windowsFiles.length; i++) {
                    if (windowsFiles[i] != null) {
                        layer.addFile(windowsFiles[i], 0, SystemInfo.toArchiveEntry(windowsFiles[i], null));
                    }
                }
            }
        }
        // The Unix array is used only with a "Unix" key or a null table, together with the Unix
        // setting.
        if (hashtable == null || hashtable.get("Unix") != null) {
            if (buildSettings.getWantUnixVMOrNoVM()) {
                for (int i = 0; unixFiles != null && i < unixFiles.length; i++) {
                    if (unixFiles[i] != null) {
                        layer.addFile(unixFiles[i], 0, SystemInfo.toArchiveEntry(unixFiles[i], null));
                    }
                }
            }
        }

        chooser.processEvent(new ZipEndEvent(chooser));
    }

    /**
     * Built on the first call and cached; later calls return the same instance, which ignores the
     * directory and defers to isImage.
     */
    public static FilenameFilter getImageFilenameFilter() {
        if (imageFilter == null) {
            imageFilter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return DesignerUtil.isImage(name);
                }
            };
        }
        return imageFilter;
    }

    /**
     * Cached filter matching names that end in .gif in any case, such as "Logo.GIF".
     */
    public static FilenameFilter getGifFilenameFilter() {
        if (gifFilter == null) {
            gifFilter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.toLowerCase().endsWith(".gif");
                }
            };
        }
        return gifFilter;
    }

    /**
     * Cached filter matching names that end in .icns in any case.
     */
    public static FilenameFilter getIconsFilenameFilter() {
        if (iconsFilter == null) {
            iconsFilter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.toLowerCase().endsWith(".icns");
                }
            };
        }
        return iconsFilter;
    }

    /**
     * Cached filter that ignores the directory and defers to isCodeArchive.
     */
    public static FilenameFilter getCodeArchiveFilenameFilter() {
        if (codeArchiveFilter == null) {
            codeArchiveFilter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return DesignerUtil.isCodeArchive(name);
                }
            };
        }
        return codeArchiveFilter;
    }

    /**
     * Suffix test, ignoring case, for .jar, .zip, .ear and .war; null gives false. Only the ending
     * counts, so "Lib.JAR" passes and "archive.jar.bak" does not.
     */
    public static boolean isCodeArchive(String fileName) {
        if (fileName != null) {
            String lowerName = fileName.toLowerCase();
            return lowerName.endsWith(".jar") || lowerName.endsWith(".zip") || lowerName.endsWith(".ear") || lowerName.endsWith(".war");
        }
        return false;
    }

    /**
     * Suffix test, ignoring case, for .jpeg, .jpg, .gif and .png; null gives false, and
     * "photo.JPEG" passes while "scan.tif" does not.
     */
    public static boolean isImage(String fileName) {
        if (fileName != null) {
            String lowerName = fileName.toLowerCase();
            return lowerName.endsWith(".jpeg") || lowerName.endsWith(".jpg") || lowerName.endsWith(".gif") || lowerName.endsWith(".png");
        }
        return false;
    }

    /**
     * Strips a trailing .iap and then one leading dot: "MyApp.iap" gives "MyApp" and ".hidden.iap"
     * gives "hidden". The extension test is case-sensitive, so "MyApp.IAP" is kept whole. An empty
     * string, or ".iap" alone, which becomes empty, makes charAt(0) throw
     * StringIndexOutOfBoundsException; null throws NullPointerException.
     */
    public static String formatProjectFilename(String fileName) {
        if (fileName.endsWith(".iap")) {
            // endsWith has just confirmed the suffix, so lastIndexOf finds that trailing
            // occurrence, and the -1 test always passes here.
            int extensionIndex = fileName.lastIndexOf(".iap");
            if (extensionIndex != -1) {
                fileName = fileName.substring(0, extensionIndex);
            }
        }
        if (fileName.charAt(0) == '.') {
            fileName = fileName.substring(1);
        }
        return fileName;
    }

    /**
     * Only builds the path of an extras folder under the resources directory; the folder is not
     * checked or created.
     */
    public static File getResourceExtrasDirectory() {
        return new File(SystemInfo.getResourcesDirectory(), "extras");
    }

    /**
     * Builds the path of a file named update inside a folder named update under the resources
     * directory; neither is checked for existence.
     */
    public static File getUpdateFile() {
        File updateDirectory = new File(SystemInfo.getResourcesDirectory(), "update");
        return new File(updateDirectory, "update");
    }

    /**
     * Asks this installer's BuildContext whether a build is in progress. The cast throws
     * ClassCastException if forInstaller returns anything else.
     */
    public static boolean getBuildingNow(Installer installer) {
        BuildContext context = (BuildContext) BuildContext.forInstaller(installer);
        return context.isBuilding();
    }
}
