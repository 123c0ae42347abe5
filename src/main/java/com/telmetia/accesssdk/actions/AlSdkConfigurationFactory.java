/*
 * Component interface that Dagger implements to build the AlSdkConfiguration used by getInstance.
 */
package com.telmetia.accesssdk.actions;

interface AlSdkConfigurationFactory {
    AlSdkConfiguration sdkConfiguration();
}
