/*
 * Reports a click on a list row with its position and data.
 */
package com.draralio.sdk.common.ui.inter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onClick(View view, int position, T data);
}
