/*
 * Binds CubeLayoutInfo items by passing each one, together with the CubeContext given at
 * construction, to the holder's bindCube, and unbinds the holder when it is recycled; subclasses
 * supply the layout, the holder and the type check.
 */
package com.cmcm.cmgame.ui.recycler.delegate;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.cube.CubeContext;

/**
 * 文件描述：管理介入层,即和CubeContext相结合的层。
 */

public abstract class CubeDelegate<V extends BaseCubeViewHolder> extends ItemDelegate<CubeLayoutInfo, V> {
    private CubeContext cubeCallback;

    public CubeDelegate(@NonNull CubeContext cubeCallback) {
        this.cubeCallback = cubeCallback;
    }

    @Override
    public void bindViewHolder(V holder, CubeLayoutInfo item, int position) {
        holder.bindCube(item, cubeCallback, position);
    }

    @Override
    public void onViewRecycled(V holder) {
        holder.unbind();
    }
}
