package com.dordara.mofish.models.bean;

//新用户弹出阅读券
public class EvenBeanBookCityNewUser {

}
