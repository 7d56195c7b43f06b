/*
 * Password-change view: supplies the old and new passwords and receives success or failure
 * messages.
 */
package com.eltedex.andconnection.mvp.view.usercenter;

import com.eltedex.andconnection.base.IBaseView;

public interface IChangePwdView extends IBaseView {
    String getNewPwd();
    String getOldPwd();
    void changeSuccess(String msg);
    void changeFail(String msg);
}
