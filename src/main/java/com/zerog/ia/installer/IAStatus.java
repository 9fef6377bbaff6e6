package com.zerog.ia.installer;

import java.util.Date;
import java.util.Vector;

/**
 * The result of one piece's install step. Levels: 96 fatal error, 97 non-fatal error, 98
 * warning, 99 success; a status made with a lower level (an action that has started) counts as a
 * success until a worse message is added.
 */
public class IAStatus
{
    public static final int FATAL_ERROR = 96;
    public static final int ERROR = 97;
    public static final int WARNING = 98;
    public static final int SUCCESS = 99;

    private final InstallPiece piece;
    private final Date date = new Date();
    private final Vector errors = new Vector();
    private int successLevel;
    private int reportLevel;
    private String actionDescription;
    private String remedialAction;

    public IAStatus(InstallPiece piece, int level)
    {
        this.piece = piece;
        this.successLevel = level;
    }

    public IAStatus(InstallPiece piece, String message, int level)
    {
        this(piece, level);
        this.addMessage(message, level);
    }

    /**
     * Adds a message; an error or warning lowers the status to its level when that is worse.
     */
    public void addMessage(String message, int level)
    {
        // Every message is kept, whatever its level, even one outside 96 to 99.
        this.errors.addElement(new IAStatusMessage(message, level, null));
        // Only levels 96 to 99 change the status. A status still below 96 takes any of them; after
        // that only a worse (lower) level replaces it. E.g. WARNING 98 then ERROR 97 gives 97, and
        // a later SUCCESS 99 leaves it at 97.
        if (level >= FATAL_ERROR && level <= SUCCESS && (this.successLevel < FATAL_ERROR || level < this.successLevel)) {
            this.successLevel = level;
        }
    }

    public void addStatusMessage(String message, int level)
    {
        this.addMessage(message, level);
    }

    /**
     * The child's messages become this status's own.
     */
    public void addChildStatus(IAStatus child)
    {
        if (child != null) {
            for (int i = 0; i < child.errors.size(); i++) {
                IAStatusMessage error = (IAStatusMessage)child.errors.elementAt(i);
                // Each message goes through addMessage, so the child's worst level can lower this
                // status; the messages' details are not carried over.
                this.addMessage(error.message, error.level);
            }
        }
    }

    public int getSuccessLevel()
    {
        // Below 96 means the action has started with no worse message yet, which reads as success.
        return this.successLevel < FATAL_ERROR ? SUCCESS : this.successLevel;
    }

    public static String getLevelName(int level)
    {
        switch (level) {
            case FATAL_ERROR:
                return "Fatal Error";
            case ERROR:
                return "Error";
            case WARNING:
                return "Warning";
            default:
                // Every level but 96, 97 and 98 is named a success, including those below 96.
                return "Successful";
        }
    }

    /**
     * A negative report level keeps the status out of the log's report.
     */
    public boolean isReportable()
    {
        // reportLevel starts at 0, so a status is reportable until a negative level is set.
        return this.reportLevel >= 0;
    }

    public void setReportLevel(int reportLevel)
    {
        this.reportLevel = reportLevel;
    }

    public Vector getErrors()
    {
        return this.errors;
    }

    public Date getDate()
    {
        return this.date;
    }

    public void setActionDescription(String actionDescription)
    {
        this.actionDescription = actionDescription;
    }

    public String getActionName()
    {
        if (this.actionDescription != null) {
            return this.actionDescription;
        }
        // A set action description wins over the piece's visual name; null when there is neither.
        return (this.piece == null) ? null : this.piece.getVisualName();
    }

    public String getDestinationName()
    {
        return (this.piece instanceof FileAction) ? ((FileAction)this.piece).getDestinationName() : null;
    }

    public String getDestinationPath()
    {
        return (this.piece instanceof FileAction) ? ((FileAction)this.piece).getDestinationPath() : null;
    }

    public boolean hasRemedialAction()
    {
        return this.remedialAction != null;
    }

    public String getRemedialAction()
    {
        return this.remedialAction;
    }

    /**
     * The status in the plain-text log: the action and its level, then one line a message.
     */
    public Vector getLogLines()
    {
        Vector lines = new Vector();
        lines.addElement(this.getActionName() + ": " + getLevelName(this.getSuccessLevel()));
        for (int i = 0; i < this.errors.size(); i++) {
            IAStatusMessage error = (IAStatusMessage)this.errors.elementAt(i);
            // Each message sits four spaces in under the headline, e.g. "Copy: Warning" then "
            // Warning: file in use".
            lines.addElement("    " + getLevelName(error.level) + ": " + error.message);
        }
        return lines;
    }

    public String getRemedialActionLine()
    {
        // A null remedial action prints as "null"; check hasRemedialAction first.
        return this.getActionName() + ": " + this.remedialAction;
    }
}
