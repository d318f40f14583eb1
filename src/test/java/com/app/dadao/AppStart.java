/*
 * Follows the app's screens under the test runner: it builds a start intent from system
 * properties, then repeatedly builds the activity the intent names and polls it while the main
 * looper runs. Each time the visible texts change, describe's line is printed; the loop moves on
 * to whatever activity the application started, and ends when none starts within the wait.
 * describe adds the latest dialog's texts when it is showing, and collect walks the view tree
 * depth-first.
 */
package com.app.dadao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its host does (mvn -q test -Dtest=AppStart [-Dactivity=NAME]
 * [-Dextras=key=value,...]): the launcher activity or the named one, then each activity that gets
 * started, printing each screen's activity and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Starts the backend with its log flag set.
		Host.start().log = true;
		Intent intent;
		// An empty property means the launcher intent; otherwise the name is appended to the
		// package name, e.g. -Dactivity=LoginActivity gives "<package>.LoginActivity".
		String name = System.getProperty("activity", "");
		if (name.isEmpty()) {
			intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		} else {
			intent = new Intent().setClassName(app, app.getPackageName() + "." + name);
		}
		// Only the first '=' splits a pair, so "a=b=c" puts "b=c" under key a; pairs with no key
		// or no '=', including the single empty pair of an unset property, are skipped.
		for (String pair : System.getProperty("extras", "").split(",")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		while (intent != null) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			final Activity act = Robolectric.buildActivity(cls, intent).setup().get();
			final String[] last = { "" };
			final Intent[] next = { null };
			// Prints a screen only when its description changes, and stops once a started activity
			// is recorded or the wait ends, which is the "wait" property or 5000 ms by default.
			Host.until(() -> {
				String screen = describe(act);
				if (!screen.equals(last[0])) {
					last[0] = screen;
					System.out.println(screen);
				}
				next[0] = shadowOf(app).getNextStartedActivity();
				return next[0] != null;
			}, Long.getLong("wait", 5000));
			// A null next intent ends the walk.
			intent = next[0];
		}
	}

	private static String describe(Activity act) {
		List<String> texts = new ArrayList<String>();
		collect(act.getWindow().getDecorView(), texts);
		Dialog dlg = ShadowDialog.getLatestDialog();
		if (dlg != null && dlg.isShowing()) {
			texts.add("dialog:");
			collect(dlg.getWindow().getDecorView(), texts);
		}
		return "[" + act.getClass().getSimpleName() + "] " + String.join(" | ", texts);
	}

	private static void collect(View v, List<String> texts) {
		// A view that is not visible is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
