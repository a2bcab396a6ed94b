package com.cmcm.cmgame.report.event;

import com.cmcm.cmgame.report.GameReporter;

/** Where a launch came from (page, header, version, row, column), as the deep-link launch passes it. */
public class ReportEvent extends GameReporter.ReportEvent {
    /**
     * Same fields as GameReporter.ReportEvent. Only the type differs.
     */
    public ReportEvent(String page, String headerName, String version, int type, int position) {
        super(page, headerName, version, type, position);
    }
}
