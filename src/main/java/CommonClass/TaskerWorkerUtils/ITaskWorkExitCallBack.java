/*
 * Declares a single no-argument notification that a task worker has exited.
 */
package CommonClass.TaskerWorkerUtils;

public interface ITaskWorkExitCallBack {
	void onTaskWorkerExit();
}
