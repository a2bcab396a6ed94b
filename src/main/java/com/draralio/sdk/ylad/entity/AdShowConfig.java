package com.draralio.sdk.ylad.entity;

/** The config's show rules, kept as the server sends them. */
public class AdShowConfig {
}
