package com.fenroto.xmapi.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.fenroto.android.AdapterFactory;
import com.fenroto.android.ArrayListParameterizedType;
import com.fenroto.android.JsonConstants;
import com.fenroto.android.JsonConverter;
import com.fenroto.android.JsonElementWriter;
import com.fenroto.android.OptionsBuilder;
import com.fenroto.android.PrimitiveTypeAdapterFactory;
import com.fenroto.android.SingleTypeAdapterFactory;
import com.fenroto.android.StringAdapter;
import com.fenroto.android.ValueAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static JSON helpers that share one converter. The toList and toMap(String, Class) methods let
 * parse failures propagate, while the other helpers catch them.
 */
public class GsonBinder {

    private static final JsonConverter gson;

    static {
        OptionsBuilder optionsBuilder = new OptionsBuilder();
        optionsBuilder.lenient = true;
        JsonElementWriter booleanWriter = new JsonElementWriter(3);
        AdapterFactory defaultFactory = JsonConstants.DEFAULT_FACTORY;
        PrimitiveTypeAdapterFactory booleanFactory = new PrimitiveTypeAdapterFactory(boolean.class, Boolean.class, booleanWriter);
        ArrayList factories = optionsBuilder.factories;
        factories.add(booleanFactory);
        factories.add(new PrimitiveTypeAdapterFactory(int.class, Integer.class, new JsonElementWriter(4)));
        // The date pattern has a space separator, a 24-hour clock, and no zone or milliseconds.
        optionsBuilder.datePattern = "yyyy-MM-dd HH:mm:ss";
        optionsBuilder.escapeHtmlChars = false;
        StringAdapter stringAdapter = new StringAdapter();
        TypeToken token = new TypeToken<>(String.class);
        // This is true only when the String token's type equals its raw type, which holds for a
        // non-generic class.
        boolean matchRawType = token.type == token.rawType;
        factories.add(new SingleTypeAdapterFactory(stringAdapter, token, matchRawType));
        // the string adapter is also registered directly when it is a value adapter
        if ((Object) stringAdapter instanceof ValueAdapter) {
            TypeToken adapterToken = new TypeToken<>(String.class);
            factories.add(new AdapterFactory(adapterToken, (ValueAdapter) (Object) stringAdapter, 2));
        }
        // Built last, so the converter includes every factory added above.
        gson = optionsBuilder.create();
    }

    //到json串
    public static String toJsonStr(Object o) {
        // A null object gives an empty string, not "null". Serialization errors also end in an
        // empty string.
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
        // A null string or type returns null. Parse errors are printed and also return null.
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
        // Null or empty text returns null without parsing. Parse errors are swallowed silently and
        // also give null.
        if(c==null || TextUtils.isEmpty(str)) {
            return null;
        }
        T instance = null;
        try {
            instance = (T) gson.parse(c, str);
        } catch (Exception e) {
        }
        return instance;

    }
    //Map<String, Object>
    public static Map<String, Object> toMap(String str){
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            // The anonymous TypeToken subclass keeps the generic Map type available at runtime.
            Type type = new TypeToken<Map<String, Object>>() {}.type;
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
            }.type;
            map = (Map<String, String>) gson.fromJson(str, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static <T> Map<String, T> toMap(String str, Class<T> clazz) {
        Map<String, T> map = new HashMap<String, T>();
        ArrayListParameterizedType type = new ArrayListParameterizedType(clazz);
        Object object = gson.fromJson(str, type);
        map = (Map<String, T>) object;
        // A null result is replaced by an empty map, so callers never receive null.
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
        // A null result becomes an empty list, so callers never receive null.
        if (list == null) {
            list = new ArrayList<T>();
        }
        return list;
    }


}
