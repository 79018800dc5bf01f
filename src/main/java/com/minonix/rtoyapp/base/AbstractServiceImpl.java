/*
 * Keeps the Android Context passed at construction for subclasses that implement PlusBaseService.
 */
package com.minonix.rtoyapp.base;

import android.content.Context;

public abstract class AbstractServiceImpl implements PlusBaseService {
  public static final String TAG = "AbstractServiceImpl";
  public Context context;

  public AbstractServiceImpl(Context context) {
    this.context = context;
  }
}
