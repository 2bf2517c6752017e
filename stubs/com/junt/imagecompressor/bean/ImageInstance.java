// Stand-in for the ImageCompressor library (com.junt.imagecompressor)'s ImageInstance: one input image and, once compressed, its output file.
package com.junt.imagecompressor.bean;

public class ImageInstance {
    private final String inputPath;
    private String outPutPath;

    public ImageInstance(String inputPath) {
        this.inputPath = inputPath;
    }

    public String getInputPath() {
        return inputPath;
    }

    public String getOutPutPath() {
        return outPutPath;
    }

    public void setOutPutPath(String outPutPath) {
        this.outPutPath = outPutPath;
    }
}
