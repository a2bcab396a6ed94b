/*
 * Picks a row's view type from its data and data index.
 */
package com.draralio.sdk.common.ui.recycle;

public interface IRecycleViewItemType<T> {
    int getItemTypeForDataPosition(T data, int position);
}
