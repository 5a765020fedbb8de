/*
 * Serializable base for response models, giving subclasses a helper that builds a parameterized
 * type such as BaseData<C> for Gson through ClassTypeUtil.
 */
package com.galdarix.washcallmanager.mvp_api.moudle;

import com.galdarix.washcallmanager.mvp.modle.utils.ClassTypeUtil;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class Bean implements Serializable {
    public ParameterizedType type(Class raw, Type ... args){
        return ClassTypeUtil.type(raw, args);
    }

}
