// Stand-in for the closed Tuia (mediamain) ad SDK: a message an ad page sends to the app.
package com.mediamain.android.view.bean;

public class MessageData {
}
