/*
 * Fans out download lifecycle callbacks from a task to any number of registered listeners,
 * re-delivering each one on the Android main thread. addListener and removeListener maintain the
 * listener list, keeping out nulls and duplicates. Every callback method walks the current
 * listeners and posts one Runnable per listener to a Handler bound to the main looper. Delivery is
 * therefore asynchronous and happens later, even when the caller is already on the main thread.
 * Arguments are captured when the callback is made, so each queued call sees the values of that
 * moment.
 */
package app.download.task;

import android.os.Handler;
import android.os.Looper;

import app.download.listener.DownloadError;
import app.download.listener.TaskListener;
import app.download.model.DownloadRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards every callback to all registered listeners on the main thread.
 */
public class ListenerBroadcaster implements TaskListener {
    /**
     * Copy-on-write; a callback iterates over a snapshot, so adding or removing while it runs
     * is safe.
     */
    public List<TaskListener> listeners;
    /**
     * Bound to the main looper, so every listener call runs on that looper's thread, queued in the
     * order it was posted.
     */
    public Handler mainHandler;
    public ListenerBroadcaster() {
        super();
        listeners  = new CopyOnWriteArrayList<>();
        // Uses getMainLooper rather than the calling thread's looper, so the broadcaster can be
        // built on a worker thread that has no looper of its own.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Ignores null and any listener already present by equals, so a listener registered twice
     * still gets one call per event.
     */
    public void addListener(TaskListener listener) {
        if(listener != null) {
            if(!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Null and unknown listeners are ignored; removal affects only callbacks made afterwards,
     * because runs already posted hold their own listener reference.
     */
    public void removeListener(TaskListener listener) {
        if(listener != null) {
            if(listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    @Override
    public void onStarted(DownloadRequest request) {
        // With no listeners nothing is posted. Listeners are read at call time, so one removed
        // after this loop but before the main thread runs still receives this event.
        for(TaskListener l:listeners) {
            // Captured by the anonymous Runnable, which outlives this loop iteration and runs on
            // the main thread.
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onStarted(request);
                }
            });
        }
    }

    @Override
    public void onConnected(DownloadRequest request) {
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onConnected(request);
                }
            });
        }
    }

    @Override
    public void onRetry(DownloadRequest request) {
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onRetry(request);
                }
            });
        }
    }

    @Override
    public void onProgress(DownloadRequest request, long bytesDone, long length) {
        // bytesDone and length are captured per call, so each queued run reports the progress of
        // its own call; for example, 3 listeners and 10 progress calls queue 30 runs, delivered
        // oldest first.
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onProgress(request,bytesDone,length);
                }
            });
        }
    }

    @Override
    public void onSpeed(DownloadRequest request) {
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onSpeed(request);
                }
            });
        }
    }

    @Override
    public void onWaiting(DownloadRequest request) {
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onWaiting(request);
                }
            });
        }
    }

    @Override
    public void onStopped(DownloadRequest request) {
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onStopped(request);
                }
            });
        }
    }

    @Override
    public void onPaused(DownloadRequest request) {
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onPaused(request);
                }
            });
        }
    }

    @Override
    public void onCanceled(DownloadRequest request) {
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onCanceled(request);
                }
            });
        }
    }

    @Override
    public void onRemoved(DownloadRequest request) {
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onRemoved(request);
                }
            });
        }
    }

    @Override
    public void onResumed(DownloadRequest request) {
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onResumed(request);
                }
            });
        }
    }

    @Override
    public void onMessage(DownloadRequest downloadRequest, String message) {
        // The message string is passed through unchanged, with no null check, and every listener
        // receives the same reference.
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onMessage(downloadRequest, message);
                }
            });
        }
    }

    @Override
    public void onFinished(DownloadRequest request) {
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onFinished(request);
                }
            });
        }
    }

    @Override
    public void onCompleted(DownloadRequest request) {
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onCompleted(request);
                }
            });
        }
    }

    @Override
    public void onError(DownloadRequest request, DownloadError error) {
        // Every listener receives the same DownloadError instance, so a change one listener makes
        // to it is visible to those that run after it.
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onError(request,error);
                }
            });
        }
    }

    @Override
    public void onSplit(DownloadRequest request) {
        for(TaskListener l:listeners) {
            final TaskListener finalListener = l;
            // The post returns at once and the listener method runs later, so the caller of
            // onSplit cannot see any listener's effects when it returns.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalListener.onSplit(request);
                }
            });
        }
    }

}
