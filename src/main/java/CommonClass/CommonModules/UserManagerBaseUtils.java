/*
 * Base for login state. LoginUser and LoginUserOut run the subclass hook first, then set isLogin
 * under the object's lock and notify a snapshot of the registered listeners. AddEvent and
 * RemoveEvent change that list under the same lock, and Release releases every listener before
 * dropping the Context.
 */
package CommonClass.CommonModules;

import android.content.Context;

import java.util.LinkedList;

public abstract class UserManagerBaseUtils {

	private Context mcon = null;
	protected boolean isLogin = false;

	public UserManagerBaseUtils(Context con) {
		mcon = con;

	}

	/**
	 * The hook runs outside the lock, so listeners hear of a login only after onUserLogin has
	 * returned.
	 */
	public final void LoginUser() {
		onUserLogin(mcon);

		synchronized (this) {
			isLogin = true;
			if (events.size() > 0) {
				// A copy, so a listener that removes itself does not make the next one skipped.
				LinkedList<IUserManagerEvent> curr = new LinkedList<IUserManagerEvent>(events);
				for (int i = 0; i < curr.size(); i++) {
					curr.get(i).onLoginUser(mcon, this);
				}
			}
		}
	}

	private LinkedList<IUserManagerEvent> events = new LinkedList<IUserManagerEvent>();

	public void AddEvent(IUserManagerEvent eve) {
		synchronized (this) {
			// Duplicates are kept, so a listener added twice is notified twice.
			events.addLast(eve);
		}
	}

	public void RemoveEvent(IUserManagerEvent eve) {
		synchronized (this) {
			// Only the first matching entry is removed, and the listener is released even when it
			// was not registered.
			events.remove(eve);
			eve.Release();
		}
	}

	public final void LoginUserOut() {
		onUserLoginOut(mcon);
		synchronized (this) {
			isLogin = false;
			if (events.size() > 0) {
				LinkedList<IUserManagerEvent> curr = new LinkedList<IUserManagerEvent>(events);
				for (int i = 0; i < curr.size(); i++) {
					curr.get(i).onLoginUserOut(mcon, this);
				}
			}
		}
	}

	protected abstract void onUserLogin(Context con);

	protected abstract void onUserLoginOut(Context con);

	public final boolean isUserLogin() {
		return isLogin;
	}

	public void Release() {
		synchronized (this) {
			while (events.size() > 0) {
				IUserManagerEvent evt = events.removeFirst();
				evt.Release();
			}
		}
		mcon = null;
	}
}
