/*
 * A single-method function type; each implementation decides how it handles null input.
 */
package com.mellarel.security.mobileaccess;

/**
 * Maps one value to another (a cursor row to an object).
 */
interface Mapping<TFrom, TTo> {
    TTo map(TFrom from);
}
