/*
 * Serializable role entry with a selection flag, used in AccountNumberListBeen's role list and
 * compared by its string id.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

public class AccountRoleBeen implements Serializable {
    @Override
    public boolean equals(Object obj) {
        // Only a non-null id can match; a role with a null id equals no object, and roleName and
        // isSelected are ignored.
        if(obj!=null&&obj instanceof AccountRoleBeen&&id!=null&&id.equals(((AccountRoleBeen) obj).getId())){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, in line with equals.
        return id != null ? id.hashCode() : 0;
    }

    private String id;

    private String roleName;

    //是否选中标志 1是，0，否
    private int isSelected=0;

    public String getId() {
        return id;
    }
    public int getIsSelected() {
        return isSelected;
    }
    /**
     * Getter and setter are named name but read and write the roleName field, which is the name
     * reflection-based JSON mapping sees.
     */
    public String getName() {
        return roleName;
    }


    public void setId(String id) {
        this.id = id;
    }
    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
    public void setName(String roleName) {
        this.roleName = roleName;
    }

    public AccountRoleBeen(String id, String name,int isSelected) {
        this.id =  id;
        this.roleName = name;
        this.isSelected=isSelected;
    }

    public AccountRoleBeen() {
    }

    @Override
    public String toString() {
        return "AccountRoleBeen{id='" + this.id + '\'' + ", roleName='" + this.roleName + '\'' + ", isSelected=" + this.isSelected + '}';
    }
}
