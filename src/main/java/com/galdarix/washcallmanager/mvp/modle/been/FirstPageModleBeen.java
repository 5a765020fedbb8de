/*
 * A single entry with a code, numeric id, image URL, resource name, sort value, version, link and
 * count, which FirstDataBeen groups into lists. Every value is stored and returned unchanged. sort
 * is kept as a field, but nothing here orders entries by it.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

public class FirstPageModleBeen {
    private String code;
    private int id;
    private String imageUrl;
    private String resourceName;
    private int sort;
    private String version;
    /**
     * href is read through getModuleUrl and written through setLink, so those two accessors, not
     * any method named after href, are the way to reach it.
     */
    private String href;
    private int num;

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getModuleUrl() {
        return href;
    }

    public int getNum() {
        return num;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getSort() {
        return sort;
    }

    public String getVersion() {
        return version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLink(String href) {
        this.href = href;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * toString covers code, id, imageUrl, resourceName and sort only; version, href and num do not
     * appear in the output.
     */
    @Override
    public String toString() {
        return "FirstPageModleBeen{" +
                "code='" + code + '\'' +
                ", id=" + id +
                ", imageUrl='" + imageUrl + '\'' +
                ", resourceName='" + resourceName + '\'' +
                ", sort=" + sort +
                '}';
    }
}
