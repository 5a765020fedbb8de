package com.galdarix.washcallmanager.mvp.modle.been;

/**
 * Prompt text answered by queryPromptContent: a title and its content.
 */
public class AlterBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
