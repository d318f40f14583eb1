/*
 * Listener that UserManagerBaseUtils calls after login and logout, and releases when it is
 * removed.
 */
package CommonClass.CommonModules;

import android.content.Context;

public interface IUserManagerEvent {

	void Release();

	void onLoginUser(Context con, UserManagerBaseUtils user);

	void onLoginUserOut(Context con, UserManagerBaseUtils user);
}
