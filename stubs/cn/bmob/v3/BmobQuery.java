// Stand-in for the Bmob SDK's BmobQuery (stubs/): it reads the store that Bmob keeps.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.GetListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BmobQuery<T> {
    private final Map<String, Object> conditions = new HashMap<String, Object>();

    public void addWhereEqualTo(String field, Object value) {
        conditions.put(field, value);
    }

    /** The rows whose fields equal every condition, in the order they were saved. */
    public void findObjects(Context context, FindListener<T> listener) {
        Class<T> type = Bmob.typeOf(listener);
        List<T> found = new ArrayList<T>();
        for (Map<String, Object> row : Bmob.table(Bmob.load(context), type).values()) {
            if (row.entrySet().containsAll(conditions.entrySet())) {
                found.add(Bmob.object(type, row));
            }
        }
        listener.onSuccess(found);
    }

    public void getObject(Context context, String objectId, GetListener<T> listener) {
        Class<T> type = Bmob.typeOf(listener);
        Map<String, Object> row = Bmob.table(Bmob.load(context), type).get(objectId);
        if (row == null) {
            listener.onFailure(101, "object not found for " + objectId);
        } else {
            listener.onSuccess(Bmob.object(type, row));
        }
    }
}
