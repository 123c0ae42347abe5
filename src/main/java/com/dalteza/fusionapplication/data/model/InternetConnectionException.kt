package com.dalteza.fusionapplication.data.model

import java.io.IOException

/** No network connection (status code 1501). */
class InternetConnectionException(override val message: String) : IOException(message)
