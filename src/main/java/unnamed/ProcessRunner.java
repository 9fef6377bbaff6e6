/*
 * A thread that starts /bin/sh -x on the script path and hands the child's stderr and stdout
 * streams to its CertifiedBourneExec through that object's public fields, which doExec polls for.
 * Failures to start are logged, with a stack trace when debug is on, and rethrown as ExecException
 * on this thread.
 */
package unnamed;

import java.io.IOException;

public class ProcessRunner extends Thread
{
    private final CertifiedBourneExec owner;
    
    public Process process;
    public String scriptPath;
    /**
     * Defaults of 50 and 3000; pollDelay doubled gives the 100 ms sleep in run.
     */
    public int pollDelay;
    public int waitTime;
    
    public ProcessRunner(final CertifiedBourneExec owner, final String scriptPath) {
        this.owner = owner;
        this.process = null;
        this.scriptPath = null;
        this.pollDelay = 50;
        this.waitTime = 3000;
        this.scriptPath = scriptPath;
    }
    
    public void run() {
        try {
            // -x makes the shell trace each command to stderr, which the stderr pump then copies.
            this.process = Runtime.getRuntime().exec(new String[] { "/bin/sh", "-x", this.scriptPath });
            // stderr is published before stdout; doExec waits until both are set.
            this.owner.stderrPipe = this.process.getErrorStream();
            this.owner.stdoutPipe = this.process.getInputStream();
            // Keeps sleeping only while both streams have unread bytes; once either is empty the
            // thread logs and ends.
            while (this.owner.stderrPipe.available() > 0 && this.owner.stdoutPipe.available() > 0) {
                try {
                    Thread.sleep(this.pollDelay * 2);
                }
                catch (Exception ex) {}
            }
        }
        catch (IOException e) {
            this.owner.debugLog("Process CRASH in ThreadedExec.run(): Runtime exec FAILED: IOException starting process: " + e.getMessage());
            if (this.owner.debugEnabled) {
                e.printStackTrace();
            }
            throw new ExecException(this.owner, e.getMessage());
        }
        catch (Exception e) {
            this.owner.debugLog("Process CRASH in ThreadedExec.run(): Runtime exec FAILED: regular Exception starting process: " + e.getMessage());
            if (this.owner.debugEnabled) {
                e.printStackTrace();
            }
            throw new ExecException(this.owner, e.getMessage());
        }
        this.owner.debugLog("Process is running: " + this.process.toString());
    }
}
