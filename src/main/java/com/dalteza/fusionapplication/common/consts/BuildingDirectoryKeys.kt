/*
 * Each tab constant carries a lowercase key. Callers match against key, not the constant's name,
 * which differs in case.
 */
package com.dalteza.fusionapplication.common.consts

/** Tab keys of the building directory, compared ignoring case. */
enum class BuildingDirectoryKeys(val key: String) {
    DIRECTORY("directory"),
    CONTACTS("contacts"),
    AMENITIES("amenities"),
    MAP("map"),
    FLOOR_PLANS("floor_plans")
}
