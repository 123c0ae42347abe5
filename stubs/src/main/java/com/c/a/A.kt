// Stand-in for the string obfuscator's runtime (not served): compiles, decodes nothing.
@file:JvmName("A")
package com.c.a

class ApplicationIdState {
    @JvmField var index: Int = 0
    @JvmField var applicationId: Char = '\u0000'
    @JvmField var outline0: Int = 0
}

fun setApplicationId(): ApplicationIdState = ApplicationIdState()
