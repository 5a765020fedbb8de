/*
 * Base for beans parsed from JSON strings, holding the shared callBackMethodName and a static Gson
 * parsing helper. fromJson takes a ClasssTypes naming the target class and, optionally, one nested
 * type argument; in that case type builds a ParameterizedType so Gson can fill a generic bean such
 * as RouteOfJsToAppBean. Parse failures are logged and turned into null.
 */
package com.galdarix.washcallmanager.mvp.modle.been.js_beans;

import com.google.gson.Gson;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class JsBaseBean {
    private String callBackMethodName;

    public static class ClasssTypes {
        private ClasssTypes classsOfChildrends;
        private Class<?> aClass;

        public ClasssTypes(Class<?> clazz) {
            this(clazz, null);
        }

        public ClasssTypes getClasssOfChildrend() {
            return classsOfChildrends;
        }

        public Class<?> getaClass() {
            return aClass;
        }

        public ClasssTypes(Class<?> aClass, ClasssTypes classsOfChildrends) {
            this.aClass = aClass;
            this.classsOfChildrends = classsOfChildrends;
        }
    }

    /**
     * T is chosen by the caller's assignment and is unchecked, so a wrong target type only fails
     * later with ClassCastException at the caller. Malformed JSON yields null instead of throwing.
     */
    public static <T> T fromJson(String jsJsonData, ClasssTypes classTypes) {
        try {
            Gson gson = new Gson();
            // Only one level of nesting is read: new ClasssTypes(RouteOfJsToAppBean.class, new
            // ClasssTypes(JsJumpAppPageBean.class)) parses as
            // RouteOfJsToAppBean<JsJumpAppPageBean>, and any deeper child is ignored.
            if (classTypes.getClasssOfChildrend() != null) {
                return gson.fromJson(jsJsonData, type(classTypes.getaClass(), classTypes.getClasssOfChildrend().getaClass()));
            } else {
                return (T) gson.fromJson(jsJsonData, classTypes.getaClass());
            }
        } catch (Exception e) {
            System.out.println("Exception.e=" + e.toString());
            LogUtil.I("BaseData", "Exception.e=" + e.toString());
            return null;
        }
    }

    //拼接解析类
    private static ParameterizedType type(final Class<?> raw, final Type... args) {
        // A minimal ParameterizedType with a null owner type is enough for Gson to resolve a field
        // declared as T.
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    public String getCallBackMethodName() {
        return callBackMethodName;
    }
}
