/*
 * Pool work unit: run, abort while running, release when finished, key for lookups.
 */
package Common.taskerWork.Utils;

public interface IWorker {
	void Run();
	void Release();
	void Abort();
	String getKey();
}
