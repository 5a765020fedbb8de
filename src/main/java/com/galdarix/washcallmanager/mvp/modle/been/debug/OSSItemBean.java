/*
 * A debug list item that always reports SELECT_OSS_TYPE and holds a base URL with a switch status.
 */
package com.galdarix.washcallmanager.mvp.modle.been.debug;

public class OSSItemBean implements IDebugItemType {
    /**
     * Read and written through getUrl and setUrl, although the field itself is named baseurl.
     */
    private String baseurl;
    /**
     * 开关状态  -1默认
     */
    private int switchStatu = -1;

    public int getSwitchStatu() {
        return switchStatu;
    }

    public String getUrl() {
        return baseurl;
    }

    public void setSwitchStatu(int switchStatu) {
        this.switchStatu = switchStatu;
    }

    public void setUrl(String baseurl) {
        this.baseurl = baseurl;
    }

    @Override
    public int getItemType() {
        return SELECT_OSS_TYPE;
    }
}
