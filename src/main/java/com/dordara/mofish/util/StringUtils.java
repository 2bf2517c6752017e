/*
 * Rewrites raw chapter text as indented paragraphs: formatContent unifies line ends, splits the
 * text into lines, trims each one with trimSpaces (whose idea of a space comes from isSpace) and
 * joins the non-empty results. Text flagged as already formatted skips all of this.
 */
package com.dordara.mofish.util;

/**
 * Chapter text formatting for the reader. (Not org.apache.commons.lang3.StringUtils, which other
 * files import under the same simple name.)
 */
public class StringUtils {

    /** Two ideographic spaces, the first-line indent of every paragraph. */
    private static final String INDENT = "\u3000\u3000";

    /**
     * Lays out chapter text for pagination: every non-blank line becomes one paragraph, trimmed of
     * ASCII and ideographic spaces, indented with two ideographic spaces, and the paragraphs are
     * joined with "\n". Blank lines are dropped. For example "a\r\n\r\n  b" gives
     * "\u3000\u3000a\n\u3000\u3000b", and "first" gives "\u3000\u3000first".
     * When isFormat is true the text counts as already formatted and is returned unchanged.
     * Null gives "".
     */
    public static String formatContent(String content, boolean isFormat) {
        if (content == null) {
            return "";
        }
        if (isFormat) {
            return content;
        }
        // Turning "\r\n" into "\n" before replacing lone '\r' keeps each Windows line end from
        // yielding an extra empty line; split also drops trailing empty strings.
        String[] lines = content.replace("\r\n", "\n").replace('\r', '\n').split("\n");
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            String paragraph = trimSpaces(line);
            if (paragraph.isEmpty()) {
                continue;
            }
            // The separator goes only between paragraphs, so the result never ends with "\n", and
            // text of blank lines only gives "".
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(INDENT).append(paragraph);
        }
        return builder.toString();
    }

    private static String trimSpaces(String text) {
        int start = 0;
        int end = text.length();
        while (start < end && isSpace(text.charAt(start))) {
            start++;
        }
        while (end > start && isSpace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    private static boolean isSpace(char c) {
        // Character.isWhitespace rejects the no-break space U+00A0, so it is listed here to be
        // trimmed as well.
        return Character.isWhitespace(c) || c == '\u3000' || c == '\u00A0';
    }
}
