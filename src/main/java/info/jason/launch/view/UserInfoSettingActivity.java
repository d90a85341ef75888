/*
 * Lets a user edit their sex, phone number and avatar and writes each change to a Bmob backend
 * object. onCreate initialises Bmob, reads the user passed in the intent, then builds the toolbar
 * and the views. The update button sends sex and phone under that user's objectId and copies them
 * into the App-wide user on success. Tapping the avatar row opens an image picker;
 * onActivityResult resolves the picked file, previews it and hands its path to updateicon, which
 * uploads the file and then stores its URL on the same object. The progress bar is shared by the
 * picker step and the upload.
 */
package info.jason.launch.view;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadFileListener;

import com.squareup.picasso.Picasso;

import info.jason.launch.R;
import info.jason.launch.common.App;
import info.jason.launch.model.JasonUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class UserInfoSettingActivity extends AppCompatActivity {
    private LinearLayout iconLo;
    private ProgressBar progressBar;
    private Button updatebutton;
    /**
     * Only its objectId is read, as the key for both remote updates.
     */
    private JasonUser jasonUser;
    private String icon_url;
    /**
     * Path of the most recently picked image, as returned by getAbsoluteImagePath.
     */
    String picPath;
    private String phoneNumber;
    private EditText etphonenumber;
    private ImageView iconpic;
    private int sextag;
    private Spinner sex;
    private ArrayAdapter<String> arr_adapter;
    private List<String> data_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any BmobFile upload or JasonUser update below, since both go through the
        // Bmob client.
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        setContentView(R.layout.activity_user_info_setting);
        // This intent extra supplies the objectId used by both updates. The avatar and phone shown
        // on screen, and the sex, come from the App-wide jasonUser instead.
        jasonUser = (JasonUser) getIntent().getSerializableExtra("userinfo");
        initToolbar();
        initView();
    }

    private void initView() {
        iconpic = findViewById(R.id.avatar);
        // The current avatar comes from the App-wide user's icon URL and is cropped to 64 by 64
        // before a new one is picked.
        Picasso.with(this).load(((App) getApplication())
                .jasonUser.getIcon().getFileUrl(this)).resize(64, 64).centerCrop().into(iconpic);
        updatebutton = findViewById(R.id.updatebutton);
        progressBar = findViewById(R.id.progressBar);
        // Stays hidden until the avatar row is tapped.
        progressBar.setVisibility(View.INVISIBLE);
        iconLo = findViewById(R.id.lo_icon);
        etphonenumber = findViewById(R.id.et_phonenumber);
        etphonenumber.setText(((App) getApplication())
                .jasonUser.getPhone());
        sex = findViewById(R.id.sp_sex);
        data_list = new ArrayList<String>();
        data_list.add("男");
        data_list.add("女");
//适配器
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item
                , data_list);
//设置样式
        arr_adapter.setDropDownViewResource(R.layout.drop_down_item);
//加载适配器
        sex.setAdapter(arr_adapter);
        // The stored sex code picks the item, as the offset below.
        Integer sexCode = ((App) getApplication()).jasonUser.getSex();
        if (sexCode != null) {
            // Spinner positions 0 and 1 hold codes 1 and 2, so a stored 2 selects position 1, "女";
            // a null code keeps the default position 0.
            sex.setSelection(sexCode - 1);
        }

        // Upload progress arrives in onProgress and is applied directly, so a maximum of 100 makes
        // a value of 50 fill half the bar.
        progressBar.setMax(100);
        updatebutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh object carries only the edited sex and phone; the position is mapped
                // back to a code, so position 0 is saved as 1.
                final JasonUser jasonUserTemp = new JasonUser();
                jasonUserTemp.setSex((sex.getSelectedItemPosition()) + 1);
                jasonUserTemp.setPhone(etphonenumber.getText().toString());
                // The target row is picked by the intent user's objectId, not by this temporary
                // object.
                jasonUserTemp.update(UserInfoSettingActivity.this, jasonUser.getObjectId(), new UpdateListener() {
                    @Override
                    public void onSuccess() {
                        // This screen shows the App-wide user when it opens again.
                        ((App) getApplication()).jasonUser.setSex(jasonUserTemp.getSex());
                        ((App) getApplication()).jasonUser.setPhone(jasonUserTemp.getPhone());
                        showmsg("数据更新成功");
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // On failure the App-wide user keeps its old values, so the screen still
                        // reflects the server.
                        showmsg("数据更新失败");
                    }
                });
            }
        });
//响应更换头像
        iconLo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shown before the picker opens; onActivityResult hides it on cancel or error, and
                // the upload callbacks hide it otherwise.
                progressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1; onActivityResult handles any result without checking it.
                startActivityForResult(intent, 1);
            }
        });


    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Prints the selected spinner position in binary, e.g. position 1 prints "1".
                System.out.println(Integer.toBinaryString(sex.getSelectedItemPosition()));
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //图片上传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick skips the upload and only hides the progress bar.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            try {
                // The path is resolved first because the upload needs a real File, while the
                // preview below reads the image through its own stream.
                picPath = getAbsoluteImagePath(uri);
                InputStream in = cr.openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                /* 将Bitmap设定到ImageView */
                iconpic.setImageBitmap(bitmap);
                // The upload starts only after the preview has been set, so the new avatar is
                // visible while it uploads.
                updateicon(picPath);
            } catch (IOException e) {
                System.out.println(e.toString());
                progressBar.setVisibility(View.INVISIBLE);
                showmsg("图片上传失败，请重新选择");
            }
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the MediaStore DATA path when the provider supplies a non-null one; otherwise it
     * copies the image into the cache and returns that copy's path.
     */
    protected String getAbsoluteImagePath(Uri uri) throws IOException {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, // Which columns to return
                null, // WHERE clause; which rows to return (all rows)
                null, // WHERE clause selection arguments (none)
                null); // Order-by clause (default order)

        // A null cursor or a missing column gives -1, which sends the method to the copy branch.
        int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index != -1 && cursor.moveToFirst() && cursor.getString(column_index) != null) {
            return cursor.getString(column_index);
        }
        // Document and cloud providers give no path: the image is copied into the cache.
        File copy = new File(getCacheDir(), "icon");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Reads up to 8192 bytes at a time and writes only the n bytes actually read, stopping
            // when read returns -1.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getPath();
    }

    private void showmsg(String msg) {
        Toast.makeText(UserInfoSettingActivity.this, msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * Works in two stages: first the file is uploaded, and only after that succeeds is its URL
     * saved on the user object.
     */
    protected void updateicon(String picPath) {
        System.out.println(picPath);
        // Any BmobFile wrapping a local file.
        final BmobFile bmobFile = new BmobFile(new File(picPath));
        bmobFile.uploadblock(this, new UploadFileListener() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.INVISIBLE);
                JasonUser jasonUserTemp = new JasonUser();
                // An empty BmobFile carries just the uploaded file's URL, so the update points the
                // user at the stored copy and not at the local path.
                BmobFile uploadedIcon = BmobFile.createEmptyFile();
                uploadedIcon.setUrl(bmobFile.getUrl());
                jasonUserTemp.setIcon(uploadedIcon);
                // Uses the same objectId as the sex and phone update.
                jasonUserTemp.update(UserInfoSettingActivity.this, jasonUser.getObjectId(), new UpdateListener() {
                    @Override
                    public void onSuccess() {
                            showmsg("图片更新成功");
                    }

                    @Override
                    public void onFailure(int i, String s) {
                            showmsg("图片上传失败，请重新选择" + s);
                    }
                });
            }

            @Override
            public void onProgress(Integer value) {
                // Values from the upload are applied directly against the maximum of 100 set in
                // initView.
                progressBar.setProgress(value);
            }


            @Override
            public void onFailure(int i, String s) {
                // Hides the bar and appends the server's message so the user can see why the
                // upload failed.
                progressBar.setVisibility(View.INVISIBLE);
                showmsg("图片上传失败，请重新选择" + s);
            }
        });

    }
}
