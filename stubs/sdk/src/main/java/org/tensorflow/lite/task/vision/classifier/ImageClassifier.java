// Stand-in for TensorFlow Lite Task Vision (org.tensorflow.lite.task.vision), whose native library cannot load under Robolectric: plain, the classifier recognises nothing.
package org.tensorflow.lite.task.vision.classifier;

import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.task.core.BaseOptions;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** Runs no model: every image gives one result head with no categories. */
public class ImageClassifier {
    private ImageClassifier() {
    }

    public static ImageClassifier createFromFileAndOptions(File modelFile, ImageClassifierOptions options) throws IOException {
        return new ImageClassifier();
    }

    public List<Classifications> classify(TensorImage image) {
        return Collections.singletonList(new Classifications(Collections.emptyList(), 0));
    }

    public void close() {
    }

    public static class ImageClassifierOptions {
        private final BaseOptions baseOptions;

        private ImageClassifierOptions(BaseOptions baseOptions) {
            this.baseOptions = baseOptions;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private BaseOptions baseOptions;

            public Builder setBaseOptions(BaseOptions baseOptions) {
                this.baseOptions = baseOptions;
                return this;
            }

            public ImageClassifierOptions build() {
                return new ImageClassifierOptions(baseOptions);
            }
        }
    }
}
