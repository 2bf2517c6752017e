package com.dordara.mofish.models.bean;

//发送签到通知
public class EvenBeanNotificationSignIn {
}
