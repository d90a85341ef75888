/*
 * Stand-in for the Bmob SDK and its cloud (stubs/): each class's rows are field maps in one
 * serialized file in the app's files folder.
 */
package cn.bmob.v3;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Bmob {
    private static final String STORE = "bmob.db";

    /**
     * Does nothing in this stub. The Bmob SDK's initialize registers the application id that its
     * later calls use.
     */
    public static void initialize(Context context, String appId) {
    }

    /** Table name, then objectId, then the row's fields. */
    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Map<String, Object>>> load(Context context) {
        File file = new File(context.getFilesDir(), STORE);
        if (!file.exists()) {
            return new HashMap<String, Map<String, Map<String, Object>>>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Map<String, Map<String, Map<String, Object>>>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("unreadable " + file, e);
        }
    }

    static void store(Context context, Map<String, Map<String, Map<String, Object>>> tables) {
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(context.getFilesDir(), STORE)))) {
            out.writeObject(tables);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every BmobUser subclass shares the one user table. */
    static Map<String, Map<String, Object>> table(Map<String, Map<String, Map<String, Object>>> tables,
                                                  Class<?> type) {
        String name = BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName();
        if (!tables.containsKey(name)) {
            tables.put(name, new LinkedHashMap<String, Map<String, Object>>());
        }
        return tables.get(name);
    }

    static Map<String, Object> fields(Object object) {
        Map<String, Object> row = new HashMap<String, Object>();
        try {
            for (Field field : columns(object.getClass())) {
                if (field.get(object) != null) {
                    row.put(field.getName(), field.get(object));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return row;
    }

    static <T> T object(Class<T> type, Map<String, Object> row) {
        try {
            T object = type.newInstance();
            for (Field field : columns(type)) {
                if (row.containsKey(field.getName())) {
                    field.set(object, row.get(field.getName()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> columns = new ArrayList<Field>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
        return columns;
    }

    /** The type argument T of a listener written as new XListener&lt;T&gt;() {...}. */
    @SuppressWarnings("unchecked")
    static <T> Class<T> typeOf(Object listener) {
        return (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    }
}
