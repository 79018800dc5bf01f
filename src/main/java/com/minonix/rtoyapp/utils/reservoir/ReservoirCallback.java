package com.minonix.rtoyapp.utils.reservoir;

/**
 * Result of an asynchronous Reservoir call, delivered on the main thread.
 */
public interface ReservoirCallback<T> {

    /**
     * Runs on the main thread. Void operations pass null here.
     */
    void onSuccess(T t);

    void onFailure(Exception e);
}
