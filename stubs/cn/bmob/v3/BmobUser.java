// Stand-in for the Bmob SDK's BmobUser (stubs/); the logged-in user is kept in SharedPreferences.
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;

import cn.bmob.v3.listener.SaveListener;

import java.util.Map;

public class BmobUser extends BmobObject {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Listeners here are called before the method returns. The Bmob SDK calls them only after its
     * network request completes.
     */
    public void signUp(Context context, SaveListener listener) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            listener.onFailure(304, "username or password is empty");
        } else if (find(context, username) != null) {
            listener.onFailure(202, "username '" + username + "' already taken");
        } else {
            save(context, listener);
        }
    }

    public void login(Context context, SaveListener listener) {
        Map<String, Object> row = find(context, username);
        if (row == null || !row.get("password").equals(password)) {
            listener.onFailure(101, "username or password incorrect");
            return;
        }
        setObjectId((String) row.get("objectId"));
        prefs(context).edit().putString("user", getObjectId()).apply();
        listener.onSuccess();
    }

    /** The user remembered by the last login on this device, or null. */
    public static <T> T getCurrentUser(Context context, Class<T> type) {
        Map<String, Object> row = Bmob.table(Bmob.load(context), BmobUser.class)
                .get(prefs(context).getString("user", null));
        return row == null ? null : Bmob.object(type, row);
    }

    private static Map<String, Object> find(Context context, String username) {
        for (Map<String, Object> row : Bmob.table(Bmob.load(context), BmobUser.class).values()) {
            if (row.get("username").equals(username)) {
                return row;
            }
        }
        return null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("bmob", Context.MODE_PRIVATE);
    }
}
