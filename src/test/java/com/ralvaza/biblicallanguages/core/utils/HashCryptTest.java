package com.ralvaza.biblicallanguages.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashCryptTest {

    @Test
    public void loginPasswordIsLowercaseHexSha256OfUtf8() throws Exception {
        assertEquals("5e884898da28047151d0e56f8dc6292773603d0d6aabbdd62a11ef721d1542d8",
                HashCrypt.build().encrypt("password"));
    }
}
