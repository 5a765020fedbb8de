package com.galdarix.washcallmanager.mvp.modle.been;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * There are no setters or constructor arguments, so the fields are filled only through
 * deserialization or reflection.
 */
public class MerchantTypeData implements Serializable, IPickerViewData {
    /**
     * merchantType (string, optional): 商户类型 ,
     * name (string, optional): 商户类型名 ,
     * identification (string, optional): 标识
     */
    private String identification;//商户类型属性
    private String merchantType;//商户类型id
    private String name;//商户类型名字

    public String getIdentification() {
        return identification;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker shows the type name. merchantType carries the id, and identification carries the
     * type attribute.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
