package com.dalteza.fusionapplication.utility.extensions

/**
 * Guard exception allowing to execute some code when an exception is expected
 * inside a try-catch block.
 *
 * @property guardBroken Function to be executed when an exception occurs.
 */
class GuardedException(val guardBroken: () -> Any) : Exception()
