package com.draralio.sdk.ui.event;

/** The list of followed creators should be loaded again. */
public class FollowRefreshEvent {
}
