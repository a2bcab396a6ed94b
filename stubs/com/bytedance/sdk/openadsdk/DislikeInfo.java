// Stand-in for the closed Pangle (TT) ad SDK: the reasons a user can give for disliking an ad.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class DislikeInfo {
    private static final String[] REASONS = {"Not interested", "Seen it already", "Poor quality"};
    private final List<FilterWord> filterWords = new ArrayList<>();
    private final PersonalizationPrompt personalizationPrompt = new PersonalizationPrompt("Why this ad");

    DislikeInfo() {
        for (String reason : REASONS) {
            filterWords.add(new FilterWord(reason));
        }
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public PersonalizationPrompt getPersonalizationPrompt() {
        return personalizationPrompt;
    }
}
