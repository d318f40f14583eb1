/*
 * Wraps a Runnable so that a thread waiting on this wrapper's monitor is woken by notifyAll once
 * the task has run.
 */
package CommonClass.CommonModules;

class UIRunnable implements Runnable {
	private Runnable r = null;

	public UIRunnable(Runnable run) {
		this.r = run;
	}

	@Override
	public void run() {
		synchronized (this) {
			r.run();
			this.notifyAll();
		}
		r = null;
	}
}
