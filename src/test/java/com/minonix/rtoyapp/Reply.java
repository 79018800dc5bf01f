package com.minonix.rtoyapp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;

/** Test helper: waits on the main looper for the answer of one sdk request. */
public final class Reply extends ResultListener<Object> {

    /**
     * One Reply serves one request. If it is reused, the old answer ends await at once.
     */
    public ResultSupport result;
    public Integer errorCode;
    public String errorMessage;

    /**
     * Both callbacks arrive through the main looper, which is why await has to keep settling.
     */
    @Override
    public void onSuccess(ResultSupport result) {
        this.result = result;
    }

    @Override
    public void onError(int errCode, String errMessage) {
        errorCode = errCode;
        errorMessage = errMessage;
    }

    /** Runs the main looper until the answer comes (at most 5 s); fails without one. */
    public Reply await() throws Exception {
        // At most 100 × 50 ms of settle, about 5 s.
        for (int i = 0; i < 100 && result == null && errorCode == null; i++) {
            AppRun.settle(50);
        }
        assertTrue("no answer", result != null || errorCode != null);
        return this;
    }

    /** Waits for the answer; fails on an error. */
    public Reply ok() throws Exception {
        await();
        // Fails on an error code even if a result was also delivered.
        assertNull("error " + errorCode + " " + errorMessage, errorCode);
        return this;
    }

    /** The answer's data, as text. */
    public String data() {
        // Must follow await; with no "data" model, String.valueOf gives "null".
        return String.valueOf(result.getModel("data"));
    }
}
