/*
 * Parcelable species result carrying an id, a confidence rate and an optional name.
 */
package com.camera.entitys

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecogniseSpecies(
    val speciesId: Long,// id
    val rate: Double, //置信度
    val speciesName: String?,//名字
    @Deprecated("暂时没用") val rankName: String?
):Parcelable
