/*
 * Serializable account record listing the user's roles and linked stores. Equality and hashing are
 * keyed on the numeric id, so lists and sets treat records with the same id as one account.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountNumberListBeen implements  Serializable{
    //姓名
    private String userName;
    //邮箱
    private String email;

    /**
     * Identity key for equals and hashCode; changing it while the record sits in a HashSet or
     * HashMap leaves it under its old hash.
     */
    private int id;

    //用户名
    private String phone;

    private String createdDate;

    //权限集合
    private ArrayList<AccountRoleBeen> userRoles;

    //停用
    private String disabled;

    //账号类型
    private int userType;

    private String createdByPhone;

    /**
     * Stores linked to the account, each an inner LaundryInfo.
     */
    private ArrayList<LaundryInfo> laundryInfo;

    @Override
    public boolean equals(Object obj) {
        //id相等
        if(obj!=null&&obj instanceof AccountNumberListBeen){
            // Equal ids decide equality whatever the other fields hold; otherwise Object.equals,
            // which compares references, is used.
            if(id == ((AccountNumberListBeen) obj).getId()){
                return true;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Returns the id itself, matching equals: records that are equal by id share a hash.
        return id;
    }

    /**
     * Inner, non-static class: each instance holds its enclosing account, so building one outside
     * the account needs account.new LaundryInfo(), and serializing it also writes that account.
     */
    public class LaundryInfo implements Serializable{
        //关联门店id
        private int id;
        //门店名称
        private String name;

        /**
         * Leaves id 0 and name null.
         */
        public LaundryInfo(){}

        public LaundryInfo(int id, String name){
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public String getCreatedByPhone() {
        return createdByPhone;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDisabled() {
        return disabled;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public ArrayList<LaundryInfo> getLaundryInfo() {
        return laundryInfo;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    public ArrayList<AccountRoleBeen> getUserRoles() {
        return userRoles;
    }


    public int getUserType() {
        return userType;
    }


    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLaundryInfo(ArrayList<LaundryInfo> laundryInfo) {
        this.laundryInfo = laundryInfo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRoles(ArrayList<AccountRoleBeen> userRoles) {
        this.userRoles = userRoles;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
