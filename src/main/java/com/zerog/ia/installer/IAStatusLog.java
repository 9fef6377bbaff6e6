/*
 * Collects the outcome of each install action as IAStatus records in one shared instance, and
 * turns them into an install log file written as XML or plain text. addStatus stores each record
 * and raises the INSTALL_SUCCESS variable as severity grows. The counters and
 * getInstallationStatus scan the stored list again on every call. The phase flags set by the
 * setters shape the summary line and the cancel message. setInstaller should be called before
 * writeInstallLog so that the installer's log format and its enabled setting apply.
 * writeInstallLog asks getLogFilename for the target path and then renders either format.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import unnamed.VariableManager;
import unnamed.XmlElement;
import unnamed.FileCommandBatch;
import unnamed.SystemUtil;
import unnamed.LogRegistry;
import unnamed.FileTypeUtil;

public class IAStatusLog
{
    /**
     * True selects XML, false plain text. getLogFilename and writeInstallLog both recompute it:
     * true when no installer is set or its log format is 0, false otherwise.
     */
    private boolean xmlFormat;
    /**
     * Public, so it can be set directly or through setInstallWasCancelled. When true, buildSummary
     * reports "Cancelled" and both output formats add the cancel message.
     */
    public boolean installWasCancelled;
    /**
     * The three phase flags are read in order pre-install, install, post-install. buildSummary
     * names the latest phase that started, and getCancelMessage picks its text from them.
     */
    private boolean preInstallWasStarted;
    private boolean installWasStarted;
    private boolean postInstallWasStarted;
    /**
     * Static and shared by every caller. While null, the log is always written and always in XML.
     */
    private static Installer installer;
    /**
     * IAStatus records in the order they were added. The first and last dates give the begin and
     * end shown in both log formats.
     */
    public Vector statuses;
    private static final IAStatusLog instance;
    /**
     * Severity rank 1, 3, 7 or 10 for success, warning, error and fatal. Only addStatus reads it,
     * to keep INSTALL_SUCCESS from dropping to a milder value.
     */
    private int statusLevel;
    
    static {
        // Created and registered with LogRegistry when the class loads, so getInstance never
        // returns null.
        instance = new IAStatusLog();
        LogRegistry.register(IAStatusLog.instance);
    }
    
    private IAStatusLog() {
        this.xmlFormat = true;
        this.installWasCancelled = false;
        this.preInstallWasStarted = false;
        this.installWasStarted = false;
        this.postInstallWasStarted = false;
        this.statuses = new Vector();
        this.statusLevel = 1;
    }
    
    /**
     * 0 selects XML; 1 and every other value select plain text. getLogFilename and writeInstallLog
     * reset xmlFormat from the installer, so a value set here lasts only until one of them runs.
     */
    public void setLogFormat(final int format) {
        if (format == 0) {
            this.xmlFormat = true;
        }
        else if (format == 1) {
            this.xmlFormat = false;
        }
        else {
            this.xmlFormat = false;
        }
    }
    
    public static IAStatusLog getInstance() {
        return IAStatusLog.instance;
    }
    
    public static void setInstaller(final Installer installer) {
        IAStatusLog.installer = installer;
    }
    
    /**
     * Null records and records already in the list (found by indexOf, which uses equals) are
     * ignored. Each branch only raises the rank. A fatal error always sets 10; an error applies
     * below 10, a warning below 7, a success below 3. Example: fatal, then warning. The rank stays
     * 10 because 10 < 7 fails, so INSTALL_SUCCESS stays FATAL_ERROR. Non-reportable records leave
     * the variable alone except at the SUCCESS level, but every accepted record is still stored.
     */
    public void addStatus(final IAStatus iaStatus) {
        if (iaStatus != null && this.statuses.indexOf(iaStatus) == -1) {
            if (iaStatus.getSuccessLevel() == IAStatus.FATAL_ERROR && iaStatus.isReportable()) {
                this.statusLevel = 10;
                VariableManager.getInstance().setVariable("INSTALL_SUCCESS", "FATAL_ERROR");
            }
            else if (iaStatus.getSuccessLevel() == IAStatus.ERROR && iaStatus.isReportable() && this.statusLevel < 10) {
                this.statusLevel = 7;
                VariableManager.getInstance().setVariable("INSTALL_SUCCESS", "NONFATAL_ERROR");
            }
            else if (iaStatus.getSuccessLevel() == IAStatus.WARNING && iaStatus.isReportable() && this.statusLevel < 7) {
                this.statusLevel = 3;
                VariableManager.getInstance().setVariable("INSTALL_SUCCESS", "WARNING");
            }
            else if (iaStatus.getSuccessLevel() == IAStatus.SUCCESS && this.statusLevel < 3) {
                this.statusLevel = 1;
                VariableManager.getInstance().setVariable("INSTALL_SUCCESS", "SUCCESS");
            }
            this.statuses.addElement(iaStatus);
        }
    }
    
    /**
     * Maps the overall status to a process exit code: fatal gives -1, error or warning gives 1,
     * success gives 0.
     */
    public int getExitValue() {
        switch (this.getInstallationStatus()) {
            case IAStatus.FATAL_ERROR: {
                return -1;
            }
            case IAStatus.ERROR:
            case IAStatus.WARNING: {
                return 1;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * Checks from most to least severe, and only reportable records count. An empty list, or a
     * list whose fatal records are all non-reportable, yields SUCCESS.
     */
    public int getInstallationStatus() {
        if (this.getNumberFatalErrors() > 0) {
            return IAStatus.FATAL_ERROR;
        }
        if (this.getNumberErrors() > 0) {
            return IAStatus.ERROR;
        }
        if (this.getNumberWarnings() > 0) {
            return IAStatus.WARNING;
        }
        return IAStatus.SUCCESS;
    }
    
    /**
     * Example: not cancelled with two reportable errors and no fatal gives "Installation:
     * Successful with errors.". Cancelled after install started but before post-install gives
     * "Installation: Cancelled during install.". Cancelled with no phase flags gives
     * "Installation: Cancelled.".
     */
    private String buildSummary() {
        String summary = "Installation: ";
        if (!this.installWasCancelled) {
            final int installationStatus = this.getInstallationStatus();
            if (installationStatus == IAStatus.FATAL_ERROR) {
                summary += "Unsuccessful.";
            }
            else {
                summary += "Successful";
                if (installationStatus == IAStatus.ERROR) {
                    summary += " with errors.";
                }
                else if (installationStatus == IAStatus.WARNING) {
                    summary += " with warnings.";
                }
                else {
                    summary += ".";
                }
            }
        }
        else {
            summary += "Cancelled";
            if (this.postInstallWasStarted) {
                summary += " during post-install";
            }
            else if (this.installWasStarted) {
                summary += " during install";
            }
            else if (this.preInstallWasStarted) {
                summary += " during pre-install";
            }
            summary += ".";
        }
        return summary;
    }
    
    /**
     * Counts reportable SUCCESS records. The other three counters use the same scan for their own
     * level, and each call walks the whole list.
     */
    public int getNumberSuccesses() {
        int n = 0;
        for (int i = 0; i < this.statuses.size(); ++i) {
            final IAStatus iaStatus = (IAStatus)this.statuses.elementAt(i);
            if (iaStatus.getSuccessLevel() == IAStatus.SUCCESS && iaStatus.isReportable()) {
                ++n;
            }
        }
        return n;
    }
    
    public int getNumberWarnings() {
        int n = 0;
        for (int i = 0; i < this.statuses.size(); ++i) {
            final IAStatus iaStatus = (IAStatus)this.statuses.elementAt(i);
            if (iaStatus.getSuccessLevel() == IAStatus.WARNING && iaStatus.isReportable()) {
                ++n;
            }
        }
        return n;
    }
    
    public int getNumberErrors() {
        int n = 0;
        for (int i = 0; i < this.statuses.size(); ++i) {
            final IAStatus iaStatus = (IAStatus)this.statuses.elementAt(i);
            if (iaStatus.getSuccessLevel() == IAStatus.ERROR && iaStatus.isReportable()) {
                ++n;
            }
        }
        return n;
    }
    
    public int getNumberFatalErrors() {
        int n = 0;
        for (int i = 0; i < this.statuses.size(); ++i) {
            final IAStatus iaStatus = (IAStatus)this.statuses.elementAt(i);
            if (iaStatus.getSuccessLevel() == IAStatus.FATAL_ERROR && iaStatus.isReportable()) {
                ++n;
            }
        }
        return n;
    }
    
    public void setInstallWasCancelled(final boolean installWasCancelled) {
        this.installWasCancelled = installWasCancelled;
    }
    
    public void setPreInstallWasStarted(final boolean preInstallWasStarted) {
        this.preInstallWasStarted = preInstallWasStarted;
    }
    
    public void setInstallWasStarted(final boolean installWasStarted) {
        this.installWasStarted = installWasStarted;
    }
    
    public void setPostInstallWasStarted(final boolean postInstallWasStarted) {
        this.postInstallWasStarted = postInstallWasStarted;
    }
    
    /**
     * Tests the flags in phase order. So if installWasStarted is true but preInstallWasStarted is
     * false, the first branch wins and the message says "before pre-installation".
     */
    private String getCancelMessage() {
        if (!this.preInstallWasStarted) {
            return "INSTALLATION WAS CANCELLED BY USER BEFORE PRE-INSTALLATION";
        }
        if (this.preInstallWasStarted && !this.installWasStarted) {
            return "INSTALLATION WAS CANCELLED BY USER DURING PRE-INSTALLATION";
        }
        if (this.installWasStarted && !this.postInstallWasStarted) {
            return "INSTALLATION WAS CANCELLED BY USER DURING INSTALLATION";
        }
        return "INSTALLATION WAS CANCELLED BY USER AFTER INSTALLATION OR DURING POST-INSTALLATION";
    }
    
    /**
     * Renders the element tree into lines starting at indent 0, prints them, then flushes and
     * closes the writer, so callers must not write to it afterwards. On Unix it also passes the
     * file's absolute path and the string 0775 to FileCommandBatch and runs the batch straight
     * away.
     */
    private void writeLogFile(final XmlElement rootElement, final PrintWriter printWriter, final File file) {
        final Vector lines = new Vector();
        rootElement.renderElement(lines, 0, true);
        for (int i = 0; i < lines.size(); ++i) {
            printWriter.println((String)lines.elementAt(i));
        }
        printWriter.flush();
        printWriter.close();
        FileTypeUtil.setFileType(file, "TEXT", "ttxt");
        if (SystemUtil.isUnix) {
            FileCommandBatch.getInstance().addCommand(file.getAbsolutePath(), "0775");
            FileCommandBatch.getInstance().execute();
        }
    }
    
    /**
     * Also refreshes xmlFormat as a side effect. An explicit INSTALL_LOG_DESTINATION wins. If it
     * is blank, the directory depends on the phase: before install, Mac and Unix use a MagicFolder
     * and other platforms keep the blank value; after install starts, the user install directory
     * is used.
     */
    public String getLogFilename() {
        final VariableManager variables = VariableManager.getInstance();
        this.xmlFormat = ((IAStatusLog.installer != null) ? (IAStatusLog.installer.getInstallLogFormat() == 0) : true);
        String logDir = null;
        try {
            logDir = variables.substitute("$INSTALL_LOG_DESTINATION$");
            if (logDir == null || (logDir != null && logDir.trim().equals(""))) {
                if (!this.installWasStarted) {
                    if (SystemUtil.isMacClassic || SystemUtil.isMacOSX) {
                        logDir = MagicFolder.get(16).getPath();
                    }
                    else if (SystemUtil.isUnix) {
                        logDir = MagicFolder.get(994).getPath();
                    }
                }
                else {
                    logDir = variables.substitute("$USER_INSTALL_DIR$");
                    // install directory not there yet: fall back to the pre-install location
                    if (!new File(logDir).exists()) {
                        // Clearing the flag makes the recursive call take the pre-install branch,
                        // so the recursion ends after one level. The flag stays false afterwards,
                        // which changes later output from buildSummary and getCancelMessage.
                        this.installWasStarted = false;
                        return this.getLogFilename();
                    }
                }
            }
        }
        catch (Throwable t) {}
        // Only null falls back to the home directory; a blank string kept from above is passed on
        // unchanged.
        if (logDir == null) {
            logDir = System.getProperty("user.home");
        }
        // Spaces become underscores, so the product name "My App" leads to "My_App_InstallLog.xml"
        // in XML mode.
        final String productName = variables.substitute("$PRODUCT_NAME$").replace(' ', '_');
        String baseName;
        // keep the file name short on platforms with a short file name limit
        if (SystemUtil.isMacClassic && productName.length() > 20) {
            baseName = productName.substring(0, 20);
        }
        else {
            baseName = productName;
        }
        String fileName = baseName + "_InstallLog";
        if (!this.xmlFormat) {
            if (!SystemUtil.isMacClassic) {
                fileName += ".log";
            }
        }
        else {
            if (SystemUtil.isMacClassic && fileName.length() > 26) {
                fileName = fileName.substring(0, 26);
            }
            fileName += ".xml";
        }
        return SystemUtil.joinPath(logDir, fileName);
    }
    
    /**
     * Skips writing only when an installer is set, its log is disabled, and IA_INSTALL_LOG,
     * trimmed and lower-cased, is neither "on" nor "true". Otherwise it deletes any file at the
     * target path and writes a fresh one.
     */
    public void writeInstallLog() {
        final VariableManager variables = VariableManager.getInstance();
        final String productName = variables.substitute("$PRODUCT_NAME$").replace(' ', '_');
        final String logSetting = variables.substitute("$IA_INSTALL_LOG$").trim().toLowerCase();
        if (IAStatusLog.installer != null && !IAStatusLog.installer.getInstallLogEnabled() && !"on".equals(logSetting) && !"true".equals(logSetting)) {
            System.err.println("Install Log File Not Created per Project Info Settings.");
        }
        else {
            this.xmlFormat = ((IAStatusLog.installer != null) ? (IAStatusLog.installer.getInstallLogFormat() == 0) : true);
            final String logFilename = this.getLogFilename();
            PrintWriter out = null;
            try {
                final File file = new File(logFilename);
                if (file.exists()) {
                    file.delete();
                }
                out = new PrintWriter(new FileOutputStream(file));
                if (this.xmlFormat) {
                    final XmlElement rootElement = new XmlElement("InstallationLog");
                    rootElement.createChild("ProductName", productName);
                    rootElement.createChild("Creator", "Built with InstallAnywhere " + Installer.getScriptBuildInfo() + ", by Example Soft");
                    rootElement.createChild("InstallationDirectory", variables.substitute("$USER_INSTALL_DIR$"));
                    final XmlElement summaryElement = new XmlElement("InstallationSummary");
                    boolean hasActionNotes = false;
                    // A cancelled install gets a status child carrying the cancel message, as well
                    // as the summary text in the status attribute.
                    if (this.installWasCancelled) {
                        summaryElement.createChild("status", this.getCancelMessage());
                    }
                    summaryElement.addAttribute("status", this.buildSummary());
                    rootElement.addChild(summaryElement);
                    // With no records, the tree is written at once. Returning here skips the close
                    // at the end of the try, which writeLogFile has already done.
                    if (this.statuses == null || this.statuses.size() <= 0) {
                        summaryElement.createChild("status", "Nothing was installed.");
                        this.writeLogFile(rootElement, out, file);
                        return;
                    }
                    final XmlElement durationElement = new XmlElement("InstallDuration");
                    // Begin and end are the dates of the first and last records added, not the
                    // earliest and latest dates.
                    durationElement.addAttribute("begin", ((IAStatus)this.statuses.elementAt(0)).getDate().toString());
                    durationElement.addAttribute("end", ((IAStatus)this.statuses.elementAt(this.statuses.size() - 1)).getDate().toString());
                    rootElement.addChild(durationElement);
                    final XmlElement actionsSummary = new XmlElement("ActionsSummary");
                    actionsSummary.createChild("Successes", this.getNumberSuccesses() + "");
                    actionsSummary.createChild("Warnings", this.getNumberWarnings() + "");
                    actionsSummary.createChild("NonFatalErrors", this.getNumberErrors() + "");
                    actionsSummary.createChild("FatalErrors", this.getNumberFatalErrors() + "");
                    rootElement.addChild(actionsSummary);
                    final XmlElement actionNotes = new XmlElement("ActionNotes");
                    // ActionNotes sits inside ActionsSummary and collects one action entry for
                    // each reportable record with a remedial action. It gets the text "None" if
                    // there are none.
                    actionsSummary.addChild(actionNotes);
                    final XmlElement logDetails = new XmlElement("InstallLogDetails");
                    for (int i = 0; i < this.statuses.size(); ++i) {
                        final IAStatus iaStatus = (IAStatus)this.statuses.elementAt(i);
                        // Only reportable records appear in the XML details and notes. The
                        // plain-text detail loop below writes every record.
                        if (iaStatus.isReportable()) {
                            if (iaStatus.hasRemedialAction()) {
                                final XmlElement noteElement = new XmlElement("action");
                                if (iaStatus.getActionName() != null && iaStatus.getActionName().length() > 0) {
                                    noteElement.addAttribute("name", iaStatus.getActionName());
                                }
                                if (iaStatus.getDestinationName() != null && iaStatus.getDestinationName().length() > 0) {
                                    noteElement.addAttribute("target", iaStatus.getDestinationName());
                                }
                                if (iaStatus.getDestinationPath() != null && iaStatus.getDestinationPath().length() > 0) {
                                    noteElement.createChild("destination", iaStatus.getDestinationPath());
                                }
                                noteElement.createChild("description", iaStatus.getRemedialAction());
                                actionNotes.addChild(noteElement);
                                hasActionNotes = true;
                            }
                            final XmlElement actionElement = new XmlElement("action");
                            if (iaStatus.getActionName() != null && iaStatus.getActionName().length() > 0) {
                                actionElement.addAttribute("name", iaStatus.getActionName());
                            }
                            if (iaStatus.getDestinationName() != null && iaStatus.getDestinationName().length() > 0) {
                                actionElement.addAttribute("target", iaStatus.getDestinationName());
                            }
                            // The status attribute is the record's own level name, lower-cased.
                            actionElement.addAttribute("status", iaStatus.getLevelName(iaStatus.getSuccessLevel()).toLowerCase());
                            if (iaStatus.getDestinationPath() != null && iaStatus.getDestinationPath().length() > 0) {
                                actionElement.createChild("destination", iaStatus.getDestinationPath());
                            }
                            final Vector errors = iaStatus.getErrors();
                            boolean notesCreated = false;
                            XmlElement notesElement = null;
                            for (int j = 0; j < errors.size(); ++j) {
                                final IAStatusMessage error = (IAStatusMessage)errors.elementAt(j);
                                // Messages at level 95 or at SUCCESS are left out, as are blank
                                // messages.
                                if (error.level != 95 && error.level != IAStatus.SUCCESS) {
                                    if (error.message != null && !error.message.trim().equals("")) {
                                        // AdditionalNotes is created on the first message that
                                        // qualifies, so actions with no qualifying message get no
                                        // notes element.
                                        if (!notesCreated) {
                                            notesElement = new XmlElement("AdditionalNotes");
                                            notesCreated = true;
                                        }
                                        if (notesElement != null && error.message != null) {
                                            notesElement.createChild(iaStatus.getLevelName(error.level).toLowerCase(), error.message);
                                        }
                                        if (error.details != null && !error.details.equals("")) {
                                            if (notesElement != null) {
                                                notesElement.createChild("Details", error.details);
                                            }
                                            else {
                                                actionElement.createChild("Details", error.details);
                                            }
                                        }
                                    }
                                }
                            }
                            if (notesElement != null) {
                                actionElement.addChild(notesElement);
                            }
                            logDetails.addChild(actionElement);
                        }
                    }
                    rootElement.addChild(logDetails);
                    if (!hasActionNotes) {
                        actionNotes.setText("None");
                    }
                    this.writeLogFile(rootElement, out, file);
                }
                else {
                    // The plain-text header writes begin and end dates when records exist, and
                    // "Nothing was installed." otherwise.
                    if (this.statuses != null && this.statuses.size() > 0) {
                        out.println("Install Begin: " + ((IAStatus)this.statuses.elementAt(0)).getDate());
                        out.println("Install End: " + ((IAStatus)this.statuses.elementAt(this.statuses.size() - 1)).getDate());
                    }
                    else {
                        out.println();
                        out.println("Nothing was installed.");
                        out.println();
                    }
                    out.println("Created with Example Soft's InstallAnywhere " + Installer.getScriptBuildInfo());
                    out.println();
                    if (this.installWasCancelled) {
                        out.println(this.getCancelMessage());
                    }
                    out.println();
                    out.println("Summary");
                    out.println("-------");
                    out.println();
                    // With no records, the summary is always "Installation: Successful", whatever
                    // the cancel flag, because buildSummary is not called on this path.
                    if (this.statuses == null || this.statuses.size() == 0) {
                        out.println("Installation: Successful");
                        out.flush();
                        out.close();
                        return;
                    }
                    out.println(this.buildSummary());
                    out.println();
                    out.println(this.getNumberSuccesses() + " SUCCESSES");
                    out.println(this.getNumberWarnings() + " WARNINGS");
                    out.println(this.getNumberErrors() + " NONFATAL ERRORS");
                    out.println(this.getNumberFatalErrors() + " FATAL ERRORS");
                    out.println();
                    out.println("Action Notes:");
                    out.println();
                    boolean notesWritten = false;
                    for (int k = 0; k < this.statuses.size(); ++k) {
                        final IAStatus status = (IAStatus)this.statuses.elementAt(k);
                        // Unlike the XML branch, this loop does not check isReportable, so
                        // remedial lines from non-reportable records are listed too.
                        if (status.hasRemedialAction()) {
                            out.println(status.getRemedialActionLine());
                            notesWritten = true;
                            out.println();
                        }
                    }
                    if (!notesWritten) {
                        out.println("None.");
                        out.println();
                    }
                    out.println("Install Log Detail:");
                    out.println();
                    for (int l = 0; l < this.statuses.size(); ++l) {
                        final Vector lines = ((IAStatus)this.statuses.elementAt(l)).getLogLines();
                        for (int n = 0; n < lines.size(); ++n) {
                            out.println((String)lines.elementAt(n));
                        }
                        out.println();
                    }
                    out.println();
                    if (this.installWasCancelled) {
                        out.println(this.getCancelMessage());
                    }
                }
                // The XML branch reaches this point after writeLogFile has already closed the
                // writer. PrintWriter ignores the second flush and close, and the file type is set
                // again.
                out.flush();
                out.close();
                FileTypeUtil.setFileType(file, "TEXT", "ttxt");
            }
            catch (Exception ex) {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                System.err.println(ex);
            }
        }
    }
}
