/*
 * Mutable holder for a type, an error code and a code string, filled either through the
 * three-argument constructor or field by field through the public fields or setters.
 */
package com.eltedex.andconnection.mvp.bean.weixin;

public class WeiXin {

  public int type;
  public int errCode;
  public String code;

  public String getCode() {
    return code;
  }

  public int getErrCode() {
    return errCode;
  }

  public int getType() {
    return type;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setErrCode(int errCode) {
    this.errCode = errCode;
  }

  public void setType(int type) {
    this.type = type;
  }

  public WeiXin(int type, int errCode, String code) {
    this.type = type;
    this.errCode = errCode;
    this.code = code;
  }

  /**
   * Leaves type and errCode at 0 and code null until they are set.
   */
  public WeiXin() {
  }
}
