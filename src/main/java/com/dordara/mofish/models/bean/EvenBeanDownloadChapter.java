package com.dordara.mofish.models.bean;

//下载章节
public class EvenBeanDownloadChapter {
}
