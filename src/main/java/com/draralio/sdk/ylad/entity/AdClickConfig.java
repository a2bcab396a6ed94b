package com.draralio.sdk.ylad.entity;

/** The config's click rules, kept as the server sends them. */
public class AdClickConfig {
}
