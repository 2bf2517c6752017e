package com.dordara.mofish.models.bean;

//打赏成功
public class EventBeanRewardGiftSuc {
}
