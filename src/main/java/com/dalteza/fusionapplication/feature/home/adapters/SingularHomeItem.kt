/*
 * Marker interface with no members, implemented by the single-content and single-event rows.
 */
package com.dalteza.fusionapplication.feature.home.adapters

interface SingularHomeItem
