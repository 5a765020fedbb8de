/*
 * Generic callback letting an activity push one new value to fragments.
 */
package com.galdarix.washcallmanager.mvp.interfaces;

/**
 * activity改变多处fragment数据的接口
 */
public interface AllFragmentsDataChangeInActivityInterface<T> {
    void changeData(T data);
}
