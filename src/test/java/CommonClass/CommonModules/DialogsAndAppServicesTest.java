/*
 * Runs the shared app services inside Robolectric and records each callback in log, so every test
 * can compare the order of events as one string. The tests cover several areas: queued message
 * boxes and the shared progress dialog on LoginActivity; running work on the main thread through
 * the UI handler; validated business steps; login listeners; the uncaught-exception log file; and
 * a fragment's background callback on MainActivity.
 */
package CommonClass.CommonModules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.app.dadao.Host;
import com.app.dadao.LoginActivity;
import com.app.dadao.MainActivity;

import Common.Exception.Service.ExceptionService;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndAppServicesTest {
	/**
	 * The list is synchronized because the PostAndWait test appends to it from a worker thread as
	 * well as the main thread.
	 */
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	@Test
	public void messageBoxesShowOneAfterAnother() throws Exception {
		LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Both boxes are requested at once; the second must wait until the first is confirmed.
		act.ShowMessageBox("first", (d, w) -> log.add("ok first"));
		act.ShowMessageBox("second", (d, w) -> log.add("ok second"));
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("first", String.valueOf(shadowOf(box).getMessage()));
		box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.until(() -> true, 0);
		assertEquals("[ok first]", log.toString());
		// The same AlertDialog object stays on screen and is reused for the next queued message.
		assertTrue(box.isShowing());
		assertEquals("second", String.valueOf(shadowOf(box).getMessage()));
		box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.until(() -> true, 0);
		assertEquals("[ok first, ok second]", log.toString());
		// Confirming the last queued box closes the dialog.
		assertFalse(box.isShowing());
	}

	@Test
	public void progressShowsWhileAnyIsOpen() {
		LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each call returns an id that can be used to close that request later.
		String a = act.ShowProcessDialog("loading a");
		String b = act.ShowProcessDialog("loading b");
		Dialog pd = ShadowDialog.getLatestDialog();
		assertTrue(pd instanceof ProgressDialog && pd.isShowing());
		act.CloseProgressByUUID(a);
		assertTrue(pd.isShowing());
		// After a is closed, the dialog switches to the message of the request still open.
		assertEquals("loading b", String.valueOf(shadowOf((ProgressDialog) pd).getMessage()));
		// An id that was never issued leaves the dialog untouched.
		act.CloseProgressByUUID("unknown");
		assertTrue(pd.isShowing());
		act.CloseProgressByUUID(b);
		// The dialog hides only after every id has been closed.
		assertFalse(pd.isShowing());
	}

	@Test
	public void postAndWaitRunsOnMainThread() throws Exception {
		final MyCommonApp app = (MyCommonApp) RuntimeEnvironment.getApplication();
		final Thread main = Thread.currentThread();
		final boolean[] returned = { false };
		// The worker calls PostAndWait from off the main thread, so the call has to block until
		// the main looper runs the task.
		Thread worker = new Thread(() -> {
			app.getUIHandler().PostAndWait(() -> log.add("ran on main " + (Thread.currentThread() == main)));
			returned[0] = true;
		});
		worker.start();
		Thread.sleep(200);
		// The main thread slept without running its looper, so the worker must still be blocked.
		assertFalse(returned[0]);
		assertTrue(Host.until(() -> returned[0], 2000));
		assertEquals("[ran on main true]", log.toString());
		app.getUIHandler().PostAndWait(() -> log.add("inline"));
		// Called from the main thread itself, PostAndWait runs the task at once, so it is the
		// second entry.
		assertEquals("inline", log.get(1));
	}

	@Test
	public void bllStepRunsOnlyWhenCheckPasses() {
		MyCommonApp app = (MyCommonApp) RuntimeEnvironment.getApplication();
		// The same step runs twice. A failed check must call onValidateNoPass, and a passed check
		// must call onDoneBLL with the application context.
		for (final boolean pass : new boolean[] { false, true }) {
			app.getBLLDoneUtils().BLLDone(new BLLDoneItemBase() {
				protected boolean onValidate(Context con) {
					return pass;
				}

				protected void onDoneBLL(Context con) {
					log.add("done " + (con == app));
				}

				protected boolean onValidateNoPass(Context con) {
					log.add("refused");
					return false;
				}
			});
		}
		// A null step must neither throw nor log.
		app.getBLLDoneUtils().BLLDone(null);
		assertEquals("[refused, done true]", log.toString());
	}

	@Test
	public void userManagerTellsListeners() {
		final Context con = RuntimeEnvironment.getApplication();
		UserManagerBaseUtils users = new UserManagerBaseUtils(con) {
			protected void onUserLogin(Context c) {
				// The hook logs false, which shows the onUserLogin hook runs before isUserLogin
				// turns true, while the listener below already sees true.
				log.add("hook in " + isUserLogin());
			}

			protected void onUserLoginOut(Context c) {
				log.add("hook out");
			}
		};
		IUserManagerEvent listener = new IUserManagerEvent() {
			public void Release() {
				log.add("released");
			}

			public void onLoginUser(Context c, UserManagerBaseUtils u) {
				log.add("in " + u.isUserLogin() + " " + (c == con));
			}

			public void onLoginUserOut(Context c, UserManagerBaseUtils u) {
				log.add("out " + u.isUserLogin());
			}
		};
		users.AddEvent(listener);
		users.LoginUser();
		users.LoginUserOut();
		// Removing a listener calls its Release, and it then hears no later logins.
		users.RemoveEvent(listener);
		users.LoginUser();
		// The second login still logs false from the hook, so a fresh login goes through the same
		// order.
		assertEquals("[hook in false, in true true, hook out, out false, released, hook in false]", log.toString());
	}

	@Test
	public void exceptionServiceWritesErrorLog() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context con = RuntimeEnvironment.getApplication();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((th, ex) -> log.add("passed on " + ex.getMessage()));
		ExceptionService service = ExceptionService.getInstance(con);
		// The service is a single instance, so a later call with null returns it without needing a
		// context.
		assertSame(service, ExceptionService.getInstance(null));
		Thread t = new Thread(() -> {
			throw new IllegalStateException("scanner lost");
		});
		t.start();
		t.join();
		// The previous handler is restored right after the join, so later tests do not inherit
		// this one.
		Thread.setDefaultUncaughtExceptionHandler(before);
		// The log is expected at externalStorage/<package name>/error.log.
		File file = new File(new File(Environment.getExternalStorageDirectory(), con.getPackageName()), "error.log");
		String text = new String(Files.readAllBytes(file.toPath()), "utf-8");
		assertTrue(text.contains("IllegalStateException: scanner lost"));
		assertEquals("[passed on scanner lost]", log.toString());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A fragment that records its move to the background. */
	public static class Watched extends MyCommonFragment {
		/**
		 * moves records each onMoveToBackground call, so the test can count them.
		 */
		final List<String> moves = new ArrayList<String>();

		@Override
		protected void onMoveToBackground() {
			moves.add("background");
		}
	}

	@Test
	public void fragmentSeesTheAppLeaveTheForeground() {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		Watched fragment = new Watched();
		screen.get().getSupportFragmentManager().beginTransaction().add(fragment, "watched").commitNow();
		// What current Android answers: only the app's own task, with its own activity on top.
		ActivityManager.RunningTaskInfo own = new ActivityManager.RunningTaskInfo();
		own.topActivity = screen.get().getComponentName();
		ActivityManager am = (ActivityManager) screen.get().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(own));
		ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(screen.get().getPackageName(), 1, null);
		// A cached importance, together with the app's own activity on top, is the state that
		// pause and stop must report as background.
		proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(am).setProcesses(Collections.singletonList(proc));
		screen.pause().stop();
		// The hook must fire exactly once across pause and stop.
		assertEquals("[background]", fragment.moves.toString());
	}
}
