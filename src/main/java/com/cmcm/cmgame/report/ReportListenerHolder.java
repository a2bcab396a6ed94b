package com.cmcm.cmgame.report;

/**
 * Carries where a game launch came from into the game page, which reports its start and end with
 * it.
 */
public class ReportListenerHolder {

    /** The launch source: page, header (theme) name, list version, row/type and column/position. */
    public static class ReportEvent extends GameReporter.ReportEvent {
        /**
         * Adds nothing to GameReporter.ReportEvent. It only gives the launch source a type of its
         * own.
         */
        public ReportEvent(String page, String headerName, String version, int type, int position) {
            super(page, headerName, version, type, position);
        }
    }
}
