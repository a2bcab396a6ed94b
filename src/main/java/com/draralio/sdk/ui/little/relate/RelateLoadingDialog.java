/*
 * Loading dialog on a transparent style with a back text and a close icon. The back tap goes to an
 * optional BackClickListener, while the close icon dismisses the dialog itself.
 */
package com.draralio.sdk.ui.little.relate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.draralio.sdk.ui.R;

public class RelateLoadingDialog extends Dialog {

    BackClickListener backListener;

    public RelateLoadingDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogTransparent);
    }

    public void setBackListener(BackClickListener l) {
        backListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog can be cancelled with the back key but not by touching outside it; these
        // flags are set before the content view is built.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_relate_loading);
        View backView = findViewById(R.id.text_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping the back text does nothing and the dialog stays
                // open.
                if (backListener != null) {
                    backListener.onBackClick(v);
                }
            }
        });
        View closeButton = findViewById(R.id.img_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Callback for the back text; it receives the tapped view.
     */
    public interface BackClickListener{
        void onBackClick(View v);
    }
}
