// Stand-in for the Bmob SDK's BmobObject (stubs/): a row in the store that Bmob keeps.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

public class BmobObject implements Serializable {
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /** Stores this object as a new row under a new objectId. */
    public void save(Context context, SaveListener listener) {
        objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        Map<String, Map<String, Map<String, Object>>> tables = Bmob.load(context);
        Bmob.table(tables, getClass()).put(objectId, Bmob.fields(this));
        Bmob.store(context, tables);
        listener.onSuccess();
    }

    /** Copies the fields this object has set onto the stored row with that objectId. */
    public void update(Context context, String objectId, UpdateListener listener) {
        Map<String, Map<String, Map<String, Object>>> tables = Bmob.load(context);
        Map<String, Object> row = Bmob.table(tables, getClass()).get(objectId);
        if (row == null) {
            listener.onFailure(101, "object not found for " + objectId);
            return;
        }
        Map<String, Object> changes = Bmob.fields(this);
        changes.remove("objectId");
        row.putAll(changes);
        Bmob.store(context, tables);
        listener.onSuccess();
    }
}
