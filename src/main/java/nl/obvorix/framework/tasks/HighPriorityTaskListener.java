/*
 * Acceptor that WorkerPool sets on the high-priority queue; each object it accepts must be a
 * BackgroundTask, whose prepareCancel it calls.
 */
package nl.obvorix.framework.tasks;

import nl.obvorix.framework.util.Acceptor;

class HighPriorityTaskListener implements Acceptor {
	final WorkerPool pool;

	HighPriorityTaskListener(WorkerPool pool) {
		this.pool = pool;
	}
	
	@Override
	public void accept(Object object) {
		cancelTask((BackgroundTask) object);
	}
	
	public void cancelTask(BackgroundTask task) {
		task.prepareCancel();
	}
}
