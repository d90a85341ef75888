/*
 * Application-wide holder for the logged-in user and a sign-in flag that onCreate turns on at
 * startup.
 */
package info.jason.launch.common;

import android.app.Application;

import info.jason.launch.model.JasonUser;

public class App extends Application {
    public JasonUser jasonUser;
    public String objId;
    public String username;
    public boolean isSign;
    @Override
    public void onCreate() {
        super.onCreate();
        isSign = true;
    }
}
