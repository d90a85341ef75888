/*
 * Binds a list of orders to item_history rows. The list is held by reference, so addorder appends
 * to the caller's own list. Each row's third text shows the other party of the order, chosen by
 * OrderType.
 */
package info.jason.launch.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.jason.launch.R;
import info.jason.launch.model.JasonOrderInfo;

import java.util.List;

/**
 * Rows of HistoryActivity: an order's title, time and the user on the other side of it.
 */
public class JasonHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<JasonOrderInfo> orders;
    /**
     * "1" means orders this user took on. Any other value, such as "0" from MainActivity, is read
     * as orders placed.
     */
    private String OrderType;

    public JasonHistoryAdapter(Context context, List<JasonOrderInfo> orders, String OrderType) {
        this.context = context;
        this.orders = orders;
        this.OrderType = OrderType;
    }

    public void addorder(List<JasonOrderInfo> list) {
        orders.addAll(list);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list's order and do not identify the
        // order itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled row is offered. Every text is set below on
            // each call, so a reused row keeps nothing from its last order.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        }
        JasonOrderInfo order = orders.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(order.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(order.getTime());
        // An order taken on shows who placed it; an order placed shows who took it on.
        ((TextView) convertView.findViewById(R.id.tv_user)).setText(
                "1".equals(OrderType) ? order.getUserfrom() : order.getProvideuser());
        return convertView;
    }
}
