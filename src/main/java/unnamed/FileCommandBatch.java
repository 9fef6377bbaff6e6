/*
 * Queues chmod, chgrp and chown shell commands against file paths and later runs them all at once
 * from one generated script. Callers reach the shared batch through getInstance, add entries with
 * one of the addCommand overloads, and then call execute. Every overload funnels into the array
 * form. Each queued Command pairs a quoted path with command prefixes. execute writes each prefix
 * followed by its path as one script line in queue order, hands the file to CertifiedBourneExec,
 * optionally clears the queue, and deletes the script.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public class FileCommandBatch
{
    /**
     * Command entries in the order they were added; execute reads them and clears them only when
     * rewind is true.
     */
    private Vector commands = new Vector(10);
    /**
     * Created lazily by getInstance, so every caller that goes through it adds to the same queue.
     */
    private static FileCommandBatch instance = null;
    /**
     * These values index COMMAND_PREFIXES, so CHMOD picks "chmod ", CHGRP "chgrp " and CHOWN
     * "chown ". A code outside 0..2 makes addCommand throw ArrayIndexOutOfBoundsException.
     */
    public static int CHMOD = 0;
    public static int CHGRP = 1;
    public static int CHOWN = 2;
    private static final String[] COMMAND_PREFIXES = new String[] {
        "chmod ", "chgrp ", "chown ",        
    };    
    
    private FileCommandBatch()
    {
    }
    
    public static FileCommandBatch getInstance()
    {
        if (instance == null)
        {
            instance = new FileCommandBatch();            
        }
        return instance;        
    }
    
    /**
     * One queued target: the shell-quoted path plus the command lines that execute completes with
     * it.
     */
    private class Command
    {
        public Vector lines = null;
        public String path = null;
        private final FileCommandBatch owner;
        
        Command(String _path, Vector _lines)
        {
            owner = FileCommandBatch.this;
            lines = null;
            path = null;
            
            // A null path throws NullPointerException at the length check below.
            String p = _path;
            
            // For example "/tmp/a b" wrapped in double quotes becomes /tmp/a b and then '/tmp/a
            // b'. A lone double-quote character is shorter than two and is kept.
            if ((p.length() >= 2) && p.startsWith("\"") && p.endsWith("\""))
            {   // Path already wrapped in ", use its contents
                p = p.substring(1, p.length() - 1);
            }
            
            // Wrap filepath in ' so the shell takes it literally
            path = shellQuote(p);
            
            // Each line already ends with a space, so execute can append path directly.
            lines = _lines;            
        }        
    }    
    
    /**
     * Wraps s in single quotes and turns each embedded single quote into '\'' (close, escaped
     * quote, reopen), so it's becomes 'it'\''s'. Empty input gives ''.
     */
    private static String shellQuote(String s)
    {
        StringBuffer tmp = new StringBuffer("'");
        for (int i=0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c == '\'')
                tmp.append("'\\''");
            else
                tmp.append(c);
        }
        tmp.append("'");
        return tmp.toString();
    }
    
    /**
     * Left-pads short modes with leading digits of "0777": "644" becomes "0644", "5" becomes
     * "0775", and null or "" give "0777". Anything longer than three characters, such as "u+rwx"
     * or "2755", is returned unchanged.
     */
    private String padMode(String permissionmask)
    {
        String out = "0777";
        
        if (permissionmask != null)
        {
            if (permissionmask.length() > 3)
            {
                out = permissionmask;
            }
            else
            {
                int offset = out.length() - permissionmask.length();
                
                if (offset > 0)
                {
                    out = out.substring(0, out.length() - permissionmask.length()) + permissionmask;            
                }                
            }            
        }        
        return out;
    }
    
    /**
     * Builds one line per entry of command, taking option[i] and recurse[i] at the same index, so
     * option and a non-null recurse must be at least as long as command. For CHMOD the option goes
     * through padMode; for the others a null option becomes the text null. Example: command
     * {CHMOD}, option {"755"}, recurse {true} gives "chmod  -R '0755' ", to which execute appends
     * the quoted path. An empty filename is reported on stderr and nothing is queued; a null
     * filename or command throws NullPointerException.
     */
    public void addCommand(String filename, int[] command, String[] option, boolean[] recurse)
    {        
        Vector lines = null;
        
        if ((filename != null) && (command != null))
        {
            File batch_subject = new File(filename);
            String recurse_str = " -R ";
            if (!batch_subject.exists())
            {
            }
            
            if ((filename != null) && (filename.length() >= 1))
            {
                lines = new Vector(command.length);
                
                for (int i=0; i < command.length; i++)
                {                    
                    StringBuffer cmd = new StringBuffer();                    
                    cmd.append(COMMAND_PREFIXES[command[i]]);
                    
                    if ((recurse != null) && recurse[i])
                    {
                        cmd.append(recurse_str);
                    }
                    
                    if (command[i] == CHMOD)
                        cmd.append(shellQuote(padMode(option[i])));                        
                    else
                        cmd.append(shellQuote(String.valueOf(option[i])));                        
                    
                    // The trailing space separates the option from the path that execute prints
                    // right after it.
                    cmd.append(" ");
                    
                    lines.addElement(cmd.toString());                        
                }
                
                // All lines for this filename share one entry, so they are written together in
                // array order.
                commands.addElement(new Command(filename, lines));                
            }
            else
            {
                System.err.println("FCBatch: bad filename - " + filename);                
            }
        }
        else
        {
            throw new NullPointerException("null option in FileCommandBatch");            
        }
    }
    
    public void addCommand(String filename, int[] command, String[] option)
    {
        addCommand(filename, command, option, null);
    }
    
    /**
     * Applies the same recurse flag to every command; a null command throws NullPointerException
     * at command.length before reaching the array form.
     */
    public void addCommand(String filename, int[] command, String[] option, boolean recurse)
    {        
        boolean[] recursed = new boolean[command.length];
        
        for (int i=0; i < command.length; i++)
            recursed[i] = recurse;
        
        addCommand(filename, command, option, recursed);        
    }
    
    /**
     * Queues a single chmod on filename with the given mode and recurse flag.
     */
    public void addCommand(String filename, String option, boolean recurse, boolean dereference)
    {    
        int[] command = new int[1];
        command[0] = CHMOD;
        
        String[] theoption = new String[1];        
        theoption[0] = option;
        
        boolean[] recurses = new boolean[1];
        recurses[0] = recurse;
        
        addCommand(filename, command, theoption, recurses);        
    }
    
    /**
     * Same single chmod as the four-argument form.
     */
    public void addCommand(String filename, String option, boolean recurse)
    {    
        int[] command = new int[1];
        command[0] = CHMOD;
        
        String[] theoption = new String[1];        
        theoption[0] = option;
        
        boolean[] recurses = new boolean[1];
        recurses[0] = recurse;
        
        addCommand(filename, command, theoption, recurses);        
    }
    
    /**
     * Queues a single non-recursive chmod.
     */
    public void addCommand(String filename, String option)
    {       
        int[] command = new int[1];
        command[0] = CHMOD;
        
        String[] theoption = new String[1];
        theoption[0] = option;
                
        boolean[] recurses = new boolean[1];
        recurses[0] = false;
        
        addCommand(filename, command, theoption, recurses);        
    }
    
    public void execute()
    {        
        execute(true);        
    }
    
    /**
     * When rewind is false the queue is kept, so a later execute writes and runs the same commands
     * again along with any added since.
     */
    public void execute(boolean rewind)
    {        
        // Returning here means no temp script is created for an empty queue.
        if (commands.size() < 1)
        {
            // Batch path not used, since there is nothing to be done.
            return;            
        }
        
        File tmp = null;
        try
        {
            // A null suffix makes createTempFile use ".tmp". If creation fails the error is
            // printed and nothing runs, with the queue left as is.
            tmp = File.createTempFile("iaFcmdBatch", null, new File("/tmp"));
        }
        catch (Exception ohno)
        {
            System.err.println("Could not create FC batch script: " + ohno.getMessage());
            return;
        }
        String script = tmp.getPath();
        
        try
        {            
            // Each script line is a prefix from addCommand followed by the quoted path, e.g. chmod
            // '0644' '/tmp/a'.
            PrintWriter proc_in = new PrintWriter(new FileOutputStream(script));
            long elapsed = 0l;
            long time0 = 0l;
            Enumeration e = commands.elements();
            
            while (e.hasMoreElements())
            {                        
                Command f = (Command) e.nextElement();
                Vector cmds = f.lines;
                
                if (cmds != null)
                {
                    for (int i=0; i < cmds.size(); i++)
                    {        
                        proc_in.print(cmds.elementAt(i));
                        proc_in.println(f.path);                            
                    }
                }
                else
                {
                    System.err.println("FCBatch: Unable to set command for: " + f.path);                    
                }
            }            
            
            proc_in.flush();
            proc_in.close();
        }
        catch (Exception ohno)
        {
            System.err.println("Could not write FC batch script: " + script + " (" + ohno.getMessage()+ ")");            
        }
        
        // Reached even if writing failed, so the exec and deletion are still attempted on whatever
        // the file holds.
        File batch = new File(script);
        
        try
        {
            CertifiedBourneExec zg = new CertifiedBourneExec(batch);
            zg.doExec();            
        }
        catch (Exception ohno)
        {
            System.err.println("Could not run FCBatch as Certified: " + ohno.getMessage());            
        }
        
        // Clearing happens after the exec attempt whether it succeeded or not.
        if (rewind)
        {
            commands.removeAllElements();            
        }
        
        try
        {
            batch.delete();            
        }
        catch (Exception e)
        {
            System.err.println("Could not delete FCBatch script: " + script + " (" + e.getMessage()+ ")");
        }        
    }
}
