/*
 * Contract that the base activity and its TaskHandler rely on: getLayoutResID supplies the content
 * layout, and handleTaskMessage receives the handler's messages.
 */
package com.minonix.rtoyapp.commonlibrary.ui;

import android.os.Message;

/** Activity和FragmentActivity接口 */
public interface BaseUI {

    public int getLayoutResID();

    public void initTitleView();

    public void initView();

    public void handleTaskMessage(Message msg);

}
