package com.melnozo.resume.usa.utils;

import java.util.HashMap;
import java.util.Map;

/** String helpers for the PDF templates. */
public final class StringUtils {

    /** The HTML 3.2 entities: the four basic ones, then ISO-8859-1 code points 160..255 in order. */
    private static final Map<String, Integer> ENTITIES = new HashMap<>();

    static {
        ENTITIES.put("quot", 34);
        ENTITIES.put("amp", 38);
        ENTITIES.put("lt", 60);
        ENTITIES.put("gt", 62);
        String[] latin1 = ("nbsp iexcl cent pound curren yen brvbar sect uml copy ordf laquo not shy reg macr"
                + " deg plusmn sup2 sup3 acute micro para middot cedil sup1 ordm raquo frac14 frac12 frac34 iquest"
                + " Agrave Aacute Acirc Atilde Auml Aring AElig Ccedil Egrave Eacute Ecirc Euml Igrave Iacute Icirc Iuml"
                + " ETH Ntilde Ograve Oacute Ocirc Otilde Ouml times Oslash Ugrave Uacute Ucirc Uuml Yacute THORN szlig"
                + " agrave aacute acirc atilde auml aring aelig ccedil egrave eacute ecirc euml igrave iacute icirc iuml"
                + " eth ntilde ograve oacute ocirc otilde ouml divide oslash ugrave uacute ucirc uuml yacute thorn yuml")
                .split(" ");
        for (int i = 0; i < latin1.length; i++) {
            ENTITIES.put(latin1[i], 160 + i);
        }
    }

    /** Longest entity body worth decoding: "#x" plus 8 digits; every name is shorter. */
    private static final int MAX_BODY = 10;

    private StringUtils() {
    }

    /**
     * Decodes HTML 3.2 named entities (e.g. {@code &amp;}, {@code &eacute;}) and numeric ones
     * ({@code &#233;}, {@code &#xE9;}). Tags are kept as text, so "&amp;lt;b&amp;gt;" becomes "&lt;b&gt;".
     * Unknown or malformed entities, and ones without the closing ';', are left as they are.
     * Returns null for null.
     */
    public static String unescapeHtml3(String s) {
        if (s == null) {
            return null;
        }
        int amp = s.indexOf('&');
        if (amp < 0) {
            return s;
        }
        StringBuilder out = new StringBuilder(s.length());
        out.append(s, 0, amp);
        int i = amp;
        while (i < s.length()) {
            char c = s.charAt(i);
            int semi = c == '&' ? s.indexOf(';', i + 1) : -1;
            int codePoint = semi > i + 1 && semi - i <= MAX_BODY + 1 ? decode(s.substring(i + 1, semi)) : -1;
            if (codePoint >= 0) {
                out.appendCodePoint(codePoint);
                i = semi + 1;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    /** The code point named by an entity body (between '&' and ';'), or -1 if it names none. */
    private static int decode(String body) {
        if (body.charAt(0) != '#') {
            Integer named = ENTITIES.get(body);
            return named == null ? -1 : named;
        }
        boolean hex = body.length() > 1 && (body.charAt(1) == 'x' || body.charAt(1) == 'X');
        String digits = body.substring(hex ? 2 : 1);
        if (digits.isEmpty() || digits.length() > 8) {
            return -1;
        }
        int value = 0;
        for (int k = 0; k < digits.length(); k++) {
            char ch = digits.charAt(k);
            int d = ch < 128 ? Character.digit(ch, hex ? 16 : 10) : -1;
            if (d < 0) {
                return -1;
            }
            value = value * (hex ? 16 : 10) + d;
        }
        return value <= Character.MAX_CODE_POINT ? value : -1;
    }
}
