package com.dalteza.fusionapplication.di

import javax.inject.Qualifier

/** The host REST API's client and Retrofit. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class HostApis

/** The elevator (lift) API's base URL, client and Retrofit. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class Braxos

/** The visitor (SINE) API's base URL, client and Retrofit. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class Sine
