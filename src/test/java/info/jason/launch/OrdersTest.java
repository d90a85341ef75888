/*
 * Robolectric tests of the order history lists, the order detail and the about screen. history()
 * logs alice in, saves three orders into the stubbed store and opens one list. Rows are read by
 * asking the list's adapter for a fresh view. The about test waits for the round picture to load,
 * checks a corner pixel and the centre pixel, then posts two comments and queries them back.
 */
package info.jason.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import info.jason.launch.model.JasonOrderInfo;
import info.jason.launch.model.liuyan;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class OrdersTest extends AppTest {

    private static void order(String title, String userfrom, String provideuser) {
        JasonOrderInfo order = new JasonOrderInfo();
        order.setTitle(title);
        // The time is derived from the title, so 早饭 shows "早饭 12:00".
        order.setTime(title + " 12:00");
        order.setUserfrom(userfrom);
        order.setProvideuser(provideuser);
        order.save(app(), new SaveListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
    }

    private static Activity history(int button) throws Exception {
        Activity main = mainScreen("alice");
        // Alice placed 早饭 (taken by bob) and 晚饭 (taken by nobody), and took on 午饭 from bob. The
        // orders are saved before the list opens, so its query can see them.
        order("早饭", "alice", "bob");
        order("午饭", "bob", "alice");
        order("晚饭", "alice", null);
        return open(main, button);
    }

    private static String row(Activity history, int position, int id) {
        ListView list = history.findViewById(R.id.lv_history);
        // A null convertView makes the adapter inflate a new row, so any position can be read
        // whether or not it is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void placedOrdersNewestFirstAndBackCloses() throws Exception {
        Activity placed = history(R.id.btn_placed);
        assertEquals(2, ((ListView) placed.findViewById(R.id.lv_history)).getAdapter().getCount());
        // The list is newest first: 晚饭, saved last, is row 0, and 午饭, placed by bob, is left out.
        assertEquals("晚饭", row(placed, 0, R.id.tv_title));
        assertEquals("早饭", row(placed, 1, R.id.tv_title));
        assertEquals("早饭 12:00", row(placed, 1, R.id.tv_time));
        // For an order placed, the user column shows who took it on.
        assertEquals("bob", row(placed, 1, R.id.tv_user));

        shadowOf(placed).clickMenuItem(android.R.id.home);
        assertTrue(placed.isFinishing());
    }

    @Test
    public void ordersTakenOnShowWhoPlacedThem() throws Exception {
        Activity taken = history(R.id.btn_taken);
        assertEquals(1, ((ListView) taken.findViewById(R.id.lv_history)).getAdapter().getCount());
        assertEquals("午饭", row(taken, 0, R.id.tv_title));
        assertEquals("bob", row(taken, 0, R.id.tv_user));
    }

    @Test
    public void tappingARowOpensThatOrder() throws Exception {
        Activity placed = history(R.id.btn_placed);
        ((ListView) placed.findViewById(R.id.lv_history)).performItemClick(null, 1, 1);
        Activity detail = next(placed);
        String shown = ((TextView) detail.findViewById(R.id.tv_order)).getText().toString();
        assertTrue(shown, shown.startsWith("标题: 早饭\n"));
        assertTrue(shown, shown.endsWith("\n下单用户: alice\n接单用户: bob"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aboutShowsARoundPictureAndSavesComments() throws Exception {
        Activity about = open(mainScreen("alice"), R.id.btn_about);
        ImageView picture = about.findViewById(R.id.imageView);
        // Polls up to 100 times, running the main looper for 100 ms and sleeping 20 ms so
        // background loading can finish. It stops as soon as a drawable is set.
        for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Bitmap round = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        int middle = round.getWidth() / 2;
        // The top 8 bits are the alpha. A 0 in the corner shows the circle crop left it
        // transparent.
        assertEquals(0, round.getPixel(0, 0) >>> 24);
        assertEquals(0xFFFF9800, round.getPixel(middle, middle));

        type(about, R.id.liuyan, "很好用");
        about.findViewById(R.id.fabu).performClick();
        assertEquals("留言成功", toast());
        type(about, R.id.liuyan, "");
        about.findViewById(R.id.fabu).performClick();
        final List<String> saved = new ArrayList<String>();
        // The stub answers synchronously, so the list is filled before the assertion. Rows come
        // back in the order they were saved.
        new BmobQuery<liuyan>().findObjects(about, new FindListener<liuyan>() {
            @Override
            public void onSuccess(List<liuyan> list) {
                for (liuyan comment : list) {
                    saved.add(comment.getLiuyan());
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        assertEquals("[很好用, ]", saved.toString());
    }
}
