/*
 * Shows one skill's detail screen. launch puts the Skill into the intent, and onCreate reads it
 * back and fills a title bar with the skill name, a back button and the theme colour. It then sets
 * the description and up to three example commands through setQuery.
 */
package com.minonix.rtoyapp.skill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.common.base.BaseActivity;
import com.minonix.rtoyapp.skill.bean.Skill;

/**
 * 技能详情: a skill's description and the commands that start it.
 */
public class SkillDetailActivity extends BaseActivity {

    public static final String EXTRA_SKILL = "EXTRA_SKILL";

    /**
     * Skill is Serializable, so it is stored with putExtra and read back with getSerializableExtra
     * under the same EXTRA_SKILL key.
     */
    public static void launch(Context context, Skill skill) {
        Intent intent = new Intent(context, SkillDetailActivity.class);
        intent.putExtra(EXTRA_SKILL, skill);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_skill_detail;
    }

    /**
     * No presenter is used; both presenter hooks are empty.
     */
    @Override
    public void attachPresenter() {
    }

    @Override
    public void detachPresenter() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Skill skill = (Skill) getIntent().getSerializableExtra(EXTRA_SKILL);
        // A missing extra closes the screen at once, before any field of the skill is read.
        if (skill == null) {
            finish();
            return;
        }
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(skill.name);
        titleView.setVisibility(View.VISIBLE);
        ImageView backView = (ImageView) findViewById(R.id.butn_left);
        backView.setImageResource(R.drawable.rtoy_title_bar_back_btn);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title bar background follows the colour held by ThemeConfigManager.
        findViewById(R.id.rl_title_bg).setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());

        ((TextView) findViewById(R.id.des_tv)).setText(skill.des);
        // Each of the three command lines is filled or hidden on its own, so any of them may be
        // absent.
        setQuery((TextView) findViewById(R.id.query_1_tv), skill.query1);
        setQuery((TextView) findViewById(R.id.query_2_tv), skill.query2);
        setQuery((TextView) findViewById(R.id.query_3_tv), skill.query3);
    }

    /**
     * Commands are quoted; a missing one hides its line.
     */
    public final void setQuery(TextView view, String query) {
        if (TextUtils.isEmpty(query)) {
            view.setVisibility(View.GONE);
        } else {
            // An empty query sets GONE, and a non-empty one never changes visibility; for example,
            // play music is shown as “play music”.
            view.setText("“" + query + "”");
        }
    }
}
