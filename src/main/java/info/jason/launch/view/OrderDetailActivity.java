/*
 * Shows the order passed as the serializable "order" extra as label: value lines in a fixed order.
 * The extra must be present, or the getters below are called on null.
 */
package info.jason.launch.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import info.jason.launch.R;
import info.jason.launch.model.JasonOrderInfo;

public class OrderDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        JasonOrderInfo order = (JasonOrderInfo) getIntent().getSerializableExtra("order");
        // These labels are paired with the values by index, so the two arrays must be kept in
        // step.
        String[] labels = {"标题", "详情", "食堂", "送达", "时间", "电话", "酬劳", "下单用户", "接单用户"};
        String[] values = {order.getTitle(), order.getInfo(), order.getCanteen(), order.getDst(),
                order.getTime(), order.getTel(), order.getPay(), order.getUserfrom(), order.getProvideuser()};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < labels.length; i++) {
            // A null value keeps its line with nothing after the colon. With no taker, the text
            // ends in "接单用户:" once trim drops the trailing space and newline.
            text.append(labels[i]).append(": ").append(values[i] == null ? "" : values[i]).append('\n');
        }
        ((TextView) findViewById(R.id.tv_order)).setText(text.toString().trim());
    }
}
