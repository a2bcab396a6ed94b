/*
 * Runnable that restarts the controller's task with the id and save path its taskInfo holds when
 * run.
 */
package app.dialog;

public class RefreshTask implements Runnable {
   public final TaskController controller;

   public void run() {
      this.controller.start(this.controller.taskInfo.taskId, this.controller.taskInfo.savePath);
   }

   public RefreshTask(TaskController controller) {
      this.controller = controller;
   }
}
