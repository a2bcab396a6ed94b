/*
 * No-op hooks for dialog events; subclasses override the ones they need.
 */
package app.dialog;

public class DialogCallback {
    public void onCancel(){};
    public void onConfirm(){};
    public void onLeftClick(){};
    public void onRightClick(){};
}
