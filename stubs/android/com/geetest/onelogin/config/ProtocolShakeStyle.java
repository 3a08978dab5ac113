package com.geetest.onelogin.config;

/**
 * Stand-in for the Geetest OneLogin SDK's ProtocolShakeStyle: how the privacy line shakes when
 * it is not accepted.
 */
public enum ProtocolShakeStyle {
    SHAKE_HORIZONTAL
}
