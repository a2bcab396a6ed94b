/*
 * Receives the identifier SDK's callback and forwards at most one outcome to the main thread: an
 * OaidSuccessTask with the three ids or an OaidErrorTask with a code. The called flag, checked
 * under lock, lets whichever of OnSupport, reportError or a TimeoutTask comes first win and drops
 * later reports.
 */
package app.xyx.support;

import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidListener implements IIdentifierListener {
    public final Object lock = new Object();
    public Host host;
    public Handler handler;
    public boolean called;

    public interface Host {
    }

    public OaidListener(Host host) {
        this.host = host;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void OnSupport(boolean canGetId, IdSupplier idSupplier) {
        if (!canGetId) {
            // Code 0 means the device cannot supply ids; a timeout uses code 3.
            this.reportError(0, "设备不支持获取OAID");
            return;
        }
        if (idSupplier != null) {
            String oaid = idSupplier.getOAID();
            String vaid = idSupplier.getVAID();
            String aaid = idSupplier.getAAID();
            this.reportIds(oaid, vaid, aaid);
        } else {
            // A null supplier still counts as success, with all three ids empty.
            this.reportIds("", "", "");
        }


    }

    /**
     * 回调主线程
     *
     * @param errCode error code
     * @param message message
     */
    public final void reportError(final int errCode, final String message) {
        // The unlocked check is only a shortcut; the recheck inside the lock decides, so two
        // threads racing here post just one task.
        if (this.called) {
            return;// 防止重复触发
        }
        synchronized (this.lock) {
            if (!this.called) {
                this.called = true;
                // called is set even without a host, so the outcome is consumed and nothing is
                // posted.
                if (this.host != null) {
                    this.handler.post(new OaidErrorTask(this, errCode, message));
                }
            }
        }
    }


    /**
     * 回调主线程
     *
     * @param oaid oaid
     * @param vaid vaid
     * @param aaid aaid
     */
    public final void reportIds(final String oaid, final String vaid, final String aaid) {
        if (this.called) {
            return;// 防止重复触发
        }
        synchronized (this.lock) {
            if (!this.called) {
                this.called = true;
                if (this.host != null) {
                    this.handler.post(new OaidSuccessTask(this, oaid, vaid, aaid));
                }
            }
        }
    }


    public static Host getHost(OaidListener listener) {
        return listener.host;
    }

    public static void dispatchError(OaidListener listener, final int errCode, final String message) {
        listener.reportError(errCode, message);
    }
}
