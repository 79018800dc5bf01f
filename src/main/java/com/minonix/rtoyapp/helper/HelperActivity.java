/*
 * Shows a single help question and its answer. launch stores both strings in the Intent under
 * "question" and "answer", and onCreate sets the help title and then copies those extras into the
 * two bound TextViews. The presenter hooks do nothing.
 */
package com.minonix.rtoyapp.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;

public class HelperActivity extends PlusBaseActivity {

    /**
     * Both views must be bound before initData runs, because initData writes to them straight
     * after super.onCreate returns.
     */
    @Bind(R.id.tv_question)
    public TextView tvQuestion;
    @Bind(R.id.tv_answer)
    public TextView tvAnswer;

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_helper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initData();
    }

    public final void initData() {
        Intent intent = getIntent();
        tvQuestion.setText(intent.getStringExtra("question"));
        tvAnswer.setText(intent.getStringExtra("answer"));
    }

    public final void initTitle() {
        setActionBarTitle(R.string.help);
    }

    /**
     * The extra keys here must match the ones initData reads.
     */
    public static void launch(Context context, String question, String answer){
        Intent intent = new Intent(context, HelperActivity.class);
        intent.putExtra("question", question);
        intent.putExtra("answer", answer);
        context.startActivity(intent);
    }
}
