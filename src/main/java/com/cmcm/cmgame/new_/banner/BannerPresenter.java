/*
 * Loads the banner card's description from CardDataManager by game id and card id, drops banners
 * whose target is not a deep link, then pushes the scale ratio and the remaining banners to the
 * view. bind starts the whole path. The filtered description is stored in bannerInfo, which
 * refreshScale and bindBanners both read, so it must be assigned before they run.
 */
package com.cmcm.cmgame.new_.banner;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.card.CardDataManager;
import com.cmcm.cmgame.deeplink.DeepLinkRouter;
import com.cmcm.cmgame.ui.presenter.CubePresenter;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.Iterator;
import java.util.List;

class BannerPresenter extends CubePresenter<BannerView> {

  private BannerDescInfo bannerInfo;

  BannerPresenter(BannerView bannerView) {
    super(bannerView);
  }

  private void bindBanners() {
    if (bannerInfo == null) {
      return;
    }
    List<BannerDescInfo.Data> bannerData = bannerInfo.getData();
    // When filtering leaves no banners the view is not called, so it keeps whatever it showed
    // before.
    if (!ListUtils.isNotEmpty(bannerData)) {
      return;
    }
    BannerView view = getModel();
    view.setBanners(bannerData);
  }

  private void refreshScale() {
    if (bannerInfo == null) {
      return;
    }
    try {
      // The scale is width and height separated by a colon, so "16:9" gives 16 and 9; with no
      // colon the height stays "0".
      String[] ssc = bannerInfo.getScale().split(":");
      String w = ssc[0];
      String h = "0";
      if (ssc.length >= 2) {
        h = ssc[1];
      }
      int width = Integer.parseInt(w);
      int height = Integer.parseInt(h);

      getModel().setRatio(width, height);
    } catch (Exception e) {
      GameLog.e("BannerCardItemPresenter", "BannerCardItemPresenter#refreshScale", e);
    }
  }

  @Override
  public void bind(CubeLayoutInfo cardInfo, int position) {
    loadBannerInfo(cardInfo);
  }

  private void loadBannerInfo(CubeLayoutInfo cardInfo) {
    String cardId = cardInfo.getId();
    // 加载绑定 banner 数据
    BannerDescInfo descInfo = (BannerDescInfo) CardDataManager.getInstance().getCardDesc(getGameId(), cardId);
    if (descInfo == null) {
      return;
    }
    // filterTargets edits the description's own list in place and returns that same object.
    bannerInfo = filterTargets(descInfo);
    refreshScale();
    bindBanners();
  }

  private BannerDescInfo filterTargets(BannerDescInfo info) {
    if (info == null) {
      return null;
    }

    List<BannerDescInfo.Data> datas = info.getData();
    if (ListUtils.isNotEmpty(datas)) {
      Iterator<BannerDescInfo.Data> it = datas.iterator();
      while (it.hasNext()) {
        BannerDescInfo.Data data = it.next();
        // Removing through the iterator lets entries be dropped while walking the list without a
        // ConcurrentModificationException.
        if (!DeepLinkRouter.isDeepLink(data.getTarget())) {
          it.remove();
        }
      }
    }
    return info;
  }
}
