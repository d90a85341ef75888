/*
 * Robolectric tests of the account screens, driven the way a user would: typing into fields,
 * clicking buttons and following the intent each screen starts, through the helpers in AppTest.
 * They cover sign-up and a taken name, login with a wrong and then a right password, the skipped
 * login for a remembered user, the main menu's targets, and the profile screen saving sex, phone
 * and a picked avatar. Results are read from the latest toast, isFinishing, the started intents
 * and BmobUser.getCurrentUser, which reads the stubbed store.
 */
package info.jason.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;

import cn.bmob.v3.BmobUser;
import info.jason.launch.model.JasonUser;
import info.jason.launch.view.AboutActivity;
import info.jason.launch.view.LoginActivity;
import info.jason.launch.view.MainActivity;
import info.jason.launch.view.SignUpActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AccountTest extends AppTest {

    @Test
    public void signUpClosesAndATakenNameIsRefused() throws Exception {
        SignUpActivity first = signUp("alice", "secret");
        assertEquals("注册成功", toast());
        assertTrue(first.isFinishing());

        // A second sign-up under the same name fails, and the form stays open.
        SignUpActivity again = signUp("alice", "other");
        assertTrue(toast().startsWith("注册失败:"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void logInWithTheRightPasswordOnly() throws Exception {
        signUp("alice", "secret");
        // A wrong password toasts a failure, keeps the login screen open and leaves App's
        // jasonUser null.
        LoginActivity login = logIn("alice", "wrong");
        assertTrue(toast().startsWith("登录失败:"));
        assertFalse(login.isFinishing());
        assertNull(app().jasonUser);

        // Only the password is retyped. The username typed before is still in its field.
        type(login, R.id.et_pass, "secret");
        login.findViewById(R.id.btn_login).performClick();
        // The success toast is exactly "登录成功:", with nothing after the colon.
        assertEquals("登录成功:", toast());
        assertTrue(next(login) instanceof MainActivity);
        assertEquals("alice", app().jasonUser.getUsername());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aUserWhoLoggedInBeforeSkipsTheForm() throws Exception {
        mainScreen("alice");
        // Clearing App's user leaves only the login remembered on the device, as after the process
        // restarts.
        app().jasonUser = null;

        // Started with no intent, the login screen finishes at once, forwards to MainActivity and
        // refills App's user from the remembered login.
        LoginActivity relaunch = start(LoginActivity.class, null);
        assertTrue(relaunch.isFinishing());
        assertTrue(next(relaunch) instanceof MainActivity);
        assertEquals("alice", app().jasonUser.getUsername());
    }

    @Test
    public void mainScreenOpensEachScreen() throws Exception {
        Activity main = mainScreen("alice");
        assertEquals("0", open(main, R.id.btn_placed).getIntent().getStringExtra("OrderType"));
        assertEquals("1", open(main, R.id.btn_taken).getIntent().getStringExtra("OrderType"));
        Activity profile = open(main, R.id.btn_userinfo);
        assertEquals("alice", ((JasonUser) profile.getIntent().getSerializableExtra("userinfo")).getUsername());
        assertTrue(open(main, R.id.btn_about) instanceof AboutActivity);
    }

    @Test
    public void profileSavesSexAndPhoneAndBackCloses() throws Exception {
        Activity main = mainScreen("alice");
        Activity profile = open(main, R.id.btn_userinfo);
        ((Spinner) profile.findViewById(R.id.sp_sex)).setSelection(1);
        type(profile, R.id.et_phonenumber, "13800000000");
        profile.findViewById(R.id.updatebutton).performClick();
        assertEquals("数据更新成功", toast());

        // Read from the store through the remembered login rather than from the screen, so this
        // checks what was actually saved.
        JasonUser saved = BmobUser.getCurrentUser(profile, JasonUser.class);
        assertEquals("13800000000", saved.getPhone());
        assertEquals(2, (int) saved.getSex());
        assertEquals("alice", saved.getUsername());

        shadowOf(profile).clickMenuItem(android.R.id.home);
        assertTrue(profile.isFinishing());

        // Opened again, it shows what was saved, so saving the phone alone keeps her sex.
        Activity again = open(main, R.id.btn_userinfo);
        assertEquals(1, ((Spinner) again.findViewById(R.id.sp_sex)).getSelectedItemPosition());
        assertEquals("13800000000", ((EditText) again.findViewById(R.id.et_phonenumber)).getText().toString());
    }

    @Test
    public void pickedAvatarIsShownUploadedAndSaved() throws Exception {
        Activity profile = open(mainScreen("alice"), R.id.btn_userinfo);
        ((Spinner) profile.findViewById(R.id.sp_sex)).setSelection(1);
        profile.findViewById(R.id.updatebutton).performClick();
        profile.findViewById(R.id.lo_icon).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The gallery: a content Uri whose DATA column names a real file.
        final File picture = new File(profile.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // 20000 zero bytes are written, because only the file's length is compared later.
            out.write(new byte[20000]);
        }
        Uri uri = Uri.parse("content://gallery/picked/7");
        shadowOf(profile.getContentResolver()).registerInputStream(uri, new FileInputStream(picture));
        // The cursor serves only the DATA column, at index 0, and answers with the file's path. A
        // request for any other column fails the assertion inside.
        shadowOf(profile.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public int getColumnIndex(String column) {
                assertEquals(MediaStore.Images.Media.DATA, column);
                return 0;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return picture.getPath();
            }
        });
        // Delivers the pick as the picker intent's activity result, as the gallery would.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        assertNotNull(((ImageView) profile.findViewById(R.id.avatar)).getDrawable());
        assertEquals(100, ((ProgressBar) profile.findViewById(R.id.progressBar)).getProgress());
        assertEquals("图片更新成功", toast());
        JasonUser saved = BmobUser.getCurrentUser(profile, JasonUser.class);
        // The stored icon's url is read as a file path. Equal lengths show that the picked file
        // itself was uploaded.
        File uploaded = new File(Uri.parse(saved.getIcon().getFileUrl(profile)).getPath());
        assertEquals(picture.length(), uploaded.length());
        assertEquals(2, (int) saved.getSex());

        // A document provider has no DATA column: the picture is copied, then uploaded.
        profile.findViewById(R.id.lo_icon).performClick();
        Uri document = Uri.parse("content://docs/document/8");
        shadowOf(profile.getContentResolver()).registerInputStreamSupplier(document, () -> new ByteArrayInputStream(new byte[300]));
        // No cursor is registered for this Uri, so the screen must read its stream. A 300-byte
        // upload shows the copy was sent.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(document));
        saved = BmobUser.getCurrentUser(profile, JasonUser.class);
        assertEquals(300, new File(Uri.parse(saved.getIcon().getFileUrl(profile)).getPath()).length());
    }
}
