/*
 * Collects the outcome of one installer build and prints it as a plain-text report. getInstance
 * hands out a single shared instance. beginBuild records the project and start time, and callers
 * then report errors, per-platform statuses and an overall status while the build runs. end stamps
 * the end time, prints the summary and drops the instance, so the next getInstance starts empty.
 * Errors and platform results are kept in index-aligned pairs of vectors, and all output goes
 * through the static print methods, which both remember each piece of text and write it to one
 * shared writer.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class BuildLog implements Serializable {

    private Vector reportLines = null;
    private BuildLogEntry lastStartResult = null;
    private BuildLogEntry lastEndResult = null;
    private BuildLogEntry warningResult = null;
    private BuildLogEntry errorResult = null;
    private BuildLogEntry failureResult = null;
    private BuildLogEntry successResult = null;
    private BuildLogEntry cancelResult = null;
    private BuildLogEntry fatalResult = null;
    private BuildLogEntry infoResult = null;
    private BuildLogEntry debugResult = null;
    /**
     * Built on first use by recordPlatformStatus; maps a platform key to the label printed in the
     * summary.
     */
    private Properties platformLabels = null;
    /**
     * Paired by index with fatalReasons: entry i of one belongs to entry i of the other, so every
     * add must touch both.
     */
    private Vector fatalErrors = null;
    private Vector fatalReasons = null;
    /**
     * Paired by index with nonFatalReasons in the same way.
     */
    private Vector nonFatalErrors = null;
    private Vector nonFatalReasons = null;
    /**
     * Paired by index with platformStatuses; a platform key with no label is stored here as null.
     */
    private Vector platformNames = null;
    private Vector platformStatuses = null;
    private String projectName = null;
    /**
     * Overall status; writeSummary treats only the exact text SUCCESS as success, so null or any
     * other value reports failure.
     */
    private String status = null;
    private String reason = null;
    private boolean started = false;
    private boolean closed = false;
    private Calendar startTime = null;
    private Calendar endTime = null;
    private DateFormat timeFormat = null;
    private RandomAccessFile logFile = null;
    private Hashtable cache = new Hashtable();
    /**
     * Shared instance handed out by getInstance and cleared by end.
     */
    private static BuildLog instance = null;
    /**
     * Starts true and in this class is only ever cleared: by a fatal error, a FAILURE status, or a
     * status other than SUCCESS when the summary is written.
     */
    public boolean success = true;

    /**
     * Destination of every print method; starts on standard error and is replaced by closeLog.
     */
    private static PrintWriter writer = new PrintWriter(System.err);
    private static boolean writerOpen = false;
    /**
     * Every piece of text printed, in order; nothing in this class removes entries, so it grows
     * for the life of the process.
     */
    private static Vector outputLines = new Vector();
    private static Vector bufferedLines = new Vector();

    private BuildLog() throws IOException {
        // Short date with medium time, used for the end-of-build timestamp.
        this.timeFormat = DateFormat.getDateTimeInstance(3, 2);
        this.success = true;
        this.fatalErrors = new Vector();
        this.fatalReasons = new Vector();
        this.nonFatalErrors = new Vector();
        this.nonFatalReasons = new Vector();
        this.platformNames = new Vector();
        this.platformStatuses = new Vector();
    }

    /**
     * Creates the instance on first use or after end has cleared it; if construction throws
     * IOException, the exception is swallowed and null is returned.
     */
    public static BuildLog getInstance() {
        if(instance == null) {
            try {
                instance = new BuildLog();
            } catch (IOException e) {
            }
        }

        return instance;
    }

    /**
     * Stamps the start time and prints the project header; call it first so the project name is
     * set for the summary.
     */
    public void beginBuild(String projectName, String projectPath) {
        this.startTime = Calendar.getInstance();
        this.projectName = projectName;
        printLine("\n\nGenerating build output for the build of \"" + projectName + "\"");
        printLine("The project file being built is located at \"" + projectPath + "\"");
    }

    /**
     * Sets endTime before printing, because writeSummary formats it, then clears the shared
     * instance so a later getInstance starts a new log.
     */
    public void end() {
        this.endTime = Calendar.getInstance();
        this.lastStartResult = null;
        writeSummary(this.lastStartResult);
        instance = null;
    }

    /**
     * Prints the closing report from the collected state; endTime must already be set or
     * formatting it fails, which end guarantees.
     */
    public void writeSummary(BuildLogEntry r) {
        printLine("BUILD ENDING @ " + this.timeFormat.format(this.endTime.getTime()));
        printNewline();
        printLine("================================================================================");
        printNewline();
        printLine("\nStatus for the build of \"" + this.projectName + "\"");
        // The sentence is finished below: a non-SUCCESS status inserts "un", giving "The installer
        // script was unsuccessfully written to disk." followed by the reason line.
        printText("\nThe installer script was ");
        // Status is compared by value, so any string equal to "SUCCESS" counts. A
        // status that was never set counts as unsuccessful.
        if(!"SUCCESS".equals(this.status)) {
            this.success = false;
            printText("un");
        }

        printLine("successfully written to disk.");
        if(!"SUCCESS".equals(this.status)) {
            printLine("\tReason: " + this.reason);
        }

        // Example: two fatal and one non-fatal error print "A total of 3 errors were reported."
        // and then each group with its own count.
        if(this.fatalErrors.size() <= 0 && this.nonFatalErrors.size() <= 0) {
            printLine("\nNo errors were reported to the build log");
        } else {
            printLine("\nA total of " + (this.fatalErrors.size() + this.nonFatalErrors.size()) + " errors were reported.");
            if(this.fatalErrors.size() > 0) {
                printLine("\nThere were " + this.fatalErrors.size() + " fatal errors: ");

                int fatal;
                for(fatal = 0; fatal < this.fatalErrors.size(); ++fatal) {
                    if((String) this.fatalErrors.elementAt(fatal) != null) {
                        printText("   " + (String) this.fatalErrors.elementAt(fatal));
                    }

                    // A reason is appended only when non-empty; entries from recordError carry an
                    // empty reason and so end with just a newline.
                    if((String) this.fatalErrors.elementAt(fatal) != null && ((String) this.fatalReasons.elementAt(fatal)).length() > 0) {
                        printLine(". Reason: " + (String) this.fatalReasons.elementAt(fatal));
                    } else {
                        printNewline();
                    }
                }
            }

            if(this.nonFatalErrors.size() > 0) {
                printLine("\nThere were " + this.nonFatalErrors.size() + " non-fatal errors: ");

                for(int n = 0; n < this.nonFatalErrors.size(); ++n) {
                    if((String) this.nonFatalReasons.elementAt(n) != null) {
                        printText("   " + (String) this.nonFatalErrors.elementAt(n));
                    }

                    if((String) this.nonFatalReasons.elementAt(n) != null && ((String) this.nonFatalReasons.elementAt(n)).length() > 0) {
                        printLine(". Reason: " + (String) this.nonFatalReasons.elementAt(n));
                    } else {
                        printNewline();
                    }
                }
            }
        }

        // Lists the platforms in the order they were reported, pairing label and status by index.
        printLine("\nPlatform status:\n");

        for(int i = 0; i < this.platformStatuses.size(); ++i) {
            String status = (String) this.platformStatuses.elementAt(i);
            printLine("   " + (String) this.platformNames.elementAt(i) + " Status: " + status);
        }

        printNewline();
        // The verdict uses success, which errors or platform statuses may have cleared even when
        // the overall status is SUCCESS.
        printText("THE BUILD WAS ");
        if(this.success) {
            printText("A");
        } else {
            printText("NOT A");
        }

        printLine(" SUCCESS");
        printNewline();
        printLine("================================================================================");
        printNewline();
    }

    /**
     * Records a message as fatal or non-fatal with an empty reason, and a fatal one also clears
     * success; null text is stored as an empty string. Returns null.
     */
    public BuildLogEntry recordError(String summary, boolean failure) {
        if(failure) {
            this.success = false;
        }

        if(summary == null) {
            summary = "";
        }

        if(failure) {
            this.fatalErrors.addElement(summary);
            this.fatalReasons.addElement("");
        } else {
            this.nonFatalErrors.addElement(summary);
            this.nonFatalReasons.addElement("");
        }

        return null;
    }

    /**
     * Appends one platform line for the summary by looking the key up in platformLabels and
     * storing the status beside it. A key with no label stores null, which the summary prints as
     * the text null. A FAILURE status clears success.
     */
    public BuildLogEntry recordPlatformStatus(String platform, String status, String reason) {
        if(status == null) {
            status = "";
        }

        if(platform == null) {
            platform = "";
        }

        if(reason == null) {
            String emptyReason = "";
        }

        // Value comparison, as in writeSummary. success is only ever cleared here, never set
        // back to true.
        if(this.success && "FAILURE".equals(status)) {
            this.success = false;
        }

        // Each label is padded to the same width so the statuses line up in one column of the
        // summary.
        if(this.platformLabels == null) {
            this.platformLabels = new Properties();
            this.platformLabels.put("Win32VM", "Win32        (VM)    Web - ");
            this.platformLabels.put("Win32NoVM", "Win32     (No VM)    Web - ");
            this.platformLabels.put("MacOSVM", "Mac OS       (VM)    Web - ");
            this.platformLabels.put("MacOSNoVM", "Mac OS    (No VM)    Web - ");
            this.platformLabels.put("MacOSX", "Mac OS X  (No VM)    Web - ");
            this.platformLabels.put("HP-UX", "HP-UX        (VM)    Web - ");
            this.platformLabels.put("Unix", "Unix      (No VM)    Web - ");
            this.platformLabels.put("Linux", "Linux        (VM)    Web - ");
            this.platformLabels.put("Solaris", "Solaris      (VM)    Web - ");
            this.platformLabels.put("PureJava", "Pure Java            Web - ");
            this.platformLabels.put("Other", "Other        (VM)    Web - ");
            this.platformLabels.put("AIX", "AIX          (VM)    Web - ");
            this.platformLabels.put("Win32VMCD", "Win32        (VM) CD-ROM - ");
            this.platformLabels.put("Win32NoVMCD", "Win32     (No VM) CD-ROM - ");
            this.platformLabels.put("MacOSVMCD", "Mac OS       (VM) CD-ROM - ");
            this.platformLabels.put("MacOSNoVMCD", "Mac OS    (No VM) CD-ROM - ");
            this.platformLabels.put("MacOSXCD", "Mac OS X  (No VM) CD-ROM - ");
            this.platformLabels.put("HP-UXCD", "HP-UX        (VM) CD-ROM - ");
            this.platformLabels.put("UnixCD", "Unix      (No VM) CD-ROM - ");
            this.platformLabels.put("LinuxCD", "Linux        (VM) CD-ROM - ");
            this.platformLabels.put("SolarisCD", "Solaris      (VM) CD-ROM - ");
            this.platformLabels.put("PureJavaCD", "Pure Java         CD-ROM - ");
            this.platformLabels.put("OtherCD", "Other        (VM) CD-ROM - ");
            this.platformLabels.put("AIXCD", "AIX          (VM) CD-ROM - ");
        }

        this.platformNames.addElement(this.platformLabels.getProperty(platform));
        this.platformStatuses.addElement(status);
        return null;
    }

    /**
     * Stores the overall status and reason shown in the summary, turning null into an empty
     * string; a later call replaces both.
     */
    public BuildLogEntry setStatus(String status, String reason) {
        if(status == null) {
            status = "";
        }

        if(reason == null) {
            reason = "";
        }

        if(this.success && "FAILURE".equals(status)) {
            this.success = false;
        }

        this.status = status;
        this.reason = reason;
        return null;
    }

    /**
     * A resource that a piece names could not be packed: recorded as a non-fatal error.
     */
    public BuildLogEntry logResourceError(String pieceName, String resourceName, String path, String reason) {
        // Example: ("Docs", "a.txt", "/tmp", "missing") records "Docs: cannot add a.txt from /tmp
        // (missing)".
        return this.recordError(pieceName + ": cannot add " + resourceName + " from " + path + " (" + reason + ")", false);
    }

    /**
     * Same rules as recordError: a true flag records the message as fatal and clears success.
     */
    public BuildLogEntry logMessage(String message, boolean failure) {
        return this.recordError(message, failure);
    }

    /**
     * Records a fatal error with its own reason, unlike recordError, which leaves the reason
     * empty. Only name and reason are stored, with null turned into an empty string, and success
     * is cleared.
     */
    public BuildLogEntry addFatalError(String projectName, String platform, String name, String reason) {
        this.success = false;
        if(projectName == null) {
            String emptyProjectName = "";
        }

        if(platform == null) {
            String emptyPlatform = "";
        }

        if(name == null) {
            name = "";
        }

        if(reason == null) {
            reason = "";
        }

        this.fatalErrors.addElement(name);
        this.fatalReasons.addElement(reason);
        return null;
    }

    /**
     * Flushes and closes the current writer only if it is marked open, then always starts a fresh
     * writer on standard error.
     */
    public static synchronized void closeLog() throws IOException {
        if(writerOpen) {
            writer.flush();
            writer.close();
        }

        writer = new PrintWriter(System.err);
        writerOpen = false;
    }

    /**
     * Each print call records the text and flushes at once, so it appears immediately; lines end
     * in CR LF on every platform.
     */
    public static void printLine(String s) {
        outputLines.addElement(s);
        writer.print(s + "\r\n");
        writer.flush();
    }

    public static void printText(String s) {
        outputLines.addElement(s);
        writer.print(s);
        writer.flush();
    }

    public static void printNewline() {
        outputLines.addElement("\r\n");
        writer.print("\r\n");
        writer.flush();
    }

    /**
     * Formats the time between two calendars by splitting the millisecond difference into parts
     * and laying them out in fixed columns.
     */
    public static String formatDuration(Calendar tStart, Calendar tEnd) {
        return formatDurationParts(DesignerUtil.elapsedTimeParts(tStart.getTime().getTime(), tEnd.getTime().getTime()));
    }

    /**
     * Part 1 is hours, 2 minutes, 3 seconds and 4 milliseconds, as the unit suffixes show; part 0
     * is never printed and only affects separators. A zero hour, minute or second becomes six
     * spaces so columns align. Example: 0 h, 5 m, 30 s, 0 ms gives six spaces, two spaces, " 5 m",
     * then ", 30 s".
     */
    private static String formatDurationParts(int[] durationParts) {
        String result = new String();
        if(durationParts[1] != 0) {
            String hours = "  ";
            // Pads a one-digit value to two characters: "  ".substring(1) is one space and
            // substring(2) is empty, so values must stay within two digits.
            String hoursPadding = hours.substring((new StringBuffer()).append("").append(durationParts[1]).toString().length());
            result = result + hoursPadding;
            result = result + durationParts[1] + " h";
        } else {
            result = result + "      ";
        }

        if(durationParts[2] != 0) {
            // The separator is two spaces when no larger unit was non-zero, otherwise a comma and
            // a space.
            if(durationParts[1] == 0 && durationParts[0] == 0) {
                result = result + "  ";
            } else {
                result = result + ", ";
            }

            String minutes = "  ";
            String minutesPadding = minutes.substring((new StringBuffer()).append("").append(durationParts[2]).toString().length());
            result = result + minutesPadding;
            result = result + durationParts[2] + " m";
        } else {
            result = result + "      ";
        }

        if(durationParts[3] != 0) {
            if(durationParts[2] == 0 && durationParts[1] == 0 && durationParts[0] == 0) {
                result = result + "  ";
            } else {
                result = result + ", ";
            }

            String seconds = "  ";
            String secondsPadding = seconds.substring((new StringBuffer()).append("").append(durationParts[3]).toString().length());
            result = result + secondsPadding;
            result = result + durationParts[3] + " s";
        } else {
            result = result + "      ";
        }

        if(durationParts[4] != 0) {
            if(durationParts[3] == 0 && durationParts[2] == 0 && durationParts[1] == 0 && durationParts[0] == 0) {
                result = result + "  ";
            } else {
                result = result + ", ";
            }

            String milliSeconds = "   ";
            // Milliseconds pad to three characters the same way.
            String milliSecondsPadding = milliSeconds.substring((new StringBuffer()).append("").append(durationParts[4]).toString().length());
            result = result + milliSecondsPadding;
            result = result + durationParts[4] + " ms";
        }

        return result;
    }
}
