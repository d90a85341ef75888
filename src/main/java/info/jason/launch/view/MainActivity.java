/*
 * The main menu: one click listener serves four buttons, picks the target screen from the clicked
 * view's id and starts it. Both history buttons open HistoryActivity and differ only in the
 * OrderType extra.
 */
package info.jason.launch.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import info.jason.launch.R;
import info.jason.launch.common.App;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : new int[]{R.id.btn_placed, R.id.btn_taken, R.id.btn_userinfo, R.id.btn_about}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_placed:
                // "0" asks for orders placed, and "1" below asks for orders taken on, as
                // JasonHistoryAdapter reads them.
                intent = new Intent(this, HistoryActivity.class).putExtra("OrderType", "0");
                break;
            case R.id.btn_taken:
                intent = new Intent(this, HistoryActivity.class).putExtra("OrderType", "1");
                break;
            case R.id.btn_userinfo:
                // The user kept on App travels under the key userinfo, which the profile screen
                // reads back.
                intent = new Intent(this, UserInfoSettingActivity.class)
                        .putExtra("userinfo", ((App) getApplication()).jasonUser);
                break;
            // Reached by btn_about, the one id left of those wired in onCreate.
            default:
                intent = new Intent(this, AboutActivity.class);
                break;
        }
        startActivity(intent);
    }
}
