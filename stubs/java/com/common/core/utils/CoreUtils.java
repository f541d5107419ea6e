package com.common.core.utils;

/**
 * Stand-in for the maker's string codec library (served by no registry). It decodes nothing:
 * each call returns its argument unchanged, so the app's hidden strings stay the opaque tokens
 * they are (the stub server routes requests by those tokens).
 */
public class CoreUtils {
    public static String a(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }
}
