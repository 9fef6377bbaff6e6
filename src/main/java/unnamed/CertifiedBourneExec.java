/*
 * Runs a Bourne shell script and reports its exit status by watching marker files rather than the
 * process handle. The script is built from an argument list, a stream or a file. prepareScript
 * wraps the buffered text with a touch of an init file and an exit trap that writes the status to
 * an exit file, then writes the result to a randomly named script under /tmp. doExec starts a
 * ProcessRunner thread to launch /bin/sh and waits for it to publish the stdout and stderr pipes
 * into this object's fields. It then starts two StreamPump threads to drain them, polls for the
 * init and exit files, and parses the status; execCapture wraps this to return stdout as a string.
 */
package unnamed;

import com.zerog.common.io.NullOutputStream;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.security.SecureRandom;
import java.util.Vector;

public class CertifiedBourneExec {
    /**
     * Path of the touch program, chosen once in the static block from the first of three fixed
     * locations that exists, else the bare name resolved by the shell.
     */
    private static String touchCommand;
    /**
     * Directory for the script and tag files; every constructor sets it to /tmp.
     */
    private String workDir;
    /**
     * The three file paths stay null until prepareScript derives them from one random id.
     */
    public String initFile;
    public String exitFile;
    public String scriptFile;
    /**
     * Script body before the header and footer are added; printed when verbose.
     */
    public String scriptText;
    /**
     * Files for deleteTagFiles to remove: the script file, then the init and exit files.
     */
    public Vector tagFiles;
    /**
     * Body collected by the constructors; prepareScript adds the header and footer to this same
     * buffer in place, so it must run once per instance.
     */
    public StringBuffer scriptBuffer;
    /**
     * Assigned by ProcessRunner from its own thread; doExec polls both fields until neither is
     * null.
     */
    public InputStream stdoutPipe;
    public InputStream stderrPipe;
    /**
     * Stdout pump, kept so execCapture can wait for it to finish.
     */
    public StreamPump outputPump;
    /**
     * Destinations for the child's stderr and stdout; a caller may replace them before doExec,
     * otherwise doExec swaps the console defaults for a discarding stream unless debug is on.
     */
    public OutputStream errorSink;
    public OutputStream outputSink;
    /**
     * Text the pumps insert after each newline they copy; an empty prefix turns this off.
     */
    public String errorPrefix;
    public String outputPrefix;
    /**
     * Poll intervals and overall wait limit in milliseconds, set in the static block to 50, 250
     * and 30000.
     */
    public static int shortDelay;
    public static int longDelay;
    public static int timeout;
    /**
     * Both follow the lax.debug.all property; debugEnabled also gates debugLog and whether child
     * output reaches the console.
     */
    public boolean verbose;
    public boolean debugEnabled;
    public static int secondsPerYear;

    /**
     * Starts with an empty script; text must be appended to scriptBuffer before doExec.
     */
    public CertifiedBourneExec() {
        super();
        this.workDir = "/tmp";
        this.initFile = null;
        this.exitFile = null;
        this.scriptFile = null;
        this.scriptText = "";
        this.tagFiles = new Vector();
        this.scriptBuffer = new StringBuffer(65536);
        this.stdoutPipe = null;
        this.stderrPipe = null;
        this.errorSink = System.err;
        this.outputSink = System.out;
        this.errorPrefix = "cbe-ERR: ";
        this.outputPrefix = "cbe-OUT: ";
        this.verbose = System.getProperty("lax.debug.all", "").equals("true");
        this.debugEnabled = System.getProperty("lax.debug.all", "").equals("true");
    }

    /**
     * Same as the two-argument form with quoting on.
     */
    public CertifiedBourneExec(final String[] array) {
        this(array, true);
    }

    /**
     * Builds a one-line command from the arguments. When quoteArgs is true, each argument not
     * already starting with a quote is wrapped in double quotes; an empty argument throws from
     * charAt(0), and an empty array throws from array[0].
     */
    public CertifiedBourneExec(final String[] array, final boolean quoteArgs) {
        this.workDir = "/tmp";
        this.initFile = null;
        this.exitFile = null;
        this.scriptFile = null;
        this.scriptText = "";
        this.tagFiles = new Vector();
        this.scriptBuffer = new StringBuffer(65536);
        this.stdoutPipe = null;
        this.stderrPipe = null;
        this.errorSink = System.err;
        this.outputSink = System.out;
        this.errorPrefix = "cbe-ERR: ";
        this.outputPrefix = "cbe-OUT: ";
        this.verbose = System.getProperty("lax.debug.all", "").equals("true");
        this.debugEnabled = System.getProperty("lax.debug.all", "").equals("true");
        // On Mac OS X a first argument ending in .app is run through open, so {"/Apps/X.app"}
        // becomes open "/Apps/X.app" with a trailing space.
        if (Platform.isMacOSX && array[0].toLowerCase().trim().endsWith(".app")) {
            this.scriptBuffer.append("open ");
        }
        for (int i = 0; i < array.length; ++i) {
            // An argument already starting with a single or double quote is passed as is; for
            // example {"ls", "'a b'"} gives "ls" 'a b' with each argument followed by a space.
            if (quoteArgs && array[i].charAt(0) != '\"' && array[i].charAt(0) != '\'') {
                this.scriptBuffer.append("\"" + array[i] + "\" ");
            }
            else {
                this.scriptBuffer.append(array[i] + " ");
            }
        }
    }

    /**
     * Reads the whole stream into scriptBuffer in 4096-byte blocks until read returns -1, decoding
     * each block on its own with the default charset; a null stream shows up as
     * NullPointerException and is rethrown as IOException.
     */
    public CertifiedBourneExec(final InputStream inputStream) throws IOException {
        this.workDir = "/tmp";
        this.initFile = null;
        this.exitFile = null;
        this.scriptFile = null;
        this.scriptText = "";
        this.tagFiles = new Vector();
        this.scriptBuffer = new StringBuffer(65536);
        this.stdoutPipe = null;
        this.stderrPipe = null;
        this.errorSink = System.err;
        this.outputSink = System.out;
        this.errorPrefix = "cbe-ERR: ";
        this.outputPrefix = "cbe-OUT: ";
        this.verbose = System.getProperty("lax.debug.all", "").equals("true");
        this.debugEnabled = System.getProperty("lax.debug.all", "").equals("true");
        int bytesRead = 0;
        try {
            while (bytesRead > -1) {
                final byte[] array = new byte[4096];
                bytesRead = inputStream.read(array);
                if (bytesRead > 0) {
                    this.scriptBuffer.append(new String(array, 0, bytesRead));
                }
            }
        }
        catch (NullPointerException ex) {
            throw new IOException("CertifiedBourneExec: Could not create resource to read script to be execute: " + ex.getMessage());
        }
        catch (IOException e) {
            throw new IOException("CertifiedBourneExec: Could not read script to be execute: " + e.getMessage());
        }
    }

    /**
     * FileNotFoundException comes from opening the file before any other work is done.
     */
    public CertifiedBourneExec(final File file) throws FileNotFoundException, IOException {
        this(new FileInputStream(file));
    }

    /**
     * The header touches the init file, which tells doExec the shell started, and sets a trap that
     * writes $? to the exit file on any exit. The footer saves the body's last status in r, clears
     * the trap and writes r itself before exiting with it. For id abc the files are
     * /tmp/cbe_abc.init, /tmp/cbe_abc.exit and /tmp/cbe.abc.
     */
    public void prepareScript() throws CertificationException {
        this.scriptText = this.scriptBuffer.toString();
        final String randomId = this.randomId();
        this.initFile = this.workDir + "/cbe_" + randomId + ".init";
        this.exitFile = this.workDir + "/cbe_" + randomId + ".exit";
        this.scriptFile = this.workDir + "/" + "cbe." + randomId;
        final String header = CertifiedBourneExec.touchCommand + " " + this.initFile + "\n" + "trap 'echo $? > " + this.exitFile + "' 0\n\n";
        final String statusCapture = "\n" + "r=$?\n\n";
        final String footerStart = statusCapture + "trap 0\n" + "echo $r > " + this.exitFile + "\n";
        final String footer = footerStart + "exit $r\n";
        this.scriptBuffer.insert(0, header);
        this.scriptBuffer.append(footer);
        this.debugLog("-------- SCRIPT --------");
        this.debugLog(this.scriptBuffer.toString());
        this.debugLog("--------   END  --------");
        this.tagFiles.addElement(new File(this.scriptFile));
        try {
            // createNewFile refuses an existing name, so no file is overwritten; that case and any
            // write error become a CertificationException naming the path.
            if (!new File(this.scriptFile).createNewFile()) {
                throw new IOException("File already exists: " + this.scriptFile);
            }
            final FileOutputStream fileOutputStream = new FileOutputStream(this.scriptFile);
            fileOutputStream.write(this.scriptBuffer.toString().getBytes());
            fileOutputStream.close();
        }
        catch (IOException ex) {
            throw new CertificationException("Cannot write certified script: " + this.scriptFile);
        }
    }

    /**
     * Joins a random int and the current time in milliseconds, both in hex: nextInt 255 and time
     * 4096 give ff1000, and a negative int prints as eight hex digits in two's complement.
     */
    public String randomId() {
        final SecureRandom random = new SecureRandom();
        final long time = new Date().getTime();
        final int nextInt = random.nextInt();
        final String timeHex = Long.toHexString(time);
        final String randomHex = Integer.toHexString(nextInt);
        return "" + randomHex + timeHex;
    }

    /**
     * Returns the status read from the exit file, or -1 when its first line is not an integer. The
     * steps must go in this order: write the script, start the process thread, wait for both
     * pipes, start the pumps, wait for the init file, then wait for the exit file. Exceptions
     * raised inside the try are rewrapped as CertificationException.
     */
    public int doExec() throws IOException, CertificationException {
        if (this.debugEnabled) {
            this.errorPrefix = "[" + this.scriptFile + "-ERR] " + this.errorPrefix;
            this.outputPrefix = "[" + this.scriptFile + "-OUT] " + this.outputPrefix;
        }
        this.prepareScript();
        this.debugLog("doExec: Certification complete");
        try {
            int waited = 0;
            boolean found = false;
            final File initTag = new File(this.initFile);
            final File exitTag = new File(this.exitFile);
            this.tagFiles.addElement(initTag);
            this.tagFiles.addElement(exitTag);
            this.debugLog("doExec: Threaded exec starts:");
            // ProcessRunner fills stdoutPipe and stderrPipe from its own thread; the loop below
            // checks for them every shortDelay.
            new ProcessRunner(this, this.scriptFile).start();
            while (waited < CertifiedBourneExec.timeout && (this.stdoutPipe == null || this.stderrPipe == null)) {
                waited += CertifiedBourneExec.shortDelay;
                this.sleep(CertifiedBourneExec.shortDelay);
            }
            // waited carries over into the init-file wait, so the 30000 ms limit covers both waits
            // together: pipes ready after 500 ms leave 29500 ms for the init file.
            if (waited >= CertifiedBourneExec.timeout) {
                this.debugLog("doExec: Died waiting for stdout/stderr pipes.");
                this.deleteTagFiles();
                throw new CertificationException("Died waiting for stdout/stderr pipes.");
            }
            if (this.verbose) {
                System.err.println("------ Executing: " + this.scriptFile + "--------------\n" + this.scriptText + "\n" + "----------------------------------------------------------------");
            }
            this.debugLog("ThreadExec started. ");
            // Without debug, output bound for the console is thrown away, but the pumps still
            // drain the pipes so the child is not blocked on full buffers.
            if (!this.debugEnabled && this.outputSink == System.out) {
                this.outputSink = new NullOutputStream();
            }
            if (!this.debugEnabled && this.errorSink == System.err) {
                this.errorSink = new NullOutputStream();
            }
            // 125 ms with the defaults, passed as each pump's chunkSize argument.
            final int pumpDelay = CertifiedBourneExec.longDelay / 2;
            // Only the stdout pump is kept, for execCapture; the stderr pump is started without a
            // reference.
            this.outputPump = new StreamPump(this, this.stdoutPipe, this.outputSink, pumpDelay, this.outputPrefix);
            this.outputPump.start();
            new StreamPump(this, this.stderrPipe, this.errorSink, pumpDelay, this.errorPrefix).start();
            // Each pass checks for the file and then sleeps longDelay even when it was found, so
            // success costs one extra 250 ms.
            while (!found && waited < CertifiedBourneExec.timeout) {
                if (initTag.exists()) {
                    this.debugLog("Init file found: " + this.initFile);
                    found = true;
                }
                this.sleep(CertifiedBourneExec.longDelay);
                waited += CertifiedBourneExec.longDelay;
                if (!found && this.verbose) {
                    this.debugLog("doExec: Waiting for init file.");
                }
            }
            if (!found) {
                this.debugLog("doExec: Cannot find init file.");
                this.deleteTagFiles();
                throw new CertificationException("Cannot find init tag file: " + this.initFile);
            }
            this.debugLog("doExec: Init file found.  Deleting it.");
            // The file is removed as soon as it is seen; it stays in tagFiles, so deleteTagFiles
            // later logs it as already deleted.
            initTag.delete();
            found = false;
            int exitWait = 0;
            // This wait has no time limit; it ends only when the exit file appears, written by the
            // footer or by the trap when the shell exits.
            while (!found) {
                if (exitTag.exists()) {
                    if (!found) {
                        this.debugLog("Exit file found: " + this.exitFile);
                    }
                    found = true;
                }
                this.sleep(CertifiedBourneExec.longDelay);
                exitWait += CertifiedBourneExec.longDelay;
                if (!found && this.verbose) {
                    this.debugLog("doExec: Waiting for exit file. Time Waited: " + exitWait);
                }
            }
            int exitValue = -1;
            try {
                if (this.verbose) {
                    this.debugLog("exit file opened");
                }
                final long length = exitTag.length();
                if (this.verbose) {
                    this.debugLog("length " + length);
                }
                // Only the first line is read; an empty file gives null, which, like any
                // non-numeric text, makes valueOf throw NumberFormatException and leaves -1.
                final String contents = new BufferedReader(new InputStreamReader(new FileInputStream(exitTag))).readLine();
                this.debugLog("contents " + contents);
                try {
                    // A file holding 3 gives 3; the Integer is unboxed to int.
                    exitValue = Integer.valueOf(contents);
                }
                catch (NumberFormatException ex) {
                    exitValue = -1;
                }
                this.debugLog("Final exit value: " + exitValue);
            }
            catch (IOException e) {
                this.debugLog("IO Exception when trying to read exit value: " + e.getMessage());
            }
            if (this.verbose) {
                System.err.println("doExec: Exit file found flag = " + found + ".");
                System.err.println(this.scriptFile + " exit value = " + exitValue);
            }
            // found is always true here because the loop above only exits once the exit file is found.
            if (!found && exitValue == 0) {
                this.debugLog("doExec: BAD ERROR! Exit file not found and exit value is zero, meaning completed with no exit file.");
                throw new CertificationException("Cannot find exit tag file: " + this.exitFile);
            }
            // A non-zero status is printed to stderr but returned normally, not thrown.
            if (exitValue != 0) {
                System.err.println("The script exited with an error: " + exitValue);
            }
            this.debugLog("doExec: FINAL Deleting tag files.");
            this.deleteTagFiles();
            this.debugLog("doExec SUCCESSFUL, returning exit value");
            return exitValue;
        }
        catch (ExecException e) {
            this.debugLog("doExec ERROR, ZGRuntimeIOEx: " + e.getMessage());
            throw new CertificationException("ZGRuntimeIOEx in CertifiedBourneExec.doExec(): " + e.getMessage());
        }
        catch (Exception e) {
            this.debugLog("doExec ERROR, Exception: " + e.getMessage());
            throw new CertificationException("Exception in CertifiedBourneExec.doExec(): " + e.getMessage());
        }
        finally {
            // Runs on every exit from the try, so the tag files go even after a timeout; on
            // success this second pass only logs them as already deleted.
            this.deleteTagFiles();
        }
    }

    /**
     * Deletes each listed file that still exists and logs the rest; the list is never cleared, so
     * later calls only log, and an exception stops the loop before the remaining files.
     */
    private void deleteTagFiles() {
        try {
            final Enumeration<File> elements = (Enumeration<File>)this.tagFiles.elements();
            while (elements.hasMoreElements()) {
                final File file = elements.nextElement();
                if (file.exists()) {
                    file.delete();
                    this.debugLog("Deleted: " + file.getPath());
                }
                else {
                    this.debugLog("Already Deleted: " + file.getPath());
                }
            }
        }
        catch (Exception ex) {
            System.err.println("CertifiesExec: exception while deleting tag file: (" + ex.getMessage() + ")");
        }
    }

    public void setVerbose(final boolean b) {
    }

    /**
     * Interruption and any other exception just end the sleep early, so callers' wait counters can
     * run ahead of real time.
     */
    public void sleep(final int millis) {
        try {
            Thread.sleep(millis);
        }
        catch (Exception e) {
        }
    }

    /**
     * Tagged with the script path, which is null before prepareScript.
     */
    public void debugLog(final String message) {
        if (this.debugEnabled) {
            System.err.println("[" + this.scriptFile + "-DEBUG] " + message);
        }
    }

    /**
     * Runs a command and returns its captured stdout, or an empty string on failure. The captured
     * stderr text is echoed at the end.
     */
    public static String execCapture(final String[] array) {
        final ByteArrayOutputStream stdoutBuffer = new ByteArrayOutputStream();
        final ByteArrayOutputStream stderrBuffer = new ByteArrayOutputStream();
        boolean found = false;
        String output = "";
        try {
            // Quoting is on; an empty array or empty argument makes this throw a runtime exception
            // that the catches below do not handle.
            final CertifiedBourneExec certifiedBourneExec = new CertifiedBourneExec(array);
            certifiedBourneExec.outputSink = stdoutBuffer;
            certifiedBourneExec.errorSink = stderrBuffer;
            // An empty stdout prefix keeps the captured text byte for byte; stderr lines are
            // marked with OutputExec: after each newline.
            certifiedBourneExec.outputPrefix = "";
            certifiedBourneExec.errorPrefix = "OutputExec: ";
            certifiedBourneExec.doExec();
            int waited = 0;
            final int timeout = CertifiedBourneExec.timeout;
            // The pump may still be writing after doExec returns, so poll until it has copied the
            // whole output or the timeout passes.
            while (!found && waited < timeout) {
                stdoutBuffer.flush();
                // The pump thread ends right after hitting end of stream and closing the buffer;
                // closing a ByteArrayOutputStream has no effect, so toString still returns
                // everything. After a timeout, output holds whatever was copied so far.
                found = !certifiedBourneExec.outputPump.isAlive();
                output = stdoutBuffer.toString();
                if (!found) {
                    try {
                        Thread.sleep(CertifiedBourneExec.shortDelay);
                    }
                    catch (Exception ex) {}
                    waited += CertifiedBourneExec.shortDelay;
                }
            }
            stdoutBuffer.close();
        }
        catch (IOException e) {
            System.err.println("I/O Error while performing CBE" + e.getMessage());
            output = "";
        }
        catch (CertificationException e) {
            System.err.println("CBE certification error" + e.getMessage());
            output = "";
        }
        // Captured stderr is echoed even when an error left output empty.
        if (stderrBuffer.size() > 0) {
            System.err.print(stderrBuffer.toString());
        }
        return output;
    }

    static {
        // Tries each touch location in turn; the first that exists wins.
        CertifiedBourneExec.touchCommand = "/bin/touch";
        if (!new File(CertifiedBourneExec.touchCommand).exists()) {
            CertifiedBourneExec.touchCommand = "/usr/bin/touch";
        }
        if (!new File(CertifiedBourneExec.touchCommand).exists()) {
            CertifiedBourneExec.touchCommand = "/usr/local/bin/touch";
        }
        if (!new File(CertifiedBourneExec.touchCommand).exists()) {
            CertifiedBourneExec.touchCommand = "touch";
        }
        CertifiedBourneExec.shortDelay = 50;
        CertifiedBourneExec.longDelay = 250;
        CertifiedBourneExec.timeout = 30000;
        // 365 days of 86400 seconds each.
        CertifiedBourneExec.secondsPerYear = 31536000;
    }
}
