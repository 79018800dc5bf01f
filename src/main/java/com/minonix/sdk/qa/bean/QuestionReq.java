/*
 * Request bean for the question calls, built on JuanReqData. QAManager fills id with the list
 * handed to deleteQuestion, and start and count with the paging values of getQuesionList. Every
 * field is public and also reachable through plain getters and setters.
 */
package com.minonix.sdk.qa.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.List;

public class QuestionReq extends JuanReqData {

    public static final long serialVersionUID = 1L;
    public String question;
    public int count;
    public int start;
    public List<Integer> id;


    public int getCount() {
        return count;
    }

    public List<Integer> getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public int getStart() {
        return start;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(List<Integer> id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setStart(int start) {
        this.start = start;
    }


}
