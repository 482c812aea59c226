/*
 * Polls the scheduled queue about once a second and starts each task that is due, cancelled or
 * asked for on its own minimum-priority thread, registering it as running. It then drops the
 * started tasks from the queue.
 */
package nl.obvorix.framework.tasks;

import nl.obvorix.framework.app.Application;
import nl.obvorix.framework.util.BlockingLinkedList;
import nl.obvorix.framework.util.log.Logger;

class ScheduledTaskWorker extends BackgroundWorker {
	final WorkerPool pool;
	
	public ScheduledTaskWorker(WorkerPool pool, BlockingLinkedList queue, String name) {
		super(queue, name);

		this.pool = pool;
	}
	
	@Override
	public void run() {
		while (true) {
			// The size is read once, so tasks added during a pass wait for the next pass.
			int size = queue.size();
			BackgroundTask task;
			int[] runningTaskIndexes = new int[size];
			int index = 0;
			
			try {
				for (int i = 0; i < size; i++) {
					task = (BackgroundTask) queue.get(i);
					
					if ((!task.isRunning() && task.isDue()) || task.isCancelled() || task.isThreadRequested()) {
						Thread thread = new Thread(task, "Scheduled task Thread");
						
						// Register task in running tasks.
						Application.getWorkerPool().registerRunningTask(thread, task);
						
						thread.setPriority(Thread.MIN_PRIORITY);
						thread.start();
		
						runningTaskIndexes[index++] = i;
					}
				}
				
				queue.lock();
				
				// Removing from the highest index down keeps the lower indexes valid; for example,
				// started indexes 1 and 3 remove 3 first, then 1.
				for (int i = index - 1; i >= 0; i--) {
					queue.remove(runningTaskIndexes[i]);
				}				
				
				queue.unlock();
				
				Thread.sleep(1000);
			} catch (RuntimeException e) {
				Logger.error(e);
			} catch (InterruptedException e) {
				Logger.error(e);
			}
		}
	}
}
