/*
 * Loads images into a SimpleDraweeView through Fresco. Each load builds a request for the URI and
 * a controller that receives the view's current controller for reuse, then installs that
 * controller on the view. The aspect-ratio variant also attaches a listener that resizes the view
 * to each image it receives. A separate helper sets the item background drawable.
 */
package com.kk.biaoqing.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kk.biaoqing.R;

public class FrescoUtil {
    /**
     * Animated images start playing on their own, and a failed load can be retried by tapping.
     */
    private static void loadUri(SimpleDraweeView simpleDraweeView, Uri uri) {
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        .build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        AbstractDraweeController pipelineDraweeController = builder.setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController())
                .setAutoPlayAnimations(true)
                .setTapToRetryEnabled(true)
                .build();
        simpleDraweeView.setController(pipelineDraweeController);
    }

    /**
     * @param direct    是否直接用 setImageURI 加载
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView, Uri uri, boolean direct) {
        // setImageURI does not get the autoplay and tap-to-retry settings that loadUri adds.
        if (direct) {
            simpleDraweeView.setImageURI(uri);
        } else {
            loadUri(simpleDraweeView, uri);
        }
    }

    public static void loadImage(SimpleDraweeView simpleDraweeView, String url) {
        // A null or empty url leaves the view unchanged, so it keeps whatever image it showed.
        if (!TextUtils.isEmpty(url)) {
            loadImage(simpleDraweeView, Uri.parse(url), false);
        }
    }

    public static void setItemBackground(SimpleDraweeView simpleDraweeView, boolean yellow) {
        simpleDraweeView.getHierarchy().setBackgroundImage(ContextCompat.getDrawable(simpleDraweeView.getContext(), yellow ? R.drawable.ap_simpledraweeview_shape_list_yellow : R.drawable.ap_simpledraweeview_shape_list));
    }

    /**
     * With height set to WRAP_CONTENT, the view keeps its width and takes its height from the
     * ratio. A 400 by 200 image gives 2.0, so a 300 px wide view becomes 150 px tall. Null info
     * changes nothing.
     */
    private static void adjustAspectRatio(final SimpleDraweeView simpleDraweeView, @Nullable ImageInfo imageInfo) {
        if (imageInfo != null) {
            ViewGroup.LayoutParams lp = simpleDraweeView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            simpleDraweeView.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
        }
    }

    public static void loadImageWithAspectRatio(final SimpleDraweeView simpleDraweeView, final String url) {
        // Also runs on intermediate images, so a progressive image resizes the view before its
        // final version arrives.
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                adjustAspectRatio(simpleDraweeView, imageInfo);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                adjustAspectRatio(simpleDraweeView, imageInfo);
            }
        };
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        AbstractDraweeController controller = builder.setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController())
                .setControllerListener(controllerListener)
                .build();
        simpleDraweeView.setController(controller);
    }
}
