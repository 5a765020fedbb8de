/*
 * Describes one named device group, with a numeric id and the list of DeviceAddType entries that
 * can be chosen under it. Because it is Serializable, an instance can be written out whole through
 * Java serialization, and that also writes the list and its elements. Nothing is computed here;
 * fields are set and read directly.
 */
package com.galdarix.washcallmanager.mvp.modle.been.device;

import com.galdarix.washcallmanager.mvp.modle.been.DeviceAddType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the shape of the class.
 */
public class SelectDeviceTypeBean implements Serializable {
    /**
     * id : 1.0
     * list : [{"cookerControls":1,"deviceAddType":"007","deviceAddTypeName":"H大筒烘干机（30kg-电加热）","deviceCategory":"SWPAC047","deviceCategoryName":"市政洗衣房（全自动变频10kg-喷淋）","deviceQrCode":"1"},{"cookerControls":3,"deviceAddType":"009","deviceAddTypeName":"H大筒烘干机（26布草型）","deviceCategory":"SWPAC047","deviceCategoryName":"市政洗衣房（全自动变频10kg-喷淋）","deviceQrCode":"1"},{"cookerControls":4,"deviceAddType":"002","deviceAddTypeName":"H大筒烘干机（15kg-蒸汽/电加热两用）","deviceCategory":"SWPAC047","deviceCategoryName":"市政洗衣房（全自动变频10kg-喷淋）","deviceQrCode":"1"},{"cookerControls":3,"deviceAddType":"010","deviceAddTypeName":"H大筒烘干机（26号草地型）","deviceCategory":"SWPAC047","deviceCategoryName":"市政洗衣房（全自动变频10kg-喷淋）","deviceQrCode":"1"},{"cookerControls":1,"deviceAddType":"006","deviceAddTypeName":"H大筒烘干机（15kg-电加热）","deviceCategory":"SWPAC047","deviceCategoryName":"市政洗衣房（全自动变频10kg-喷淋）","deviceQrCode":"1"},{"cookerControls":3,"deviceAddType":"008","deviceAddTypeName":"H大筒烘干机（30kg-蒸汽）","deviceCategory":"SWPAC047","deviceCategoryName":"市政洗衣房（全自动变频10kg-喷淋）","deviceQrCode":"1"},{"cookerControls":5,"deviceAddType":"001","deviceAddTypeName":"H大筒烘干机（15kg-燃气）","deviceCategory":"SWPAC047","deviceCategoryName":"市政洗衣房（全自动变频10kg-喷淋）","deviceQrCode":"1"},{"cookerControls":3,"deviceAddType":"011","deviceAddTypeName":"H大筒烘干机（30kg-草地型）","deviceCategory":"SWPAC047","deviceCategoryName":"市政洗衣房（全自动变频10kg-喷淋）","deviceQrCode":"1"},{"cookerControls":2,"deviceAddType":"003","deviceAddTypeName":"H大筒烘干机（15kg-蒸汽）","deviceCategory":"SWPAC047","deviceCategoryName":"市政洗衣房（全自动变频10kg-喷淋）","deviceQrCode":"1"},{"cookerControls":3,"deviceAddType":"005","deviceAddTypeName":"H大筒烘干机（30kg-燃气）","deviceCategory":"SWPAC047","deviceCategoryName":"市政洗衣房（全自动变频10kg-喷淋）","deviceQrCode":"1"},{"cookerControls":2,"deviceAddType":"004","deviceAddTypeName":"H大筒烘干机（15kg-蒸汽/燃气两用）","deviceCategory":"SWPAC047","deviceCategoryName":"市政洗衣房（全自动变频10kg-喷淋）","deviceQrCode":"1"},{"cookerControls":5,"deviceAddType":"012","deviceAddTypeName":"H大筒烘干机（33布草型）","deviceCategory":"SWPAC047","deviceCategoryName":"市政洗衣房（全自动变频10kg-喷淋）","deviceQrCode":"1"}]
     * name : H大筒烘干机
     */

    private double id;
    /**
     * Java serialization of this bean succeeds only if each DeviceAddType in the list is itself
     * serializable; a null list is simply written as null.
     */
    private ArrayList<DeviceAddType> list;
    private String name;

    /**
     * The id is a double, matching the sample value 1.0, so it prints as 1.0 rather than 1; take
     * care when comparing it with ids held as integers or text.
     */
    public double getId() {
        return id;
    }

    public ArrayList<DeviceAddType> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setId(double id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getList.
     */
    public void setList(ArrayList<DeviceAddType> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }





}
