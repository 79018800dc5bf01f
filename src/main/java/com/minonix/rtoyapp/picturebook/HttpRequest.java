/*
 * Converter contract turning a raw response T into ResultSupport, possibly throwing NetError.
 */
package com.minonix.rtoyapp.picturebook;

import com.minonix.basic.error.NetError;

public class HttpRequest {

    public abstract static class ResultBuilder<T> {

        public abstract ResultSupport buildResult(T response) throws NetError;
    }
}
