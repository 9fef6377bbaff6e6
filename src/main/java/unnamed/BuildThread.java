/*
 * Runs one BuildTask on its own thread, handing it the owner, context, progress dialog and the
 * thread itself. Stopping is cooperative. The dialog's Cancel calls requestCancel, abort updates
 * the dialog and then interrupts or sets aborted, and the task checks isStopRequested.
 */
package unnamed;

public class BuildThread extends Thread {

	private boolean aborted = false;

	private boolean interruptible = false;

	public boolean cancelled = false;

	private boolean hasProgress = false;

	private Object progressDialog = null;

	private BuildTask task = null;

	public BuildContext context = null;

	private Object owner;

	public BuildThread(BuildContext context, Object owner, BuildTask task, Object progressDialog) {

		this.progressDialog = progressDialog;

		this.task = task;

		this.context = context;

		this.owner = owner;

		// The dialog is used only when both owner and dialog are non-null, and it is then treated
		// as a BuildProgressDialog.
		this.hasProgress = owner != null && progressDialog != null;

		if (this.hasProgress) {

			((BuildProgressDialog) this.progressDialog).setBuildThread(this);

		}

	}

	public boolean isStopRequested() {

		return this.cancelled || this.aborted;

	}

	public void requestCancel() {

		this.cancelled = true;

	}

	public void abort() {

		if (this.hasProgress) {

			((BuildProgressDialog) this.progressDialog).completeProgress();

			if (this.cancelled) {

				((BuildProgressDialog) this.progressDialog).setMessage("Cancelling Build. Please wait...");

			} else {

				((BuildProgressDialog) this.progressDialog).setMessage("Aborting build due to an error. Please wait...");

			}

		}

		// It interrupts only when interruptible is set; otherwise it raises the aborted flag for
		// isStopRequested.
		if (this.interruptible) {

			this.interrupt();

		} else {

			this.aborted = true;

		}

	}

	public void run() {

		if (this.task != null) {

			this.task.execute(this.owner, this.context, this.progressDialog, this);

			// Runs only when execute returns normally; an exception thrown by the task skips it.
			this.task.setRunning(false);

		}

	}

}
