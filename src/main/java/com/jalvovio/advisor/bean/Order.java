package com.jalvovio.advisor.bean;

/**
 * 收藏（产品或视频）成功后返回列表中的一项；调用方只看列表是否为空，不读其中的字段。
 */
public class Order {
}
