package com.camera.entitys

/**
 * Description : TF Lite 检测项东西
 */
data class CategoryRecognition (
    val index:Int = 0,
    val label: String,
    val displayName: String,
    val score : Float
)
