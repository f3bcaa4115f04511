// Stands in for blankj utilcode's RegexUtils (minified name at).
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public class at {
    private static final Pattern URL = Pattern.compile("[a-zA-Z][a-zA-Z0-9+.-]*://\\S+");

    /** True when s is a scheme://... address. */
    public static boolean h(CharSequence s) {
        return s != null && URL.matcher(s).matches();
    }
}
