package nl.obvorix.framework.tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import nl.obvorix.framework.util.BlockingLinkedList;
import nl.obvorix.framework.util.BlockingStack;
import nl.obvorix.framework.util.ExpiringCache;

public class WorkerPool {
	private final int maxQueueSize;
	private Map runningTasks;	
	
	private BlockingStack lazyLoadQueue;
	private BlockingLinkedList lowPriorityQueue;
	private BlockingLinkedList normalPriorityQueue;
	private BlockingLinkedList highPriorityQueue;
	
	List recyclables;

	private BlockingLinkedList cursorQueue;
	private BlockingLinkedList scheduledQueue;
	
	private List workers;
	
	/**
	 * Creeren nieuwe thread pool
	 * @param maxWorkersLow 1 -> ...
	 * @param maxWorkersNormal 1 -> ...
	 * @param maxWorkersHigh 1 -> ...
	 */
	public WorkerPool(int maxWorkersLow, int maxWorkersNormal, int maxWorkersHigh, int maxLazyLoadWorkers, int maxCursorWorkers) {
		// Caps only the lazy-load stack; the other queues are created without a limit.
		this.maxQueueSize = 25;
		
		// Every worker count must be at least 1, otherwise that queue would have no thread to
		// drain it.
		if (maxWorkersLow < 1) {
			throw new IllegalArgumentException("workersLowPriority can not be lower then 1.");
		}
		if (maxWorkersNormal < 1) {
			throw new IllegalArgumentException("workersNormalPriority can not be lower then 1.");
		}
		if (maxWorkersHigh < 1) {
			throw new IllegalArgumentException("workersHighPriority can not be lower then 1.");
		}
		if (maxLazyLoadWorkers < 1) {
			throw new IllegalArgumentException("lazyLoadWorkers can not be lower then 1.");
		}
		if (maxCursorWorkers < 1) {
			throw new IllegalArgumentException("cursorWorkers can not be lower then 1.");
		}
		
		runningTasks = new HashMap();
		
		lazyLoadQueue = new BlockingStack(maxQueueSize);
		// Each queue gets an acceptor that calls prepareCancel on tasks handed to it.
		lazyLoadQueue.setAcceptor(new LazyLoadTaskListener(this));

		lowPriorityQueue = new BlockingLinkedList();
		lowPriorityQueue.setAcceptor(new LowPriorityTaskListener(this));
		
		normalPriorityQueue = new BlockingLinkedList();
		normalPriorityQueue.setAcceptor(new NormalPriorityTaskListener(this));
		
		highPriorityQueue = new BlockingLinkedList();
		highPriorityQueue.setAcceptor(new HighPriorityTaskListener(this));
		
		// Vector, and also locked explicitly, because the recycler thread iterates this list while
		// addRecyclable appends to it.
		recyclables = new Vector();
		
		cursorQueue = new BlockingLinkedList();
		
		workers = new ArrayList();
		
		// Thread priority follows the queue: low and lazy-load run at minimum priority, high at
		// maximum.
		this.startWorkers("Poolworker-low", maxWorkersLow, lowPriorityQueue, Thread.MIN_PRIORITY);
		this.startWorkers("Poolworker-normal", maxWorkersNormal, normalPriorityQueue, Thread.NORM_PRIORITY);
		this.startWorkers("Poolworker-high", maxWorkersHigh, highPriorityQueue, Thread.MAX_PRIORITY);
		this.startWorkers("LazyLoad", maxLazyLoadWorkers, lazyLoadQueue, Thread.MIN_PRIORITY);

		BackgroundWorker worker;

		// Cursor workers only close cursors taken from cursorQueue and never run tasks.
		for (int i = 0; i < maxCursorWorkers; i++) {
			worker = new CursorPoolWorker(this, cursorQueue, "PoolCursorWorker-" + i);
			worker.setPriority(Thread.MIN_PRIORITY);
			
			workers.add(worker);
			worker.start();
		}
		
		// One recycler thread evicts expired entries from every registered cache.
		Thread thread = new RecyclerWorker(this, recyclables, "RecyclerPoolWorker");
		thread.setPriority(Thread.MIN_PRIORITY);
		
		workers.add(thread);
		thread.start();
		
		scheduledQueue = new BlockingLinkedList();
		// One thread polls scheduledQueue and starts a fresh thread for each task that becomes
		// due.
		worker = new ScheduledTaskWorker(this, scheduledQueue, "ScheduledTaskPoolWorker");
		worker.setPriority(Thread.MIN_PRIORITY);
		
		workers.add(worker);
		worker.start();		
	}
	
	/**
	 * Start threads
	 * @param prefix
	 * @param count
	 * @param priority
	 */
	private void startWorkers(String prefix, int count, BlockingLinkedList queue, int priority) {
		for (int i = 0; i < count; i++) {
			BackgroundWorker worker = new TaskWorker(queue, prefix + "-" + i);
			worker.setPriority(priority);
			
			workers.add(worker);
			worker.start();
		}
	}
	
	/**
	 * Voeg een taak toe om uit te voeren.
	 * 
	 * @param task
	 * @return de taak.
	 */
	public BackgroundTask enqueue(BackgroundTask task) {
		// normale prioriteit
		return enqueueAtPriority(1, task);
	}
	
	/**
	 * Voeg een taak toe om uit te voeren, met opgegeven prioriteit
	 * (0 = laag, 2 = hoog, anders normaal)
	 * @param priority
	 * @param task
	 * @return
	 */
	public BackgroundTask enqueueAtPriority(int priority, BackgroundTask task) {
		// 0 selects the low queue and 2 the high queue; any other value, including a negative one,
		// falls back to normal.
		switch(priority) {
		case 0:
			lowPriorityQueue.add(task);
			break;
		case 2:
			highPriorityQueue.add(task);
			break;
		default:
			normalPriorityQueue.add(task);
			break;
		}
		
		return task;
	}

	/**
	 * Enqueueing of a delayed task.
	 * 
	 * @param 	task
	 * 			Taak die geschedulerd moet worden
	 * 
	 * @param 	delayMillis
	 * 			TIjd in millis voor uitvoeren
	 * 
	 * @param	repeating
	 * 			Geeft aan of de taak herhaald moet worden
	 * 
	 * @return
	 * 			De task
	 */
	public BackgroundTask scheduleDelayed(BackgroundTask task, long delayMillis, boolean repeating) {
		// The due time is counted from this call, so a delay of 5000 at time T first runs at
		// T+5000 or later.
		task.setDelayMillis(delayMillis);
		task.setRepeating(repeating);
		
		// The scheduler checks this queue about once a second, so the real delay can exceed
		// delayMillis by up to that amount.
		scheduledQueue.add(task);
		return task;
	}
	
	/**
	 * Voeg een recyclable toe die periodiek wordt opgeschoond
	 * @param potentialRecyclable
	 */
	public void addRecyclable(ExpiringCache potentialRecyclable) {
		synchronized(recyclables) {
			recyclables.add(potentialRecyclable);
		}
	}
	
	public void registerRunningTask(Thread thread, BackgroundTask task) {
		synchronized(runningTasks) {
			// One entry per thread; registering again on the same thread replaces the earlier
			// task.
			runningTasks.put(thread, task);
		}
	}
	
	public void unregisterRunningTask(Thread thread) {
		synchronized(runningTasks) {
			runningTasks.remove(thread);
		}
	}	
}
