/*
 * Builds cache-directory paths under the app's cache folder for chat, media, thumbnails and video
 * recording. Each path is the cache directory plus a constant that starts with a slash, so a
 * protocol folder becomes "<cache>/Angler2/Protocol/". The top-level values here are set up
 * together on first access, which reads the cache directory, so BaseApplication.application must
 * already be set by then.
 */
package com.fenvirio.util

import com.fenvirio.base.BaseApplication
import java.io.File

const val CATCHES_ROOT_PATH = "/Angler2/"
const val CATCHES_CHAT_PATH = "/Angler2/Chat/"
const val OTHER_FILE = "/Angler2/Other/"
const val ImageTemp = "/Angler2/ImageTemp/"
const val Pictures_Path = "/Angler2/pictures/"

val CACHE_ROOT: String by lazy {
    BaseApplication.application.cacheDir.path
}

val CatchesRootPath = File(CACHE_ROOT + CATCHES_ROOT_PATH)

val PROTOCOL_PATH = CACHE_ROOT + CATCHES_ROOT_PATH + "Protocol/"

//聊天保存路径配置，变量相关待定
const val CHAT_VAR0 = "im"
const val CHAT_VAR1 = "angler"
val CHAT_SESSION_CACHE = CACHE_ROOT + CATCHES_CHAT_PATH + "SessionCache"
val CAPTURE_VIDEO = CACHE_ROOT + CATCHES_CHAT_PATH + "CaptureVideo"

//视频截取缩略图
val VIDEO_THUMBNAIL = CACHE_ROOT + CATCHES_ROOT_PATH + "VideoThumbnail"
val VIDEO_THUMBNAIL_TEMP = CACHE_ROOT + CATCHES_ROOT_PATH + "VideoThumbnail/temp"
//声音缓存
val CHAT_VOICE = CACHE_ROOT + CATCHES_ROOT_PATH + "voice"
//视频缓存
val CHAT_VIDEO = CACHE_ROOT + CATCHES_ROOT_PATH + "video"
//相机模块
val VIDEO_STORAGE_DIR = CACHE_ROOT + "/ShortVideo/"
//原片拍摄缓存路径
val RECORD_FILE_PATH = VIDEO_STORAGE_DIR + "v_" + System.currentTimeMillis() + ".mp4"
//美颜渲染生成路径
val EDITED_FILE_PATH = VIDEO_STORAGE_DIR + "v_edited" + System.currentTimeMillis() + ".mp4"
