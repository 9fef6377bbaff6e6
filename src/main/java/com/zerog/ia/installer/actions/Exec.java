/*
 * Runs a command as a separate process and relays its output to this process's streams. Error
 * output is always copied on a background thread. Standard output is copied on the calling thread
 * when waiting, or on a second thread when not. The flags default to waiting, with console
 * suppression off.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.InstallPiece;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ActionRegistry;

/**
 * Runs a command line on the target system, waiting for it to end or not.
 */
public class Exec extends Action
{
    private String commandLineArgs = "";
    private boolean waitForProcess = true;
    private boolean suppressConsoleWindow;

    static {
        ActionRegistry.register(Exec.class, "Execute Command", "com/zerog/ia/installer/images/actions/Exec.gif");
    }

    public static String[] getSerializableProperties() {
        return new String[] { "commandLineArgs", "waitForProcess", "suppressConsoleWindow" };
    }

    public String getCommandLineArgs() {
        return this.commandLineArgs;
    }

    public void setCommandLineArgs(String commandLineArgs) {
        this.commandLineArgs = commandLineArgs;
    }

    public boolean getWaitForProcess() {
        return this.waitForProcess;
    }

    public void setWaitForProcess(boolean waitForProcess) {
        this.waitForProcess = waitForProcess;
    }

    public boolean getSuppressConsoleWindow() {
        return this.suppressConsoleWindow;
    }

    public void setSuppressConsoleWindow(boolean suppressConsoleWindow) {
        this.suppressConsoleWindow = suppressConsoleWindow;
    }

    /**
     * Starts the command, the label prefixing its line in the log. Waiting, the command's output
     * goes to this process's output and the command succeeds when it exits with 0; not waiting,
     * it succeeds once started.
     */
    public boolean executeCommand(String[] args, boolean wait, String label) throws Exception {
        // Substitutes in place, so the caller's array holds the substituted arguments afterwards.
        for (int i = 0; i < args.length; i++) {
            args[i] = InstallPiece.variables.substitute(args[i]);
        }
        StringBuffer line = new StringBuffer(label);
        for (int i = 0; i < args.length; i++) {
            // The label is followed directly by the first argument, with single spaces between
            // later ones: label "run: " and args {"ls","-l"} log "run: ls -l".
            line.append(i == 0 ? "" : " ").append(args[i]);
        }
        System.err.println(line);
        Process process = Runtime.getRuntime().exec(args);
        // Closing the command's input at once gives it end-of-input if it reads standard input.
        process.getOutputStream().close();
        Thread errors = copyInBackground(process.getErrorStream(), System.err);
        if (!wait) {
            copyInBackground(process.getInputStream(), System.out);
            return true;
        }
        // Draining standard output here while errors drain on another thread keeps either pipe
        // from filling and stalling the command.
        copy(process.getInputStream(), System.out);
        errors.join();
        // Only after both streams have ended is the exit code read, so all output is relayed
        // before the result returns.
        return process.waitFor() == 0;
    }

    private static Thread copyInBackground(final InputStream in, final PrintStream out) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    copy(in, out);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
        return thread;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        // Copies until end of stream; the output stream is flushed but left open, since it is
        // System.out or System.err.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        out.flush();
        in.close();
    }
}
