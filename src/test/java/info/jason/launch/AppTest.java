/*
 * Base class for the Robolectric tests. Its static helpers start activities through their
 * lifecycle, follow the intent an activity has started, type into fields, click views and read the
 * latest toast. signUp, logIn and mainScreen chain these into the usual path to a logged-in main
 * screen.
 */
package info.jason.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import info.jason.launch.common.App;
import info.jason.launch.view.LoginActivity;
import info.jason.launch.view.SignUpActivity;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume and makes the window visible, so the views and
        // listeners are ready when the activity is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns and gives null when none is left,
        // so each started screen can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component, and the intent itself is passed on so the
        // new screen sees its extras.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static Activity open(Activity from, int id) throws ClassNotFoundException {
        from.findViewById(id).performClick();
        return next(from);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static SignUpActivity signUp(String username, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        SignUpActivity signUp = (SignUpActivity) open(login, R.id.btn_signup);
        type(signUp, R.id.et_username, username);
        type(signUp, R.id.et_pass, password);
        signUp.findViewById(R.id.btn_signup).performClick();
        return signUp;
    }

    static LoginActivity logIn(String username, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_username, username);
        type(login, R.id.et_pass, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Signs a user up, logs in and opens the main screen as the login does. */
    static Activity mainScreen(String username) throws Exception {
        // Signing the same name up a second time fails quietly here, yet the login with "secret"
        // still succeeds.
        signUp(username, "secret");
        return next(logIn(username, "secret"));
    }
}
