/*
 * Raw Comparator ordering elements as Strings lexicographically; non-String or null elements
 * throw.
 */
package app.xyx.support;

import java.util.Comparator;

public final class StringComparator implements Comparator {
    @Override
    public int compare(Object f1, Object f2) {
        String s1 = (String) f1;
        String s2 = (String) f2;
        return s1.compareTo(s2);
    }
}
