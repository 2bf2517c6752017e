package com.dordara.mofish.models.bean;

//第一次进入包月频道
public class EvenBeanGuideMonth {
}
