/*
 * Holds one laundry point notice. Each field is read-only except status, which setStatus can
 * overwrite on the same object.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.util.ArrayList;

/**
 * A laundry point notice. status: 1 not published, 2 published, 3 ended.
 */
public class LaundryNoticeBeen {

    private String id;
    /**
     * status is text, so compare it as a string such as "2", not as an int.
     */
    private String status;
    private String typeName;//公告类型
    private String content;
    /**
     * The dates are kept as unparsed strings.
     */
    private String startDate;
    private String endDate;
    private String createdDate;
    private ArrayList<NoticeItem> noticeItem;//公告的洗衣点

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Changes status only on this object.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getContent() {
        return content;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Returns the list itself, so changes made through it show in this notice. It is null until
     * set.
     */
    public ArrayList<NoticeItem> getNoticeItem() {
        return noticeItem;
    }
}
