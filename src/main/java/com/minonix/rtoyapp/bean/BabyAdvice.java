/*
 * Both maps have only getters and stay null until filled, so a lookup must check for null maps and
 * missing keys.
 */
package com.minonix.rtoyapp.bean;

import java.util.Map;

/**
 * 育儿建议：按天数查 age 得建议键，再在 advice 中取文字
 */
public class BabyAdvice {

    public Map<String, String> age;
    public Map<String, String> advice;

    public Map<String, String> getAge() {
        return age;
    }

    public Map<String, String> getAdvice() {
        return advice;
    }
}
