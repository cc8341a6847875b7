/*
 * Base JSON object that also copies each value into a same-named field declared directly by the
 * runtime subclass, so subclasses expose JSON keys as plain Java fields; keys with no such field
 * stay only in the JSON map.
 */
package com.evvavo.json;

import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：java把JSONObject对应到java.bean成员里面去的类
 */
public class InstanceableJson extends JSONObject{

        /**
         * 
         * 类构造方法 <br>
         * 用传递进去的 JSONObject 构造一个新的类<br>
         * 
         * @param jo
         *            传递进去的JSONObject
         *            <p>
         *            <p>
         */
        public InstanceableJson(JSONObject jo) {
                // Keys are copied one by one through the overridden put so each lands in a field;
                // subclass field initializers run after this constructor and would overwrite those
                // values, so mapped fields must be declared without them.
                super();

                Iterator<String> itr = jo.keys();
                while (itr.hasNext()) {
                        String key = itr.next();
                        try {
                                put(key, jo.get(key));
                        } catch (JSONException e) {
                                e.printStackTrace();
                        }
                }
        }

        @Override
        public JSONObject put(String name, Object value) throws JSONException {
                super.put(name, value);

                Field f = null;
                try {
                        f = this.getClass().getDeclaredField(name);
                } catch (NoSuchFieldException e1) {
                }
                if (f != null) {
                        try {
                                // 值为 null 或 "null" 的时候 就强制转换为空白字符串
                                if (value == null || value.equals("null")) {
                                        value = "";
                                }

                                // Reflection unboxes and widens, so an Integer 5 fills a long
                                // field; a value that cannot convert raises
                                // IllegalArgumentException, rethrown as JSONException, which the
                                // constructor logs before moving to the next key.
                                f.set(this, value);
                        } catch (IllegalAccessException e) {
                        } catch (IllegalArgumentException e) {
                                throw new JSONException(e.getMessage());
                        }
                }

                return this;
        }

}
