package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Stand-in for Mobile Vision's Detector (com.google.android.gms.vision): no recognizer runs here.
 * Its processor receives whatever detections a caller hands to {@link #handDetections}.
 */
public class Detector<T> {

    public Processor<T> processor;

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    /** The items found in one frame, by id. */
    public static class Detections<T> {
        public final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /**
     * The stand-in's way in: a caller (a test) hands the detections of a frame, and the processor,
     * if one is set, receives them as a recognizer would deliver them.
     */
    public void handDetections(Detections<T> detections) {
        if (processor != null) {
            processor.receiveDetections(detections);
        }
    }

    public void release() {
    }
}
