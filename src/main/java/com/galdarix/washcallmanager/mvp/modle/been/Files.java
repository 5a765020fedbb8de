/*
 * A file reference holding an id and a url, whose equals picks its comparison key according to
 * whether the id passes StringUtil.strIsNotNull.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.io.Serializable;


public class Files implements Serializable {

    public Files() {
    }

    public Files(String id, String url) {
        this.id = id;
        this.url = url;
    }


    private String url;

    private String id;


    /**
     * When StringUtil.strIsNotNull(id) is false, a match rests on url and can be a plain String or
     * another Files: a Files whose id fails that check and whose url is "a.jpg" equals the String
     * "a.jpg". Otherwise only another Files with an equal id matches, whatever its url.
     */
    @Override
    public boolean equals(Object o) {
        if (!StringUtil.strIsNotNull(id)) {
            if (o instanceof String) {
                return url.equals(o);
            } else if (o instanceof Files)
                return url.equals(((Files) o).getUrl());
            else return false;
        } else {
            if (o instanceof Files) {
                return id.equals(((Files) o).getId());
            } else return false;
        }
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
