/*
 * Base thread for pool workers that keeps the queue subclasses take work from and names the thread
 * with the given suffix.
 */
package nl.obvorix.framework.tasks;

import nl.obvorix.framework.util.BlockingLinkedList;

public abstract class BackgroundWorker extends Thread {
	protected BlockingLinkedList queue;
	
	public BackgroundWorker(BlockingLinkedList queue, String name) {
		super("BackgroundWorker-PoolWorker-Thread-" + name);
		
		this.queue = queue;
	}
}
