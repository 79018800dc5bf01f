/*
 * Callbacks for starting or stopping a resource; failures carry only an error code.
 */
package com.minonix.rtoyapp.playlist.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface PlayResView extends BaseView {

  void playResourceSuccess();

  void playResourceError(int errorCode);

  void stopResourceSuccess();

  void stopResourceError(int errorCode);
}
