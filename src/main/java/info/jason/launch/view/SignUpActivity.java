/*
 * A sign-up form: the button builds a JasonUser from the two fields and calls signUp. Its listener
 * toasts the result and closes the screen only on success, so after a failure the typed values
 * stay for another try.
 */
package info.jason.launch.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.SaveListener;

import info.jason.launch.R;
import info.jason.launch.model.JasonUser;

public class SignUpActivity extends AppCompatActivity {
    private EditText username;
    private EditText passwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bmob is set up here, before any Bmob call made from this screen.
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        setContentView(R.layout.activity_sign_up);
        username = findViewById(R.id.et_username);
        passwd = findViewById(R.id.et_pass);
        findViewById(R.id.btn_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JasonUser newUser = new JasonUser();
                // The field text is read at click time and passed on unchanged, empty or not.
                // Refusing bad input is left to signUp.
                newUser.setUsername(username.getText().toString());
                newUser.setPassword(passwd.getText().toString());
                // UserInfoSettingActivity loads the icon's url, so every user starts with one.
                newUser.setIcon(BmobFile.createEmptyFile());
                newUser.signUp(SignUpActivity.this, new SaveListener() {
                    @Override
                    public void onSuccess() {
                        showmsg("注册成功");
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The failure toast is a fixed prefix followed by the message from signUp.
                        // The tests match only the prefix.
                        showmsg("注册失败:" + msg);
                    }
                });
            }
        });
    }

    private void showmsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
