/*
 * Shows a circular profile image and lets the user post a text message to the Bmob backend.
 * onCreate initializes the Bmob SDK, loads the image through Picasso with a CircleTransform, then
 * wires the post button. Each click builds a new liuyan from the text box, saves it and reports
 * the result in a toast.
 */
package info.jason.launch.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.listener.SaveListener;

import com.squareup.picasso.Picasso;

import info.jason.launch.R;
import info.jason.launch.common.CircleTransform;
import info.jason.launch.model.liuyan;

public class AboutActivity  extends AppCompatActivity{
    ImageView me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK has to be initialized before comment.save can run in the click handler.
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        setContentView(R.layout.activity_about);
        me = findViewById(R.id.imageView);
        Picasso.with(this).load(R.drawable.img_me).transform(new CircleTransform()).into(me);
        initview();
    }

    EditText etliuyan;
    Button fabu;
    private void initview(){
        etliuyan  = findViewById(R.id.liuyan);
        fabu = findViewById(R.id.fabu);
        fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liuyan comment = new liuyan();
                // The text is not checked, so an empty box still saves an empty message.
                comment.setLiuyan(etliuyan.getText().toString());
                comment.save(AboutActivity.this, new SaveListener() {
                    @Override
                    public void onSuccess() {
                        showmsg("留言成功");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The backend's error code and message are dropped; only a generic failure
                        // toast is shown.
                        showmsg("留言失败");
                    }
                });
            }
        });
    }

    private void showmsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
