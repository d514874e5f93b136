// Stand-in for Fresco 1.x (com.facebook.fresco), whose image pipeline is native (SoLoader) and does
// not load on the JVM: the entry point that makes controller builders.
package com.facebook.drawee.backends.pipeline;

public class Fresco {
    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
