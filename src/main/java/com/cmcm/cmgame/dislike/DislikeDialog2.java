/*
 * Dialog built on TTDislikeDialogAbstract that shows the ad's FilterWords as a plain list.
 * onCreate maps each word to its name in the same order, so a tapped row's position indexes
 * straight back into filterWords. The listener gets that word, and the dialog then closes.
 */
package com.cmcm.cmgame.dislike;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

/** The SDK's own dislike dialog for a template ad: lists the ad's filter words; picking one tells the listener and closes. */
public class DislikeDialog2 extends TTDislikeDialogAbstract {

    public interface FilterWordListener {
        void onFilterWordSelected(FilterWord filterWord);
    }

    /**
     * Held as given. Its order and size must not change between onCreate and a tap, because row
     * positions index into it.
     */
    private final List<FilterWord> filterWords;
    private FilterWordListener listener;

    public DislikeDialog2(Activity activity, List<FilterWord> filterWords) {
        super(activity);
        this.filterWords = filterWords;
    }

    public void setOnFilterWordListener(FilterWordListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (FilterWord word : filterWords) {
            names.add(word.getName());
        }
        ListView list = new ListView(getContext());
        // simple_list_item_1 shows each name as a single line of text.
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional; without one, a tap only closes the dialog.
                if (listener != null) {
                    listener.onFilterWordSelected(filterWords.get(position));
                }
                dismiss();
            }
        });
        setContentView(list);
    }
}
