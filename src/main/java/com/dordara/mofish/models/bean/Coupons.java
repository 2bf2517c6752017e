package com.dordara.mofish.models.bean;

import java.io.Serializable;

/**
 * The "coupon" object of the init response (LoadingBean.coupon). Nothing reads its fields. It is
 * Serializable because LoadingBean is.
 */
public class Coupons implements Serializable {
}
