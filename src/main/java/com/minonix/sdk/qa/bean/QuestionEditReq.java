/*
 * Edit request for one question-and-answer pair. id is an int that defaults to 0 when unset.
 * question and response are strings stored as given.
 */
package com.minonix.sdk.qa.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 编辑问答请求
 */
public class QuestionEditReq extends JuanReqData {

    public int id;
    public String question;
    public String response;

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
