package com.dalbelia.baseres;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * The one key-value store of every part: typed values, Serializable objects and Gson lists,
 * all in the preferences file "spConfig".
 */
public class SPManager {

    private static SPManager instance;
    private final Context appContext;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private SPManager(Context context) {
        appContext = context.getApplicationContext();
        sp = appContext.getSharedPreferences("spConfig", Context.MODE_PRIVATE);
    }

    public static synchronized SPManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new SPManager(context);
        }
        return instance;
    }

    /** Stores a String, Integer, Boolean, Long or Float under its own type. */
    public void setValue(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    /** Reads a value of the default's type; the default when the key is missing. */
    public Object getValue(String key, Object defValue) {
        if (defValue instanceof Integer) return sp.getInt(key, (Integer) defValue);
        if (defValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defValue);
        if (defValue instanceof Long) return sp.getLong(key, (Long) defValue);
        if (defValue instanceof Float) return sp.getFloat(key, (Float) defValue);
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    /** Stores a Serializable object, Base64 of its serialized form. */
    public void setConfig(String key, Object value) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
            out.flush();
            sp.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The object stored by setConfig, or null. */
    public Object getConfig(String key) {
        String data = sp.getString(key, null);
        if (data == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> void setList(String key, List<T> list) {
        sp.edit().putString(key, gson.toJson(list)).apply();
    }

    /** The stored list, or null when the key is missing. */
    public <T> List<T> getList(String key, Class<T> cls) {
        String data = sp.getString(key, null);
        if (data == null) return null;
        return gson.fromJson(data, TypeToken.getParameterized(List.class, cls).getType());
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
