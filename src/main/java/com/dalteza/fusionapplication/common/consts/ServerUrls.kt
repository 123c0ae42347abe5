/*
 * Gives one base URL per region, each ending in "/app/"; IN uses the host "india" rather than
 * "in".
 */
package com.dalteza.fusionapplication.common.consts

enum class ServerUrls(val key:String){
    US("https://us.app-platform.example/app/"),
    EU("https://eu.app-platform.example/app/"),
    AU("https://au.app-platform.example/app/"),
    SG("https://sg.app-platform.example/app/"),
    UK("https://uk.app-platform.example/app/"),
    IN("https://india.app-platform.example/app/")
}
