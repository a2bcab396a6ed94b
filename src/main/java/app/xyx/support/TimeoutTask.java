/*
 * Fails the OAID listener with code 3 when run, unless a result was already reported.
 */
package app.xyx.support;

public class TimeoutTask implements Runnable {
    public final OaidListener owner;

    public TimeoutTask(OaidListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        OaidListener.dispatchError(owner, 3, "OAID获取超时,请稍后重试");
    }
}
