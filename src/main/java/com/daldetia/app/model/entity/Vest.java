package com.daldetia.app.model.entity;

/**
 * The type Vest.
 * 马甲数据实体
 */
public class Vest {

}
