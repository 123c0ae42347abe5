/*
 * Receives the URL of an image the user tapped.
 */
package com.dalteza.fusionapplication.feature.customfields.view.qrscanner

fun interface ImageTappedListener {
    fun onImageTapped(imageUrl: String)
}
