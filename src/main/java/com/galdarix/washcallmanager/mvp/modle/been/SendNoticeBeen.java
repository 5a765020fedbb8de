package com.galdarix.washcallmanager.mvp.modle.been;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A notice template: its type, the title the picker shows and the template content (HTML).
 */
public class SendNoticeBeen implements IPickerViewData {

    private String type;
    private String title;
    private String content;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String getPickerViewText() {
        return title;
    }
}
