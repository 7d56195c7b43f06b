package com.eltedex.andconnection.mvp.bean.user;

/**
 * No fields or methods: an instance carries nothing beyond its type.
 */
public class MsgCode {
}
