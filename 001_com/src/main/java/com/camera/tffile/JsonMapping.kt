/*
 * Reads a mapping file as UTF-8 text and parses it with Gson into Json.
 */
package com.camera.tffile

import com.camera.entitys.Json
import com.google.gson.Gson
import java.io.File
import java.io.InputStreamReader

/**
 * 读取映射 json 文件并解析
 */
fun readMappingJson(filePath: String): Json {
    val jsonStr = readFile(filePath)
    return Gson().fromJson(jsonStr, Json::class.java)
}

fun readFile(filePath: String, defaultReturn: String = ""): String {
    // Opening the stream happens before the try, so a missing file throws rather than returning
    // defaultReturn.
    val file = File(filePath)
    val inputStreamReader = InputStreamReader(file.inputStream(), kotlin.text.Charsets.UTF_8)
    return try {
        val readText = inputStreamReader.readText()
        inputStreamReader.close()
        return readText
    } catch (ex: Exception) {
        // Only read failures inside the try reach this branch.
        defaultReturn
    }
}
