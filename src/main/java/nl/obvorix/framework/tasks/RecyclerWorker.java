/*
 * Thread that every 30 seconds asks each ExpiringCache in its list to evict its expired entries.
 */
package nl.obvorix.framework.tasks;

import java.util.Iterator;
import java.util.List;

import nl.obvorix.framework.util.ExpiringCache;
import nl.obvorix.framework.util.log.Logger;

class RecyclerWorker extends Thread {
	final WorkerPool pool;

	private List recyclables;
	
	public RecyclerWorker(WorkerPool pool, List recyclables, String name) {
		super(name);
		
		this.pool = pool;
		this.recyclables = recyclables;
	}

	@Override
	public void run() {
		while (true) {
			if (recyclables != null) {
				// Locks the pool's list, which is the same list WorkerPool passes in and
				// addRecyclable locks, so no cache is added during the iteration.
				synchronized (pool.recyclables) {
					Iterator iterator = recyclables.iterator();
					
					while (iterator.hasNext()) {
						((ExpiringCache) iterator.next()).evictExpired();
					}
				}
			}
			
			try {
				//Recycle elke 30 sec
				Thread.sleep(30000);
			}
			catch (InterruptedException e) {
				// An interrupt only cuts one sleep short, and the loop goes on.
				Logger.error(e);
			}
		}
	}
}
