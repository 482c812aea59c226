/*
 * Exercises WorkerPool and its blocking collections. Tasks enqueued at priorities 0, default and 2
 * run on named worker threads and report back on the main thread. Delayed tasks run once when due,
 * or repeat. BlockingLinkedList and BlockingStack with a capacity hand their overflow to a
 * listener, whose task gets prepareCancel. The tests also cover plain collection operations and a
 * take that blocks until an element arrives.
 */
package nl.obvorix.framework.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.obvorix.framework.util.BlockingLinkedList;
import nl.obvorix.framework.util.BlockingStack;

@RunWith(RobolectricTestRunner.class)
public class WorkerPoolTest {

	/**
	 * Each test gets its own pool, built with all five arguments at 1. The first test expects
	 * worker names ending in -0.
	 */
	private final WorkerPool pool = new WorkerPool(1, 1, 1, 1, 1);
	/**
	 * Synchronized because worker threads append while the test thread reads.
	 */
	final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Records where and how each callback arrives. execute stores its name under "name" in the
	 * inherited results, and onResult reads it back.
	 */
	class RecordingTask extends BackgroundTask {
		final String name;
		/**
		 * Volatile because a worker writes it and the test thread reads it.
		 */
		volatile String workerThread;
		Thread callbackThread;
		Object result;
		boolean completed;
		boolean cancelPrepared;

		RecordingTask(String name) {
			this.name = name;
		}

		@Override
		public void execute() {
			workerThread = Thread.currentThread().getName();
			events.add(name);
			results.put("name", name);
		}

		@Override
		public void onResult(nl.obvorix.framework.tasks.TaskResults results) {
			callbackThread = Thread.currentThread();
			result = results.get("name");
		}

		@Override
		public void onComplete() {
			completed = true;
		}

		@Override
		public void prepareCancel() {
			cancelPrepared = true;
		}
	}

	/** Lets time pass on the main thread, delivering what the workers post back. */
	private void waitFor(long millis) throws InterruptedException {
		// Sleeping gives the worker threads real time to run, and idling delivers whatever they
		// posted to the main looper.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void eachQueueRunsItsTaskAndCallbacksArriveOnTheCreatingThread() throws Exception {
		RecordingTask low = new RecordingTask("low");
		RecordingTask normal = new RecordingTask("normal");
		RecordingTask high = new RecordingTask("high");
		// The task names match the queue names, so each task's worker thread name ends in
		// Poolworker-<name>-0, for example Poolworker-low-0 for the task at priority 0 and
		// Poolworker-normal-0 for plain enqueue.
		pool.enqueueAtPriority(0, low);
		pool.enqueue(normal);
		pool.enqueueAtPriority(2, high);
		waitFor(500);

		for (RecordingTask task : new RecordingTask[] { low, normal, high }) {
			assertTrue(task.workerThread, task.workerThread.endsWith("Poolworker-" + task.name + "-0"));
			// Callbacks must come on the test thread, which is the main looper thread under
			// Robolectric.
			assertSame(Thread.currentThread(), task.callbackThread);
			assertEquals(task.name, task.result);
			assertTrue(task.completed);
		}
	}

	@Test
	public void scheduledTaskRunsOnceDueAndRepeatsAfterEachDelay() throws Exception {
		RecordingTask once = new RecordingTask("once");
		RecordingTask repeating = new RecordingTask("repeating");
		// once is due at 1500 ms and repeating every 200 ms. After 1000 ms once has not run; after
		// 4000 ms in total it has run exactly once. The repeat count is checked only as at least 2
		// because real sleeps make the exact number vary.
		pool.scheduleDelayed(once, 1500, false);
		pool.scheduleDelayed(repeating, 200, true);
		waitFor(1000);
		assertEquals(0, Collections.frequency(events, "once"));
		waitFor(3000);
		assertEquals(1, Collections.frequency(events, "once"));
		assertTrue(once.completed);
		assertTrue(events.toString(), Collections.frequency(events, "repeating") >= 2);
		repeating.setRepeating(false);
	}

	@Test
	public void cappedListsDropTheirOverflowToTheListener() {
		RecordingTask first = new RecordingTask("first");
		RecordingTask second = new RecordingTask("second");
		RecordingTask third = new RecordingTask("third");

		// Capacity 2: adding first and second fills the list. third then goes to
		// LowPriorityTaskListener, which leaves it marked cancelPrepared, and the list stays
		// [first, second].
		BlockingLinkedList list = new BlockingLinkedList(2);
		list.setAcceptor(new LowPriorityTaskListener(pool));
		list.add(first);
		list.add(second);
		list.add(third);
		assertEquals(2, list.size());
		assertTrue(third.cancelPrepared);
		assertSame(second, list.getLast());
		assertEquals(Arrays.asList(first, second), Arrays.asList(list.copy().toArray()));

		RecordingTask[] stacked = { new RecordingTask("a"), new RecordingTask("b"), new RecordingTask("c") };
		// With capacity 2 and a, b, c pushed, the oldest, a, is expected to be dropped and b to be
		// what getFirst returns.
		BlockingStack stack = new BlockingStack(2);
		stack.setAcceptor(new LazyLoadTaskListener(pool));
		for (RecordingTask task : stacked) {
			stack.add(task);
		}
		assertTrue(stacked[0].cancelPrepared);
		assertSame(stacked[1], stack.getFirst());
	}

	@Test
	public void listsRemoveRetainPrintAndCompareTheirElements() {
		// The list must hash like a java.util.List of the same elements. removeAll drops both "b"
		// entries, leaving [a, c].
		BlockingLinkedList names = new BlockingLinkedList(Arrays.asList("a", "b", "c", "b"));
		assertTrue(names.equals(names.copy()));
		assertEquals(Arrays.asList("a", "b", "c", "b").hashCode(), names.hashCode());
		names.removeAll(Collections.singleton("b"));
		assertEquals("[a, c]", names.toString());
		names.retainAll(Collections.singleton("c"));
		assertEquals("[c]", names.toString());
	}

	@Test
	public void takeWaitsForAnElementAndTheStackGivesTheNewest() throws Exception {
		final BlockingLinkedList list = new BlockingLinkedList();
		// The helper thread adds after 200 ms; the 150 ms bound shows that take blocked, with
		// slack for timer granularity.
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				list.add("late");
			}
		}.start();
		long begin = System.currentTimeMillis();
		assertEquals("late", list.take());
		assertTrue(System.currentTimeMillis() - begin >= 150);

		BlockingStack stack = new BlockingStack();
		stack.add("old");
		stack.add("new");
		// The stack's take gives the newest element first.
		assertEquals("new", stack.take());
		assertEquals("old", stack.take());
	}
}
