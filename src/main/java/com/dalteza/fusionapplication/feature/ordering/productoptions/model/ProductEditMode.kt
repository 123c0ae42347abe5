/*
 * Two modes, ADD and UPDATE, for editing a product's options.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions.model

enum class ProductEditMode { ADD, UPDATE }
