/*
 * Lists the logged-in user's orders fetched from the Bmob backend and opens a detail screen for a
 * tapped row. The launching Intent's "OrderType" extra picks the query: "1" matches orders whose
 * provideuser is the current username, and any other value matches those whose userfrom is.
 * onCreate creates datas, initializes Bmob and reads OrderType before initView builds the adapter
 * and getData starts the asynchronous query. Results replace datas and are handed to the adapter,
 * and item clicks index into datas to pass the chosen order as a serializable extra.
 */
package info.jason.launch.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import info.jason.launch.R;
import info.jason.launch.common.App;
import info.jason.launch.model.JasonOrderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    private List<JasonOrderInfo> datas ;
    private ListView listView;
    private JasonHistoryAdapter adpter;
    private Handler mHandler;
    private String OrderType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datas = new ArrayList<JasonOrderInfo>();
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        setContentView(R.layout.activity_history);
        // getData calls OrderType.equals, so the launching Intent must supply this extra.
        OrderType = getIntent().getStringExtra("OrderType");
        initToolbar();
        initView();
        getData();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        listView = findViewById(R.id.lv_history);
        // The adapter is built over the still-empty datas list; fetched orders reach it later
        // through addorder.
        adpter = new JasonHistoryAdapter(this,datas,OrderType);
        listView.setAdapter(adpter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HistoryActivity.this, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // Looks up the tapped row in datas, which getData replaces with the fetched list
                // once a load succeeds.
                bundle.putSerializable("order", datas.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化ToolBar
     */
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
            // The toolbar's up arrow just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getData() {
        // The two branches differ only in the filtered column; the username comes from
        // App.jasonUser, which LoginActivity sets on login, so this screen needs a logged-in user.
        if(OrderType.equals("1")){
            BmobQuery<JasonOrderInfo> query = new BmobQuery<JasonOrderInfo>();
            query.addWhereEqualTo("provideuser", ((App)getApplication()).jasonUser.getUsername());
            query.findObjects(this, new FindListener<JasonOrderInfo>() {
                @Override
                public void onSuccess(List<JasonOrderInfo> list) {
                    // Shows results in reverse of the order returned, e.g. a returned list [A, B,
                    // C] is displayed as C, B, A.
                    Collections.reverse(list);
                    // Clears the previous list object, then datas refers to the fetched list so
                    // later item clicks index into it.
                    datas.clear();
                    datas = list;
                    adpter.addorder(list);
                    adpter.notifyDataSetChanged();
                }

                @Override
                public void onError(int code, String msg) {
                    // The backend's message is appended to the toast, and the list keeps whatever
                    // it showed before.
                    showmsg("加载失败"+msg);
                }
            });
        }else {
            BmobQuery<JasonOrderInfo> query = new BmobQuery<JasonOrderInfo>();
            query.addWhereEqualTo("userfrom", ((App)getApplication()).jasonUser.getUsername());
            query.findObjects(this, new FindListener<JasonOrderInfo>() {
                @Override
                public void onSuccess(List<JasonOrderInfo> list) {
                    Collections.reverse(list);
                    datas.clear();
                    datas = list;
                    adpter.addorder(list);
                    adpter.notifyDataSetChanged();
                }

                @Override
                public void onError(int code, String msg) {
                    showmsg("加载失败"+msg);
                }
            });
        }

    }

    private void showmsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


}
