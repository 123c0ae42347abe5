package com.dalteza.fusionapplication.feature.ordering.utils

object OrderingConsts {
    /**
     * Two spellings of midnight in time strings; 24:00 marks the end of a day.
     */
    const val MIDNIGHT = "0:00"
    const val TWENTY_FOUR_O_CLOCK = "24:00"

    /**
     * Changing any key value breaks data stored or passed under the old key.
     */
    const val PRODUCT_KEY = "Product"
    const val PRODUCT_COUNT_KEY = "Product_Count"
    const val PRODUCT_SIZE_KEY = "Product_Size"
    const val PRODUCT_GUID_KEY = "Product_Guid"
    const val PRODUCT_INCOMPLETE = "Product_Incomplete"
    const val ATTRIBUTES_KEY = "attributes"
    const val CATEGORY_KEY = "Category"
    const val CATEGORY_INDEX_KEY = "CategoryIndex"
    const val OPTION_INDEX_KEY = "OptionIndex"
    const val VENDOR_NAME_KEY = "VendorName"
    const val VENDOR_ID_KEY = "VendorId"
    const val ORDER_HISTORY_KEY = "OrderHistory"
    const val ORDER_NUMBER_KEY = "OrderNumber"
    const val TITLE_KEY = "Title"
    const val VENDOR_KEY = "vendor_key"

    /**
     * Compared against ProductAttribute.name, like "original_price" in FoodAndBevUtil.
     */
    const val ATTRIBUTE_CALORIES = "total_calories"
    const val ATTRIBUTE_FAT = "total_fat"
    const val ATTRIBUTE_PROTEIN = "total_protein"
    const val ATTRIBUTE_CARB = "total_carb"
    const val ATTRIBUTE_WEIGHT = "weight"

    // Reorder status: the order in history is available to reorder
    const val REORDER_AVAILABLE = "0"

    // Reorder status: the order in history has a price mismatch
    const val REORDER_PRICE_MISMATCH = "1"

    // Reorder status: the order in history has missing items
    const val REORDER_MISSING_ITEMS = "2"

    // Indicates that a Product is unavailable
    const val UNAVAILABLE = "0"

    // Indicates that a Product is available
    const val AVAILABLE = "1"
}
