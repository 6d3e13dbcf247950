// Stand-in for TensorFlow Lite Task Vision (org.tensorflow.lite.task.vision), whose native library cannot load under Robolectric: plain, the classifier recognises nothing.
package org.tensorflow.lite.task.vision.classifier;

import org.tensorflow.lite.support.label.Category;

import java.util.List;

public class Classifications {
    private final List<Category> categories;
    private final int headIndex;

    public Classifications(List<Category> categories, int headIndex) {
        this.categories = categories;
        this.headIndex = headIndex;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
