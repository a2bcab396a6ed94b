/*
 * Runnable that calls start on the controller with its taskInfo's current id and save path.
 */
package app.dialog;

public class ReloadTask implements Runnable {
   public final TaskController controller;

   public void run() {
      this.controller.start(this.controller.taskInfo.taskId, this.controller.taskInfo.savePath);
   }

   public ReloadTask(TaskController controller) {
      this.controller = controller;
   }
}
