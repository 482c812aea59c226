/*
 * Worker thread that takes tasks from its queue one at a time, registers each as running under
 * this thread, and runs it here.
 */
package nl.obvorix.framework.tasks;

import nl.obvorix.framework.app.Application;
import nl.obvorix.framework.util.BlockingLinkedList;
import nl.obvorix.framework.util.log.Logger;

public class TaskWorker extends BackgroundWorker {
	public TaskWorker(BlockingLinkedList queue, String name) {
		super(queue, name);
	}
	
	@Override
	public void run() {
		while (true) {
			try {
				// take blocks until a task arrives; a runtime error or an interrupt is logged, and
				// the loop waits for the next task.
				BackgroundTask task = (BackgroundTask) queue.take();

				// Register task in running tasks.
				Application.getWorkerPool().registerRunningTask(Thread.currentThread(), task);

				task.run();
			} catch (RuntimeException e) {
				Logger.error("An unchecked exception occured while running a task", e);
			} catch (InterruptedException e) {
                Logger.error("The thread was interrupted", e);
			}
		}
	}
}
