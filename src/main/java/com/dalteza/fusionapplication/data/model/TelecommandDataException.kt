/*
 * IOException that pairs a message with the telecommand payload behind it.
 */
package com.dalteza.fusionapplication.data.model

import java.io.IOException

data class TelecommandDataException(override val message: String, val data: TelecommandData) : IOException()
