/*
 * Holds one run's error code, exception and start, end and duration values, each set only by its
 * setter. Duration is stored as given, not worked out from the two times.
 */
package app.download;

/** Timing and outcome of one BaseTask run. */
class TaskStats {
    int errorCode;
    Exception exception;
    long startTime;
    long endTime;
    long duration;

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    void setException(Exception exception) {
        this.exception = exception;
    }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    void setDuration(long duration) {
        this.duration = duration;
    }
}
