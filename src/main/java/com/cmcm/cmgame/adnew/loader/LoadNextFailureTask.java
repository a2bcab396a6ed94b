/*
 * Runnable that tells the caller's original listener that every loader in the chain failed,
 * passing error code 0.
 */
package com.cmcm.cmgame.adnew.loader;

import com.cmcm.cmgame.adnew.listener.IAdLoadListener;

class LoadNextFailureTask implements Runnable {
  final BaseAdLoader loader;

  LoadNextFailureTask(BaseAdLoader loader) {
    this.loader = loader;
  }

  @Override
  public void run() {
    if (loader.adListener != null) {
      // Uses the wrapped listener, not the proxy, because the proxy's onAdFailed would call
      // loadNext again and post another task.
      IAdLoadListener listener = loader.adListener.mAdListener;
      if (listener != null) {
        listener.onAdFailed("loadNext", 0, "所有广告都加载失败了");
      }
    }
  }
}
