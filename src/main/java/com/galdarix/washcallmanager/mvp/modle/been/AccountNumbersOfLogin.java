/*
 * Login entry of name, ps and phone number that converts itself to and from JSON with Gson.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.google.gson.Gson;

public class AccountNumbersOfLogin {
    private String name;
    private String ps;
    private String phoneNumber;

    /**
     * 对象转Json字符串
     * @return
     */
    public String toJson(){
        // Gson uses the field names name, ps and phoneNumber as JSON keys, so renaming a field
        // changes the JSON format and older JSON no longer fills that field.
        Gson gson=new Gson();
        return gson.toJson(this);
    }

    /**
     * 从Json转换成对象
     * @return
     */
    public static AccountNumbersOfLogin fromJson(String jsonData){
        // A fresh Gson is made on each call; fields absent from the JSON stay null.
        Gson gson=new Gson();
        return gson.fromJson(jsonData,AccountNumbersOfLogin.class);
    }

    public AccountNumbersOfLogin(String name, String ps,String phoneNumber) {
        this.name = name;
        this.ps = ps;
        this.phoneNumber = phoneNumber;
    }

    public AccountNumbersOfLogin() {
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPs() {
        return ps;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }
}
