/*
 * Called by the worker pool from the thread whose exit leaves the pool's thread list empty.
 */
package Common.taskerWork.Utils;

public interface ITaskWorkUtilsExit {
	public void OnExit();
}
