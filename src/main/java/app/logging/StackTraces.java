/*
 * Builds a compact text form of a throwable and its cause chain by printing each throwable,
 * keeping its "at" lines and trimming frames shared with the next trace; lines are joined with the
 * system line separator.
 */
package app.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class StackTraces {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    // Prints the cause chain starting at the root cause; each trace drops the frames it shares with the next one.
    public static String getFullStackTrace(Throwable t) {
        List<Throwable> throwables = new ArrayList<>();
        Throwable throwable = t;
        while (true) {
            // The contains check stops on cyclic cause chains, so each throwable is listed once.
            if (throwable == null || throwables.contains(throwable)) {
                break;
            }
            throwables.add(throwable);
            throwable = throwable.getCause();
        }
        int throwablesCount = throwables.size();
        List<String> frames = new ArrayList<>();
        // Precondition: t must not be null, since an empty list makes this get(-1) throw.
        List<String> nextTrace = getStackTraceLines(throwables.get(throwablesCount - 1));
        // Walks from the root cause toward t; for three throwables i goes 2, 1, 0, each trace is
        // trimmed against the one printed after it, and t's own trace stays whole.
        for (int i = throwablesCount; --i >= 0; ) {
            List<String> trace = nextTrace;
            if (i != 0) {
                nextTrace = getStackTraceLines(throwables.get(i - 1));
                removeCommonFrames(trace, nextTrace);
            } else {
                nextTrace = trace;
            }
            // Only the root cause gets a plain header; every later entry is labelled " Caused by:
            // ".
            frames.add(i == throwablesCount - 1 ? throwables.get(i).toString() : " Caused by: " + throwables.get(i).toString());
            frames.addAll(trace);
        }
        StringBuilder sb = new StringBuilder();
        for (String frame : frames) {
            sb.append(frame).append(LINE_SEPARATOR);
        }
        return sb.toString();
    }

    // Collects the first contiguous block of "at ..." lines of the printed trace.
    public static List<String> getStackTraceLines(Throwable t) {
        boolean traceStarted = false;
        StringWriter stringWriter = new StringWriter();
        t.printStackTrace(new PrintWriter(stringWriter, true));
        StringTokenizer stringTokenizer = new StringTokenizer(stringWriter.toString(), LINE_SEPARATOR);
        List<String> stackTraceLines = new ArrayList<>();
        while (true) {
            if (!stringTokenizer.hasMoreTokens()) {
                break;
            }
            String token = stringTokenizer.nextToken();
            // A line counts as a frame when only whitespace precedes its first "at"; scanning
            // stops at the first non-frame line after frames begin, so cause and suppressed
            // sections are skipped.
            int atIndex = token.indexOf("at");
            if (atIndex != -1 && token.substring(0, atIndex).trim().isEmpty()) {
                traceStarted = true;
                stackTraceLines.add(token);
            } else if (traceStarted) {
                break;
            }
        }
        return stackTraceLines;
    }

    /**
     * Compares both lists pairwise from their last elements backwards and removes matches from the
     * first list only; [a,b,c] against [x,b,c] leaves [a]. A mismatch does not stop the scan.
     */
    private static void removeCommonFrames(List<String> linesPreviousTrace, List<String> linesTrace) {
        int previousCount = linesPreviousTrace.size() - 1;
        int count = linesTrace.size() - 1;
        while (previousCount >= 0 && count >= 0) {
            String previousLine = linesPreviousTrace.get(previousCount);
            String currentLine = linesTrace.get(count);
            if (previousLine.equals(currentLine)) {
                linesPreviousTrace.remove(previousCount);
            }
            previousCount--;
            count--;
        }
    }
}
