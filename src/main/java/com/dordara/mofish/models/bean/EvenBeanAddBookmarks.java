package com.dordara.mofish.models.bean;

//添加书签
public class EvenBeanAddBookmarks {
}
