/*
 * getIntegerAge returns -1 for an age that does not parse, null included. Example: "3" gives 3,
 * while "3m" gives -1.
 */
package com.minonix.rtoyapp.bean;

/**
 * 按年龄划分的首页模块
 */
public class HomePageSelectModeles {

    public String age;

    public int getIntegerAge() {

        try {

            return Integer.parseInt(age);

        } catch (NumberFormatException e) {

            return -1;

        }

    }
}
