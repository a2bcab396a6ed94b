/*
 * Base RecyclerView holder for cube layout cells, which delegates binding to a presenter. The
 * subclass creates that presenter once, in the constructor. bindCube runs the subclass's extra
 * binding first, then gives the presenter its parent context and data. unbind detaches the
 * presenter.
 */
package com.cmcm.cmgame.gamedata.holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.ui.presenter.CubePresenter;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.deeplink.DeepLinkRouter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public abstract class BaseCubeViewHolder<T extends CubePresenter> extends RecyclerView.ViewHolder {

    private T presenter;

    protected BaseCubeViewHolder(View itemView) {
        super(itemView);
        // This runs inside the base constructor, before the subclass's field initializers and
        // constructor body, so createPresenter must not depend on subclass fields.
        presenter = createPresenter();
    }

    protected abstract T createPresenter();

    /**
     * A null URI or a missing context is ignored, and the router's status code is dropped.
     */
    public void openUri(Uri uri) {
        if (uri == null) {
            return;
        }
        Context context = itemView.getContext();
        if (context == null) {
            return;
        }
        DeepLinkRouter.route(context, uri);
    }

    protected void onBindExtra(CubeLayoutInfo info, CubeContext parent, int index) {
    }

    public void bindCube(CubeLayoutInfo info, CubeContext parent, int index) {
        onBindExtra(info, parent, index);
        presenter.setParent(parent);
        presenter.bind(info, index);
    }

    public T getPresenter() {
        return presenter;
    }

    public void unbind() {
        presenter.onDetached();
    }
}
