/*
 * Builds a ParameterizedType at runtime from a raw class and its type arguments, for APIs that
 * take a java.lang.reflect.Type. For example, type(List.class, String.class) stands for
 * List<String>. The owner type is null, and because equals is not overridden, two results compare
 * by identity.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import androidx.annotation.NonNull;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 处理泛型 返回类型问题util
 */
public class ClassTypeUtil {
    public static ParameterizedType type(final Class<?> raw, final Type... args) {
        return new ParameterizedType() {
            @NonNull
            @Override
            public Type getRawType() {
                return raw;
            }

            @NonNull
            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
