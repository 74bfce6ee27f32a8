package com.shuyou.sdk.core.model;

/**
 * Stand-in for the channel SDK's account of a switch-account event.
 */
public class SYUserInfo {
}
