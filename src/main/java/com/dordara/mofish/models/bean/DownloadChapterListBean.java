/*
 * Wraps one list of RederBookBean entries named text, returned as stored and null until set.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class DownloadChapterListBean {
    private List<RederBookBean> text;

    public List<RederBookBean> getText() {
        return text;
    }

    public void setText(List<RederBookBean> text) {
        this.text = text;
    }


}
