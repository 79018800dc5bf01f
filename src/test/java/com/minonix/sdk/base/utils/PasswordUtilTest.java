/*
 * Checks PasswordUtil.getJuanPassword against an MD5 digest computed here with MessageDigest over
 * the fixed prefix followed by the typed password. A second test checks that an empty password
 * gives null.
 */
package com.minonix.sdk.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The password that log-in, register and password change send is the salted MD5 of the typed one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PasswordUtilTest {

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // A BigInteger with signum 1 stays non-negative, and %032x pads with leading zeros, so a
        // digest whose first byte is below 0x10 still gives 32 lower-case hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void passwordIsSaltedMd5InLowerHex() throws Exception {
        assertEquals(md5("geG^_s[3Kl" + "secret12"), PasswordUtil.getJuanPassword("secret12"));
    }

    @Test
    public void emptyPasswordGivesNull() {
        assertNull(PasswordUtil.getJuanPassword(""));
    }
}
