/*
 * Builds a list of an ad's dislike reasons from the ad SDK's dislike info, ending with the
 * personalization prompt's name when one exists. A tap dismisses the dialog first, then maps the
 * row position back: positions below the reason count go to the reason callback, and the one extra
 * row goes to the prompt callback. Callbacks are optional and set after construction. A tap with
 * no matching callback just closes the dialog.
 */
package com.evdalin.htsw.ui.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists an ad's dislike reasons, then its "why this ad" entry; a tap closes the dialog and
 * reports the choice.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private OnDislikeItemClick onDislikeItemClick;
    private OnPersonalizationPromptClick onPersonalizationPromptClick;

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        // Both the reason list and the prompt are captured here and read again inside the click
        // handler, so the row order must match this list.
        List<FilterWord> words = dislikeInfo.getFilterWords();
        PersonalizationPrompt prompt = dislikeInfo.getPersonalizationPrompt();
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        // The prompt row only exists when a prompt is present, so the else branch below can only
        // fire in that case.
        if (prompt != null) {
            names.add(prompt.getName());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // With three reasons plus a prompt, rows 0–2 map to reasons and row 3 goes to the
            // prompt.
            if (position < words.size()) {
                if (onDislikeItemClick != null) {
                    onDislikeItemClick.onItemClick(words.get(position));
                }
            } else if (onPersonalizationPromptClick != null) {
                onPersonalizationPromptClick.onClick(prompt);
            }
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        this.onPersonalizationPromptClick = onPersonalizationPromptClick;
    }
}
