/*
 * Receives each request's outcome: a parsed ResultSupport, or an error code and message.
 */
package com.minonix.rtoyapp.picturebook;

public abstract class ResultListener {

  public abstract void onSuccess(ResultSupport result);

  public abstract void onError(int code, String message);

}
