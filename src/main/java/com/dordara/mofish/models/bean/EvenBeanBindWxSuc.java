package com.dordara.mofish.models.bean;

//绑定微信成功
public class EvenBeanBindWxSuc {
}
