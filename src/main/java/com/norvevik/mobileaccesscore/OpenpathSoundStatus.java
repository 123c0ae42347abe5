package com.norvevik.mobileaccesscore;

/** Whether the core may play its unlock sounds. */
public enum OpenpathSoundStatus { ENABLED, MUTED }
