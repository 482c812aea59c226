/*
 * Acceptor that WorkerPool sets on the lazy-load stack; each object it accepts must be a
 * BackgroundTask, whose prepareCancel it calls.
 */
package nl.obvorix.framework.tasks;

import nl.obvorix.framework.util.Acceptor;

class LazyLoadTaskListener implements Acceptor {
	final WorkerPool pool;

	LazyLoadTaskListener(WorkerPool pool) {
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
