/*
 * Callback ticked by TaskWorkTimeMoniter; Release runs after RemoveMoniter removes it.
 */
package Common.taskerWork.TaskTimerMoniter;

public interface ITimeMoniter {
	void onTimer();
	void Release();
}
