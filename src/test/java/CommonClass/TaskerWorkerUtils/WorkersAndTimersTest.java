/*
 * Robolectric tests for the worker pool, the Android task worker and the shared timer monitor.
 * Workers built by a helper write their run, release and abort calls into one synchronized log.
 * Each pool test compares that log, in order, with the expected sequence: pushed work runs,
 * removed or failing work is released, and running work is aborted by key. A second thread checks
 * that an interrupted wait returns with its interrupt flag still set. Requests go to a backend
 * started through Host, and the timer test registers monitors on a process-wide singleton and
 * waits, with time limits, for their effects.
 */
package CommonClass.TaskerWorkerUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.app.dadao.App;
import com.app.dadao.Host;

import Common.Net.Http.HttpTimeoutMoniter;
import Common.taskerWork.TaskTimerMoniter.ITimeMoniter;
import Common.taskerWork.TaskTimerMoniter.TaskWorkTimeMoniter;
import Common.taskerWork.Utils.IWorker;
import Common.taskerWork.Utils.NewTaskWorkerUtils;
import CommonClass.CommonUtils.CommonFuc;
import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class WorkersAndTimersTest {
	/**
	 * The workers and the test thread both write here, so the list is synchronized. JUnit makes a
	 * new instance for each test, so each test starts with an empty log and can compare it whole.
	 */
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Builds a worker that logs its run and then blocks on the latch for up to five seconds. Abort
	 * counts the latch down, so aborting a running worker lets its Run return early. A latch of
	 * zero never blocks.
	 */
	private IWorker work(final String key, final CountDownLatch hold) {
		return new IWorker() {
			public void Run() {
				log.add("run " + key);
				try {
					hold.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}

			public void Release() {
				log.add("release " + key);
			}

			public void Abort() {
				log.add("abort " + key);
				hold.countDown();
			}

			public String getKey() {
				return key;
			}
		};
	}

	@Test
	public void poolRunsWorkAndRemovesOrAbortsByKey() throws Exception {
		// One worker thread, so work runs strictly one at a time and anything pushed while one
		// item runs waits in the queue.
		NewTaskWorkerUtils pool = new NewTaskWorkerUtils(1, null);
		CountDownLatch none = new CountDownLatch(0);
		pool.PushWork(work("a", new CountDownLatch(1)));
		// Waiting until a is running makes sure b, c-1 and c-2 queue behind it and none of them is
		// taken first.
		while (!log.contains("run a")) {
			Thread.sleep(10);
		}
		pool.PushWork(work("b", none));
		pool.PushWork(work("c-1", none));
		// PushWorkAtBefore puts c-2 at the head of the queue, which is why it is released before
		// c-1 below.
		pool.PushWorkAtBefore(work("c-2", none));
		assertTrue(pool.isExistWorkerItemByKey("a"));
		assertTrue(pool.isExistWorkerItemByKey("b"));
		// Keys are matched whole: no item has key c, even though two keys begin with it.
		assertFalse(pool.isExistWorkerItemByKey("c"));
		// The count covers the running a plus the three waiting items.
		assertEquals(4, pool.GetTaskWorkerCount());
		pool.RemoveTaskByKey("b");
		pool.AbortPartKeyInWaitTask("c-");
		pool.RemoveTaskByKey("a");
		pool.PushWorkAndWait(work("e", none));
		// Waiting items removed by key are only released and never run. Removing the running a
		// aborts it, its latch opens, Run returns, and only then is a released. e runs after that,
		// and PushWorkAndWait returns after e is released.
		assertEquals("[run a, release b, release c-2, release c-1, abort a, release a, run e, release e]", log.toString());
		assertEquals(0, pool.GetTaskWorkerCount());
	}

	@Test
	public void failingWorkLeavesThePoolWorkingAndInterruptedWaitSaysSo() throws Exception {
		final NewTaskWorkerUtils pool = new NewTaskWorkerUtils(1, null);
		// A worker whose Run throws is still released, and the thread goes on to the next item.
		pool.PushWork(new IWorker() {
			public void Run() {
				throw new IllegalStateException("bad");
			}

			public void Release() {
				log.add("release bad");
			}

			public void Abort() {
			}

			public String getKey() {
				return "bad";
			}
		});
		pool.PushWork(work("next", new CountDownLatch(0)));
		// The wait is bounded, so a stuck pool fails the assertion instead of hanging the test.
		long end = System.currentTimeMillis() + 5000;
		while (!log.contains("release next") && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertEquals("[release bad, run next, release next]", log.toString());
		assertFalse(pool.isExistWorkerItemByKey("bad"));

		final CountDownLatch hold = new CountDownLatch(1);
		final boolean[] interrupted = { false };
		// PushWorkAndWait is called from a second thread so the test thread can interrupt it while
		// long is still running.
		Thread caller = new Thread(() -> {
			pool.PushWorkAndWait(work("long", hold));
			interrupted[0] = Thread.currentThread().isInterrupted();
		});
		caller.start();
		while (!log.contains("run long")) {
			Thread.sleep(10);
		}
		caller.interrupt();
		caller.join(5000);
		// Opening the latch lets long finish once the test is done with the caller, so the worker
		// thread is not left blocked.
		hold.countDown();
		// The wait ends on the interrupt and leaves the caller's interrupt flag set, which the
		// thread read right after the call returned.
		assertTrue(interrupted[0]);
	}

	@Test
	public void androidWorkerPerformsRequestsAndReportsThem() throws Exception {
		Backend backend = Host.start();
		final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
		Context con = RuntimeEnvironment.getApplication();
		// One thread, so the two requests complete in push order and the order of seen matches the
		// URL array.
		TaskWorkerForAndroid worker = new TaskWorkerForAndroid(con, 1, null);
		for (String url : new String[] { "http://api.example/api/His/GetZYInfo?zyhm=W0002&type=3", "http://api.example/none" }) {
			HttpNetAccessTaskWork wk = new HttpNetAccessTaskWork(url, con, new HttpNetDoneBase() {
				@Override
				public void onDoInput(Context c, int contentLength, InputStream input) throws Exception {
					seen.add(CommonFuc.GetStringFromStream(input));
				}

				@Override
				protected void onErrorDoneInUI(Context c, Exception e) {
					seen.add("error " + e.getMessage());
				}
			});
			wk.SetKey(url);
			worker.PushWork(wk);
		}
		assertTrue(Host.until(() -> seen.size() == 2, 5000));
		// The first response body is read whole by onDoInput. The second URL answers 404, which
		// reaches onErrorDoneInUI with the status in the message.
		assertTrue(seen.get(0).contains("李四"));
		assertTrue(seen.get(1).startsWith("error") && seen.get(1).contains("404"));
		// the report is posted from inside the work; the worker drops the item once the work returns
		assertTrue(Host.until(() -> !worker.IsExistWorkerItem("http://api.example/none"), 5000));
		backend.stop();
	}

	@Test
	public void timersTickAndAbortOrDisconnect() throws Exception {
		final int[] ticks = { 0, 0 };
		ITimeMoniter counter = new ITimeMoniter() {
			public void onTimer() {
				ticks[0]++;
			}

			public void Release() {
				ticks[1]++;
			}
		};
		final boolean[] disconnected = { false };
		HttpURLConnection conn = new HttpURLConnection(new URL("http://api.example/")) {
			public void disconnect() {
				disconnected[0] = true;
			}

			public boolean usingProxy() {
				return false;
			}

			public void connect() {
			}
		};
		// Both monitors go into the process-wide singleton, so the counter is removed again at the
		// end of the test.
		TaskWorkTimeMoniter.getInstance().AddMoniter(counter);
		// The HTTP timeout monitor gets the connection and 2. disconnect is overridden only to
		// record that the monitor called it.
		TaskWorkTimeMoniter.getInstance().AddMoniter(new HttpTimeoutMoniter(conn, 2));

		App app = (App) RuntimeEnvironment.getApplication();
		HttpNetAccessTaskWork slow = new HttpNetAccessTaskWork("http://api.example/", app, null) {
			@Override
			public void Abort() {
				log.add("abort at tick " + getTimeTick());
				super.Abort();
			}
		};
		// The work starts with a tick of 2. By the time the task monitor aborts it, the tick has
		// reached 0, as the logged entry shows.
		slow.setTimeTick(2);
		app.getTaskMoniter().AddWorker(slow);

		long end = System.currentTimeMillis() + 8000;
		// Loops until both the disconnect and the abort have happened, or until eight seconds
		// pass.
		while ((!disconnected[0] || log.isEmpty()) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue(ticks[0] >= 2);
		assertTrue(disconnected[0]);
		assertTrue(log.get(0).equals("abort at tick 0"));
		TaskWorkTimeMoniter.getInstance().RemoveMoniter(counter);
		// Removing the same monitor twice releases it only once, so Release is called only for a
		// monitor that is still registered.
		TaskWorkTimeMoniter.getInstance().RemoveMoniter(counter);
		assertEquals(1, ticks[1]);
		app.getTaskMoniter().RemoveWorker(slow);
	}
}
