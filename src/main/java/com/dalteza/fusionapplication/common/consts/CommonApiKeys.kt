/*
 * Names the keys read from a common API response: status, code, messages and data.
 */
package com.dalteza.fusionapplication.common.consts

enum class CommonApiKeys (val key:String){
    STATUS("status"),
    STATUS_CODE("status_code"),
    MESSAGE("msg"),
    ERROR_MESSAGE("error_msg"),
    DATA("data")
}
