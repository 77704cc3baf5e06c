/*
 * Lists the platforms that directory creation treats differently, such as Windows.
 */
package com.jme3.nativebootstrap.common;

public enum OperatingSystem {
    WINDOWS, LINUX, MAC_OS, ANDROID, IOS
}
