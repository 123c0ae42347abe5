/*
 * Contract for spinner items, each giving the title text it shows.
 */
package com.dalteza.fusionapplication.customview.spinner

interface SpinnerModel {
    val itemTitle: String
}
