package nl.obvorix.framework.tasks;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import nl.obvorix.framework.app.Application;

/**
 * Runs on a worker thread; results, cancellation and completion are posted through a Handler to
 * the thread that created the task.
 */
public abstract class BackgroundTask implements Runnable, TaskCallbacks {
	protected List pendingEvents;
	private Object[] params;
	protected TaskResults results;
	
	private boolean threadRequested;
	private boolean running;
	private boolean cancelled;
	private boolean finished;
	private Handler handler;
	private boolean repeating;
	private long delayMillis;
	private long dueTimeMillis;

	/**
	 * Maak nieuwe taak
	 * @param params
	 */
	public BackgroundTask(Object... params) {
		this.params = params;
		this.results = new TaskResults();
		this.pendingEvents = new ArrayList();
		this.cancelled = false;
		this.finished = false;
		// The handler binds to the creating thread's Looper, so the task must be built on a thread
		// that has one.
		this.handler = new TaskHandler(this);
	}

	public Object getParam(int idx) {
		// A negative index is not caught here and fails on the array access; an index too high
		// throws IllegalArgumentException.
		if (idx < params.length) {
			return params[idx];
		}
		else {
			throw new IllegalArgumentException("idx parameter is higher than number of parameterized elements");
		}
	}
	
	@Override
	public void run() {
		markRunning();
		
		// A task cancelled before it starts skips execute but still sends the cancel and finish
		// messages.
		if (this.cancelled) {
			Application.getWorkerPool().unregisterRunningTask(Thread.currentThread());
		}
		else {
			try {
				execute();
			} catch (RuntimeException e) {
				// A failed task posts no result but still finishes, so it is no longer marked as
				// running; the exception goes on to the worker.
				handler.obtainMessage(4, new Object[] { this }).sendToTarget();
				throw e;
			} finally {
				Application.getWorkerPool().unregisterRunningTask(Thread.currentThread());
			}
		}
		
		if (!cancelled) {
			// resultaat afleveren
		    handler.obtainMessage(1, new Object[] { this }).sendToTarget();
		}
		else {
			prepareCancel();
			// geannuleerd
			handler.obtainMessage(3, new Object[] { this }).sendToTarget();
		}
		
		// taak afsluiten
		handler.obtainMessage(4, new Object[] { this }).sendToTarget();
	}
	
	/**
	 * Moet worden ge-implement voor taak
	 */
	public abstract void execute();

	@Override
    public void onResult(TaskResults results) {
	}
	
	@Override
    public void onProgress(Object[] values) {
	}
	
	protected TaskCallbacks getCallbacks() {
		return this;
	}
	
	public boolean isCancelled() {
		return this.cancelled;
	}

	/**
	 * Taak afsluiten
	 */
	protected void finishTask() {
		// A repeating task that is not cancelled goes back on the schedule and never reaches
		// onComplete.
		if ((!this.cancelled) && (this.repeating)) {
	    	this.reschedule();
		}
		else {
	    	this.finished = true;
		}		
		
    	this.running = false;
		
		if (finished) {
			this.getCallbacks().onComplete();
	    	
	    	// Params are cleared after completion, so getParam fails with a NullPointerException
	    	// if called afterwards.
	    	this.params = null;
		}		
	}

	@Override
    public void onComplete() {
	}
	
	/**
	 * Wordt voor cancel gecalled
	 */
	public void prepareCancel() {
	}

	@Override
    public void onCancelled() {
	}
	
	/**
	 * Zet de vertraging voor het uitvoeren van de taak
	 * @param delayMillis
	 */
	public void setDelayMillis(long delayMillis) {
		this.delayMillis = delayMillis;
		this.dueTimeMillis = System.currentTimeMillis() + delayMillis;
	}

	/**
	 * Reschedule. bedoeld voor repeating
	 */
	private void reschedule() {
		// Results and pending events are cleared so that each repeat starts empty.
		this.running = false;
		
		pendingEvents.clear();
		results.clear();
		
		Application.getWorkerPool().scheduleDelayed(this, delayMillis, repeating);
	}

	/**
	 * Zet repeating
	 * @param repeating
	 */
	public void setRepeating(boolean repeating) {
		this.repeating = repeating;
	}

	/**
	 * Controleer voor isRunning en delay
	 * @return
	 */
	public boolean isDue() {
		// A task that is running is never due, whatever its due time.
		return !running && System.currentTimeMillis() >= dueTimeMillis;
	}
	
	/**
	 * isRunning
	 * @return
	 */
	public boolean isRunning() {
		return running;
	}
	
	/**
	 * Mark dat taak uitgevoerd wordt
	 */
	public void markRunning() {
		this.running = true;
		// Clears any thread request so that the scheduler does not start the task a second time.
		this.threadRequested = false;
	}
	
	/**
	 * isThreadRequested
	 * @return
	 */
	public boolean isThreadRequested() {
		return this.threadRequested;
	}
}
