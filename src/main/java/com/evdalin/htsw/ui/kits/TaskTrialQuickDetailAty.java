package com.evdalin.htsw.ui.kits;

/**
 * Detail of a quick trial task (task_type 2, extra "id"). It goes through the same steps as a
 * normal trial task: the server's getTrialTaskView answer carries its keyword, market and app, the
 * play timer enables the upload, which leads to {@link TaskTrialUploadAty}.
 */
public class TaskTrialQuickDetailAty extends TaskTrialDetailAty {
}
