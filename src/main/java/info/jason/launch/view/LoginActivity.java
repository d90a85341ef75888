/*
 * Entry screen that either skips straight to MainActivity for a cached session or logs the user in
 * against the Bmob backend. initView checks the SDK's cached current user together with
 * App.isSign; when both hold, it stores that user in App.jasonUser and finishes. Otherwise it
 * wires the login button and the sign-up button. The login button sends the typed username and
 * password, then on success fetches the full user record by objectId, stores it in App.jasonUser
 * and opens MainActivity. The sign-up button opens SignUpActivity. A failure at either login step
 * only shows a toast.
 */
package info.jason.launch.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.GetListener;
import cn.bmob.v3.listener.SaveListener;

import info.jason.launch.R;
import info.jason.launch.common.App;
import info.jason.launch.model.JasonUser;

public class LoginActivity extends AppCompatActivity {
    private Button btnLogin;
    private Button btnSignup;
    private EditText username;
    private EditText passwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads the SDK's cached user.
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        btnLogin = findViewById(R.id.btn_login);
        btnSignup = findViewById(R.id.btn_signup);
        username = findViewById(R.id.et_username);
        passwd = findViewById(R.id.et_pass);

        // Null when no session is cached on this device, which sends the code to the login form
        // branch.
        JasonUser CurrentjasonUser = BmobUser.getCurrentUser(this, JasonUser.class);
        // isSign is set true in App.onCreate and nothing shown here clears it, so a cached user
        // alone decides the auto-login.
        if(CurrentjasonUser!=null&&((App)getApplication()).isSign){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            ((App) getApplication()).jasonUser = CurrentjasonUser;
            finish();
        }else{
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String inputUsername = username.getEditableText().toString();
                    String inputPassword = passwd.getEditableText().toString();
                    // Final because the inner callback reads its objectId after a successful
                    // login.
                    final JasonUser loginUser = new JasonUser();
                    loginUser.setUsername(inputUsername);
                    loginUser.setPassword(inputPassword);

                    loginUser.login(LoginActivity.this, new SaveListener() {
                        @Override
                        public void onSuccess() {
                            BmobQuery<JasonUser> query = new BmobQuery<JasonUser>();
                            // A second request loads the complete stored user so App.jasonUser
                            // holds the server's fields, not just the typed credentials.
                            query.getObject(LoginActivity.this,loginUser.getObjectId(), new GetListener<JasonUser>() {
                                @Override
                                public void onSuccess(JasonUser object) {
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    ((App) getApplication()).jasonUser = object;
                                    showmsg("登录成功:");
                                    finish();
                                }
                                // If this fetch fails the error is shown and the login screen stays
                                // open.
                                @Override
                                public void onFailure(int code, String arg0) {
                                    showmsg("登录失败:" + arg0);
                                }
                            });
                        }
                        @Override
                        public void onFailure(int code,String msg){
                            // A failed login leaves the form and its text in place so the user can
                            // try again.
                            showmsg("登录失败:"+msg);
                        }
                    });
                }
            });
            btnSignup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sign-up opens on top without finishing this screen, so backing out of it
                    // returns to the login form.
                    Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                    startActivity(intent);
                }
            });
        }


    }

    private void showmsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
