/*
 * Serializable record of one SIM application, with status and type each stored both as a code and
 * as display text. Only the address, name and phone have setters; every other field is read-only
 * here.
 */
package com.galdarix.washcallmanager.mvp.modle.been.sim_card;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field stops data serialized with the old shape from being read back.
 */
public class SIMApplyBean implements Serializable {

    private String addres;
    private String applyTimeStr;
    private String code;
    private String company;
    private String courierNumber;
    private Integer id;
    private String merchantName;
    private String name;
    private Integer number;
    private String phone;
    private String remarkApply;
    private String remarkVerify;
    private String simInvalCode;
    /**
     * Boxed, so it can be null; unboxing a null into an int throws NullPointerException.
     */
    private Integer status;
    /**
     * Kept independently of status, so nothing here keeps the code and its text in agreement.
     */
    private String statusStr;
    private Integer type;
    private String typeStr;

    public String getAddres() {
        return addres;
    }

    public String getApplyTimeStr() {
        return applyTimeStr;
    }

    public String getCode() {
        return code;
    }

    public String getCompany() {
        return company;
    }

    public String getCourierNumber() {
        return courierNumber;
    }

    public Integer getId() {
        return id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getName() {
        return name;
    }

    public Integer getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemarkApply() {
        return remarkApply;
    }

    public String getRemarkVerify() {
        return remarkVerify;
    }

    public String getSimInvalCode() {
        return simInvalCode;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public Integer getType() {
        return type;
    }

    public String getTypeStr() {
        return typeStr;
    }


    public void setAddres(String addres) {
        this.addres = addres;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
