/*
 * Sends question-and-answer edits to the server. Each method fills a request bean and posts it
 * through one shared PlusBaseService to AppConfig.URL_HOST plus "/users/custom", changing only the
 * action string. The outcome reaches the caller through the given ResultListener, and no method
 * returns a value.
 */
package com.minonix.sdk.qa;

import android.content.Context;

import com.minonix.basic.net.ResultListener;
import com.minonix.basic.AppConfig;
import com.minonix.sdk.base.base.BasicServiceImpl;
import com.minonix.sdk.base.base.PlusBaseService;
import com.minonix.sdk.qa.bean.QuestionEditReq;
import com.minonix.sdk.qa.bean.QuestionReq;

import java.util.List;

public class QAManager {

    /**
     * Built once in the constructor from the Context. Every method reads it at call time, so
     * replacing this public field redirects all later calls.
     */
    public PlusBaseService mResourceModel;

    public QAManager(Context context) {
        mResourceModel = new BasicServiceImpl(context);
    }

    public void addQuestion(String qusetion, String response, int id, ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/custom";
        QuestionEditReq req = new QuestionEditReq();
        // Only a positive id is copied into the request. For 0 or a negative id the bean's id is
        // left as the bean sets it, and the same "response/save" action is posted either way.
        if (id > 0) {
            req.setId(id);
        }
        req.setQuestion(qusetion);
        req.setResponse(response);
        mResourceModel.post(url, "response/save", req, httpResultListener);
    }

    public void deleteQuestion(List<Integer> ids, ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/custom";
        QuestionReq req = new QuestionReq();
        req.setId(ids);
        mResourceModel.post(url, "response/del", req, httpResultListener);
    }

    public void getQuesionList(int start, int count, ResultListener httpResultListener) {
        String url = AppConfig.URL_HOST + "/users/custom";
        QuestionReq req = new QuestionReq();
        req.setStart(start);
        req.setCount(count);
        mResourceModel.post(url, "response/list", req, httpResultListener);
    }

}
