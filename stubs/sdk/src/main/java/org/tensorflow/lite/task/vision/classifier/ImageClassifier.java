// Stand-in for TensorFlow Lite Task Vision (org.tensorflow.lite.task.vision), whose native library cannot load under Robolectric: plain, the classifier recognises nothing; a test may set what it recognises.
package org.tensorflow.lite.task.vision.classifier;

import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.label.Category;
import org.tensorflow.lite.task.core.BaseOptions;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** Runs no model: every image gives one result head with the categories in {@link #recognised} (none unless a test sets them). */
public class ImageClassifier {
    /** The categories every image gets, best first, as a real model gives one per label; set by tests only. */
    public static List<Category> recognised = Collections.emptyList();

    private ImageClassifier() {
    }

    public static ImageClassifier createFromFileAndOptions(File modelFile, ImageClassifierOptions options) throws IOException {
        return new ImageClassifier();
    }

    public List<Classifications> classify(TensorImage image) {
        return Collections.singletonList(new Classifications(recognised, 0));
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
