package com.telmetia.accesssdk.actions.interfaces;

/** Marker of the SDK's actions. */
public interface IAlAction {
}
