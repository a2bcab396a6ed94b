/*
 * True for null or zero-length text; whitespace-only text counts as non-empty.
 */
package app.download;

class StringUtils2 {
    static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
