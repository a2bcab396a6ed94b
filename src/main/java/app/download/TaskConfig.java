package app.download;

/** Settings of a BaseTask; the tasks take their own defaults, so it carries none yet. */
class TaskConfig {
}
