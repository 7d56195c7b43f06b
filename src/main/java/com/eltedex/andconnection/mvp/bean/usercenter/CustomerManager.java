package com.eltedex.andconnection.mvp.bean.usercenter;

/**
 * 客户经理 实体; the user info carries it, no screen reads its fields.
 */
public class CustomerManager {
}
