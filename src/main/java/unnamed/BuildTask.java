package unnamed;

/**
 * The build of one project, run by a BuildThread: it builds into the report, showing its steps in
 * the progress dialog when there is one, and stops between platforms when the thread is asked to.
 */
public class BuildTask
{
    private final InstallerBuilder builder;
    private final BuildReport report;
    private boolean running;

    public BuildTask(InstallerBuilder builder, BuildReport report)
    {
        this.builder = builder;
        this.report = report;
    }

    public void execute(Object owner, BuildContext context, Object progressDialog, BuildThread thread)
    {
        // This is set before the build starts and is never cleared here; the caller clears it
        // through setRunning.
        this.running = true;
        // progressDialog must be a BuildProgressDialog or null, because of the cast. owner and
        // context are not read.
        this.builder.buildNow(this.report, (BuildProgressDialog)progressDialog, thread);
    }

    public boolean isRunning()
    {
        return this.running;
    }

    public void setRunning(boolean running)
    {
        this.running = running;
    }
}
