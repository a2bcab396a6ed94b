package com.draralio.sdk.ylad.entity;

/** The config's rules for ads outside the app, kept as the server sends them. */
public class OutAdConfig {
}
