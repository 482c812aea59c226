/*
 * Callbacks that TaskHandler delivers for a task: result, progress, completion and cancellation.
 */
package nl.obvorix.framework.tasks;

public interface TaskCallbacks {
	public void onResult(TaskResults results);
	public void onProgress(Object[] update);
	public void onComplete();
	public void onCancelled();
}
