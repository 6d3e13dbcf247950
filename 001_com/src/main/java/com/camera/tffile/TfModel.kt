package com.camera.tffile

import android.graphics.Bitmap
import com.camera.entitys.CategoryRecognition
import java.io.File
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

        // Rot90Op turns counter-clockwise by quarter turns, so the negated quotient turns the
        // image back by rotateDegrees: 90 gives -1 and 270 gives -3. Integer division drops any
        // remainder, so 45 gives 0 and the image is not rotated.
        val imageProcessor: ImageProcessor = ImageProcessor.Builder()
            .add(
                Rot90Op(
                    -rotateDegrees / 90
                )
            )
            .build()
        // Preprocess the image and convert it into a TensorImage for classification.
        val tensorImage: TensorImage = imageProcessor.process(TensorImage.fromBitmap(bitmap))
        return process(tensorImage)
    }

    /**
     * 计算
     */
    private fun process(image: TensorImage): List<CategoryRecognition> {
        val classificationResults = imageClassifier.classify(image)
        // Recycle only after classify has read the pixels; the image's bitmap cannot be used after
        // this.
        image.bitmap.recycle()
        // Only the first result's categories are kept, and an empty result list throws here.
        val categories = classificationResults.first().categories
        val recognitions: MutableList<CategoryRecognition> = ArrayList()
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
        // The classifier cannot classify after this, so call it only once no more process calls
        // will follow.
        imageClassifier.close()
    }

    companion object {
        /**
         * Number of threads the classifier may use per inference.
         */
        private const val NUM_THREADS = 2

        /**
         * 读模型的构造类
         */
        fun newInstance( modelPath: String): TfModel {
                return TfModel(modelPath)
        }
    }

    init {
        // An empty path throws here, before any file is opened.
        SupportPreconditions.checkNotEmpty(
            modelPath,
            "Model path in the asset folder cannot be empty."
        )

        // Initialization
        val optionsBuilder = ImageClassifier.ImageClassifierOptions.builder()
        val baseOptionsBuilder = BaseOptions.builder().setNumThreads(NUM_THREADS)
        optionsBuilder.setBaseOptions(baseOptionsBuilder.build())
        // modelPath is opened as a plain file path, not looked up among assets.
        imageClassifier = ImageClassifier.createFromFileAndOptions(
            File(modelPath),
            optionsBuilder.build()
        )
    }
}
