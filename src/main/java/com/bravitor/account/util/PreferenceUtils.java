package com.bravitor.account.util;

/**
 * The SDK's preferences under this package: the same store as com.u8.control.PreferenceUtils.
 */
public class PreferenceUtils extends com.u8.control.PreferenceUtils {
}
