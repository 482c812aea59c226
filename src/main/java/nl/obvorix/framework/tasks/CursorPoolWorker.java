/*
 * Worker thread that closes the cursors handed to its queue, so closing happens off the caller's
 * thread.
 */
package nl.obvorix.framework.tasks;

import android.database.Cursor;

import nl.obvorix.framework.app.Application;
import nl.obvorix.framework.util.BlockingLinkedList;
import nl.obvorix.framework.util.log.Logger;

class CursorPoolWorker extends BackgroundWorker {
	final WorkerPool pool;

	public CursorPoolWorker(WorkerPool pool, BlockingLinkedList queue, String name) {
		super(queue, name);

		this.pool = pool;
	}
	
	@Override
	public void run() {
		// Loops forever: take blocks until a cursor arrives, and a runtime error or an interrupt
		// is logged before it waits for the next one.
		while (true) {
			try {
				Cursor c = (Cursor) queue.take();
				c.close();
				
				// The closed cursor is logged only when preview mode and strict mode are both on.
				if (Application.isPreviewMode() && Application.isStrictMode()) {
					Logger.debug(String.format("DB CURSOR POOL - c = %s", c));
				}
			} catch (RuntimeException e) {
				Logger.error(e);
			} catch (InterruptedException e) {
				Logger.error(e);
			}
		}
	}
}
