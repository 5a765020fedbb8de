/*
 * Holds five filter strings for a search; only categorys and types can be changed through setters.
 */
package com.galdarix.washcallmanager.mvp.modle.been.left_popupwindow;

public class CouponSearchBeen extends BasePopWindowAndActivityDataBeen {
    private String categorys;

    public String getCategorys() {
        return categorys;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getPhone() {
        return phone;
    }

    public String getState() {
        return state;
    }

    public String getTypes() {
        return types;
    }

    public void setCategorys(String categorys) {
        this.categorys = categorys;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    /**
     * These three fields have getters but no setters, so they stay null unless they are filled
     * reflectively, for example by Gson.
     */
    private String state;
    private String types;
    private String createDate;
    private String  phone;

}
