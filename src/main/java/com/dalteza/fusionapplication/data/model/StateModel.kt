package com.dalteza.fusionapplication.data.model

import android.os.Parcelable
import com.dalteza.fusionapplication.data.model.response.Building
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmField

/*
A state with the list of its buildings.
 */
@Parcelize
class StateModel(@JvmField val stateName: String, @JvmField val buildingList: ArrayList<Building>) : Parcelable
