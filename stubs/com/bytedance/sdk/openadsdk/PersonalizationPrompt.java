// Stand-in for the closed Pangle (TT) ad SDK: the "why this ad" entry of the dislike dialog.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
    private final String name;

    public PersonalizationPrompt(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
