/*
 * Lists three font weights: regular, semi-bold and bold.
 */
package com.dalteza.fusionapplication.utility

enum class FontWeight {
    REGULAR,
    SEMI_BOLD,
    BOLD
}
