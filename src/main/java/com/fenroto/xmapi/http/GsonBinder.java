/*
 * Wraps one shared, statically configured Gson instance in static helpers that turn objects into
 * JSON text, and JSON text back into objects, maps and lists. The static block builds the
 * converter once, with custom adapters for booleans, ints and strings, a fixed date pattern and
 * lenient parsing. The helpers handle failure in different ways. toJsonStr and both toObj
 * overloads give an empty string or null. toMap and toMapStr fall back to an empty map only when
 * parsing throws. The class-typed toMap and toList let exceptions propagate but turn a null result
 * into an empty collection.
 */
package com.fenroto.xmapi.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fenroto.android.ArrayListParameterizedType;
import com.fenroto.android.JsonElementWriter;
import com.fenroto.android.StringAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonBinder {

    private static final Gson gson;

    static {
        GsonBuilder optionsBuilder = new GsonBuilder();
        // Lenient mode lets the reader accept loosely formed JSON, such as unquoted names or
        // single-quoted strings, instead of failing.
        optionsBuilder.setLenient();
        JsonElementWriter booleanWriter = new JsonElementWriter(3);
        // One writer instance serves both the primitive and the boxed type, so both serialize the
        // same way.
        optionsBuilder.registerTypeAdapter(boolean.class, booleanWriter);
        optionsBuilder.registerTypeAdapter(Boolean.class, booleanWriter);
        JsonElementWriter intWriter = new JsonElementWriter(4);
        optionsBuilder.registerTypeAdapter(int.class, intWriter);
        optionsBuilder.registerTypeAdapter(Integer.class, intWriter);
        optionsBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // Without this, Gson writes characters such as <, >, & and = as unicode escapes; here they
        // stay literal.
        optionsBuilder.disableHtmlEscaping();
        optionsBuilder.registerTypeAdapter(String.class, new StringAdapter());
        // Built last, so the converter includes every adapter added above.
        gson = optionsBuilder.create();
    }

    //到json串
    public static String toJsonStr(Object o) {
        if (o == null) {
            return "";
        }
        try {
            String jsonStr = gson.toJson(o);
            return jsonStr;
        } catch (Exception e) {
        }
        return "";
    }
    public static <T> T toObj(String str, Type type){
        T instance = null;
        if(str == null || type== null){
            return null;
        }else {
            try {
                instance = (T) gson.fromJson(str, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return instance;
        }
    }

    //到实体类
    public static <T> T toObj(String str, Class<T> c){
        if(c==null || TextUtils.isEmpty(str)) {
            return null;
        }
        T instance = null;
        try {
            instance = gson.fromJson(str, c);
        } catch (Exception e) {
        }
        return instance;

    }
    //Map<String, Object>
    public static Map<String, Object> toMap(String str){
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            Type type = new TypeToken<Map<String, Object>>() {}.getType();
            // Under Gson's default handling, JSON numbers in an Object-valued map come back as
            // Double; a null result from Gson replaces the default empty map.
            map =  (Map<String, Object>)gson.fromJson(str, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
    //Map<String, String>
    public static Map<String, String> toMapStr(String str) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            map = (Map<String, String>) gson.fromJson(str, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static <T> Map<String, T> toMap(String str, Class<T> clazz) {
        Map<String, T> map = new HashMap<String, T>();
        // Builds the runtime type Map<String, clazz> so values are deserialized as clazz rather
        // than as generic maps.
        Type type = TypeToken.getParameterized(Map.class, String.class, clazz).getType();
        Object object = gson.fromJson(str, type);
        map = (Map<String, T>) object;
        if (map == null) {
            map = new HashMap<String, T>();
        }
        return map;
    }

    public static <T> List<T> toList(String str, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        ArrayListParameterizedType type = new ArrayListParameterizedType(clazz);
        Object object = gson.fromJson(str, type);
        list = (List<T>) object;
        if (list == null) {
            list = new ArrayList<T>();
        }
        return list;
    }


}
