/*
 * Serializable holder for one public, initially null list of CataLogBean entries.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;
import java.util.List;

public class ChapterList implements Serializable {
    public List<CataLogBean> mChapterList;
}
