/*
 * Runs a TF Lite image classifier loaded from a model file on disk, and manages versioned zipped
 * models unpacked under the app cache folder. A model zip from assets or from a download goes
 * through releaseTargetModelFile, which empties the version folder, unzips into it, then writes a
 * "complete" marker. lastFolder picks the highest numeric version that has the marker, so
 * half-unpacked folders are skipped. lastModelPath turns that folder into model and mapping paths
 * for TfModel.newInstance. Then process is called per bitmap, and close is called once at the end.
 */
package com.camera.tffile

import android.content.Context
import android.graphics.Bitmap
import com.camera.entitys.CategoryRecognition
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream
import org.tensorflow.lite.support.common.internal.SupportPreconditions
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.Rot90Op
import org.tensorflow.lite.task.core.BaseOptions
import org.tensorflow.lite.task.vision.classifier.ImageClassifier

/**
 * Description : Tensorflow Lite 图片分类模型封装
 */
class TfModel private constructor(modelPath: String) {

    /**
     * 这里只列出 ImageClassifier，如果还需要另外不同任务的，自行参阅官方文档去集成自己的模型
     *
     * Object Detector 看 https://www.tensorflow.org/lite/inference_with_metadata/task_library/object_detector#performing_inference_in_mobile_apps
     * object CategoryRecognition detect http://tensorflow.google.cn/lite/inference_with_metadata/task_library/image_classifier
     * Image segmentation http://tensorflow.google.cn/lite/inference_with_metadata/task_library/image_segmenter
     * BERT question answerer http://tensorflow.google.cn/lite/inference_with_metadata/task_library/bert_question_answerer
     * Natural language classifier http://tensorflow.google.cn/lite/inference_with_metadata/task_library/nl_classifier
     * Advanced cases: http://tensorflow.google.cn/lite/inference_with_metadata/task_library/overview#example_applications
     */
    private val imageClassifier: ImageClassifier

    /**
     * 图片预览角度问题
     */
    fun process(bitmap: Bitmap, rotateDegrees: Int): List<CategoryRecognition> {

        // Rot90Op turns counter-clockwise by k quarter turns, so negating undoes the preview
        // rotation: 90 gives -1 (one clockwise turn) and 270 gives -3; 45 truncates to 0.
        val imageProcessor: ImageProcessor = ImageProcessor.Builder()
            .add(
                Rot90Op(
                    -rotateDegrees / 90
                )
            )
            .build()
        // Preprocess the image and convert it into a TensorImage for classification.
        val tensorImage: TensorImage = imageProcessor.process(TensorImage.fromBitmap(bitmap))
        // Classifies the rotated image through the private overload.
        return process(tensorImage)
    }

    /**
     * 计算
     */
    private fun process(image: TensorImage): List<CategoryRecognition> {
        // classify returns one Classifications entry per classification head.
        val classificationResults = imageClassifier.classify(image)
        // Frees the image's bitmap once classification is done, so the TensorImage cannot be used
        // afterwards.
        image.bitmap.recycle()
        // Only the first head's categories are used; an empty result throws
        // NoSuchElementException.
        val categories = classificationResults.first().categories
        val recognitions: MutableList<CategoryRecognition> = ArrayList()
        // Copies each category in the order the classifier returned it, keeping index, label,
        // display name and score.
        for (category in categories) {
                recognitions.add(
                    CategoryRecognition(
                        category.index,
                        category.label,
                        category.displayName,
                        category.score
                    )
                )
        }
        return recognitions
    }

    /**
     * 收尾工作
     */
    fun close(){
        // Releases the classifier's native resources; process must not be called afterwards.
        imageClassifier.close()
    }

    companion object {
        /**
         * Inference thread count passed to BaseOptions.
         */
        private const val NUM_THREADS = 2

        /**
         * 读模型的构造类
         */
        fun newInstance( modelPath: String): TfModel {
                // Only way to build a TfModel, since the constructor is private.
                return TfModel(modelPath)
        }
    }

    init {
        // Rejects an empty path before any loading starts.
        SupportPreconditions.checkNotEmpty(
            modelPath,
            "Model path in the asset folder cannot be empty."
        )

        // Initialization
        val optionsBuilder = ImageClassifier.ImageClassifierOptions.builder()
        val baseOptionsBuilder = BaseOptions.builder().setNumThreads(NUM_THREADS)
        optionsBuilder.setBaseOptions(baseOptionsBuilder.build())
        // Loads from a filesystem path, not from assets; other classifier options keep their
        // library defaults.
        imageClassifier = ImageClassifier.createFromFileAndOptions(
            File(modelPath),
            optionsBuilder.build()
        )
    }
}


/**
 * Marker file written only after a version folder is fully unzipped.
 */
private const val TF_MODEL_COMPLETE_FILE = "complete"
/**
 * Prefix for asset zip names and the name of the cache subfolder.
 */
const val TF_MODEL_FILE = "tfmodel"
private const val TP_MODEL_MAPPING = "mapping.json"
private const val TP_MODEL_MODEL = "model.tflite"

/**
 * Canonical path of cacheDir/tfmodel; resolving it can throw IOException.
 */
val Context.TF_MODEL_FOLDER: String
    @Throws(IOException::class)
    get() = File(cacheDir, TF_MODEL_FILE).canonicalPath

/**
 * Takes the first run of digits: "tfmodel_12.zip" gives "12", "tfmodel_1.2.zip" gives "1"; a name
 * with no digits throws.
 */
@Throws(IllegalAccessException::class)
private fun String.matchVersion(): String =
    "\\d+".toRegex().find(this)?.value ?: throw (IllegalAccessException("模型文件命名错误 , 应该命名为 tfmodel_版本号.zip(rar)"))

//将assets里的zip解压到小模型文件夹里
fun Context.releaseAssetsModelFile() {
    val assetsList = assets.list("")
    // If several assets start with the prefix, the order of the asset list decides which one is
    // used.
    val modelName = assetsList?.firstOrNull { it.startsWith(TF_MODEL_FILE) }
    if (modelName == null) throw FileNotFoundException("请在assets里放入模型文件压缩包")
    val version = modelName.matchVersion()
    val inputStream = assets.open(modelName)
    releaseTargetModelFile(version, inputStream)
}

//将下载的zip解压到对应版本的文件夹 且覆盖之前 且只留下最近两次
@Throws(IOException::class, IllegalAccessException::class)
fun Context.releaseDownloadModelFile(file: File) {
    val fileName = file.name
    val version = fileName.matchVersion()
    val inputStream = FileInputStream(file)
    releaseTargetModelFile(version, inputStream)
    // Runs after the release, so the folder exists here; plain files such as downloaded zips from
    // tfModelZip are removed.
    val modelFolderList = File(TF_MODEL_FOLDER).listFiles()!!
    modelFolderList.filter { it.isFile }.forEach { it.delete() }
    val modelFolders = modelFolderList.filter { it.isDirectory }
        .toTypedArray()
    // Newest modification time comes first and only the first two folders survive, so retention
    // goes by time while lastFolder chooses by version number.
    modelFolders.sortByDescending { it.lastModified() }
    if (modelFolders.size > 2) {
        modelFolders.toList()
            .subList(2, modelFolders.size)
            .forEach { it.deleteRecursively() }
    }
}

@Throws(IOException::class, IllegalAccessException::class)
fun Context.releaseTargetModelFile(version: String, inputStream: InputStream) {
    val targetModelFolder = File(TF_MODEL_FOLDER, version)
    // Clearing first keeps files and a stale marker from an earlier unpack of the same version
    // from mixing in.
    targetModelFolder.deleteRecursively()
    targetModelFolder.mkdirs()// 做好清除后 删文件夹 再重建
    releaseZipFile(targetModelFolder.path, inputStream)
    // Written last, so an interrupted unzip leaves no marker and lastFolder skips the folder.
    createCompleteFile(targetModelFolder)
}

// 取版本号最大且已解压完成的模型文件夹
@Throws(IOException::class)
fun Context.lastFolder(): File {
    val file = File(TF_MODEL_FOLDER)
    var fileNames = file.list()
    // A missing or empty model folder triggers a one-time release from assets.
    if (fileNames.isNullOrEmpty()) {
        releaseAssetsModelFile()
        fileNames = file.list()
    }
    // Sorts by numeric value, so "10" ranks above "9"; non-numeric names map to null and sort
    // last.
    fileNames!!.sortByDescending { it.toBigIntegerOrNull() }
    return fileNames.map { File(file, it) }
        .filter { it.isDirectory }
        .first { File(it, TF_MODEL_COMPLETE_FILE).exists() }
}

@Throws(IOException::class)
fun Context.lastModelPath(): Triple<String, String, String> {
    // Returns the version name, the model.tflite path and the mapping.json path.
    val lastFolder = lastFolder()
    return Triple(
        lastFolder.name,
        File(lastFolder, TP_MODEL_MODEL).path,
        File(lastFolder, TP_MODEL_MAPPING).path
    )
}

fun releaseZipFile(targetDirPath: String, inputStream: InputStream) {
    ZipInputStream(BufferedInputStream(inputStream)).use { zis ->
        try {
            // Ends when nextEntry returns null; entries whose resolved path falls outside the
            // target folder are skipped.
            generateSequence { zis.nextEntry }
                .filter { entry ->
                    // 只解压目标文件夹内的条目，防止路径穿越
                    File(targetDirPath, entry.name).canonicalPath.startsWith(targetDirPath + File.separator)
                }.forEach { entry ->
                    val file = File(targetDirPath, entry.name)
                    if (entry.isDirectory) {
                        file.mkdirs()
                    } else {
                        file.parentFile?.mkdirs()
                        // read returns -1 at the end of the current entry, so each file gets
                        // exactly its entry's bytes.
                        BufferedOutputStream(FileOutputStream(file), 8 * 1024).use { bos ->
                        val buffer = ByteArray(8 * 1024)
                        generateSequence { zis.read(buffer) }
                            .takeWhile { it != -1 }
                            .forEach { bos.write(buffer, 0, it) }
                        }
                    }
                }
        } finally {
            // Closes the stream even when writing fails.
            zis.closeEntry()
            zis.close()
        }
    }
}

@Throws(IOException::class, IllegalAccessException::class)
private fun createCompleteFile(folder: File) {
    // Throws if the folder is missing or is a plain file.
    if (!folder.isDirectory) throw IllegalAccessException("请确保该文件是个文件夹")
    File(folder, TF_MODEL_COMPLETE_FILE).createNewFile()

}

/**
 * The "tfmodel_<version>.zip" name is one matchVersion can parse back into its version.
 */
@Throws(IOException::class)
fun Context.tfModelZip(version: String): File =
    File(TF_MODEL_FOLDER, "$TF_MODEL_FILE" + "_" + version + ".zip")
