package com.norvevik.mobileaccesscore;

/** A camera the cloud links to a door; the cloud lists none for mobile users here. */
public class OpenpathCamera {
}
