/*
 * Holds a device's serial lookup data as text: a bar code; brand, material, model, product and
 * type codes with their names or description; a creation date; and an existence marker. It only
 * stores the values through getters and setters and renders all thirteen of them in toString.
 */
package com.galdarix.washcallmanager.mvp.modle.been.device;

public class DeviceSerialRequestBean {

    /**
     * Every field is a String, so codes keep leading zeros and their exact text, and any field
     * left unset reads as null.
     */
    private String barCode;
    private String brandCode;
    private String brandName;
    /**
     * A date held as text; no format is imposed or checked here.
     */
    private String createDate;
    /**
     * Held as text rather than a boolean, so callers compare strings and must allow for null.
     */
    private String isExist;
    private String materialCode;
    private String materialDes;
    private String modelCode;
    private String modelName;
    private String productCode;
    private String productName;
    /**
     * typeCode and typeName, like the brand, model and product pairs, are set separately, so
     * nothing keeps a code and its name in step.
     */
    private String typeCode;
    private String typeName;

    public String getBarCode() {
        return barCode;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getIsExist() {
        return isExist;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public String getMaterialDes() {
        return materialDes;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public void setMaterialDes(String materialDes) {
        this.materialDes = materialDes;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }


    /**
     * Lists all thirteen fields in declaration order, each wrapped in single quotes; a null field
     * prints as 'null', as in barCode='null', which looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "DeviceSerialRequestBean{" +
                "barCode='" + barCode + '\'' +
                ", brandCode='" + brandCode + '\'' +
                ", brandName='" + brandName + '\'' +
                ", createDate='" + createDate + '\'' +
                ", isExist='" + isExist + '\'' +
                ", materialCode='" + materialCode + '\'' +
                ", materialDes='" + materialDes + '\'' +
                ", modelCode='" + modelCode + '\'' +
                ", modelName='" + modelName + '\'' +
                ", productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}
