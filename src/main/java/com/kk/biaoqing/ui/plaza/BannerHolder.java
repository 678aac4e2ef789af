/*
 * Builds and binds one banner slide for a banner library's holder interface. createView inflates
 * the item layout and keeps its image view, and onBind loads the ad's cover image into that view
 * and sets a click action chosen by the ad's Type. Type 6 opens the emotion detail screen, type 5
 * hands the decoded "url=" value to any app that can view it, and type 2 opens the in-app browser
 * with that value. Any other Type gives a click that does nothing.
 */
package com.kk.biaoqing.ui.plaza;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.R;
import com.kk.biaoqing.storage.beans.Ad;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;
import com.kk.biaoqing.ui.web.WebBrowserActivity_;
import com.kk.biaoqing.utils.FrescoUtil;
import com.ms.banner.holder.BannerViewHolder;

import java.net.URLDecoder;

public class BannerHolder implements BannerViewHolder<Ad> {

    /**
     * Set by createView and used by each later onBind, so createView must run first on the same
     * holder.
     */
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        View root = View.inflate(context, R.layout.list_banner_item, null);
        imageView = root.findViewById(R.id.bannerItemView);
        // Returns the image view itself rather than the inflated root, so the root layout serves
        // only to find it.
        return imageView;
    }

    @Override
    public void onBind(final Context context,int position, final Ad data) {
        FrescoUtil.loadImage(imageView, data.CoverImage);

        imageView.setOnClickListener(v -> {
            try {
                switch (data.Type) {
                    case 6: {  // 表情广告
                        // Takes the text after the first '=', so a Url like "a?id=42" gives "42".
                        // With no '=' the index fails, and with "a?id=42&b=1" it gives "42&b",
                        // which parseInt rejects.
                        String emotionId = data.Url.split("=")[1];
                        WeChatDetailActivity_.intent(context).setId(Integer.parseInt(emotionId)).setSource(1).start();
                    } break;

                    case 5: {
                        String url = data.Url.split("url=")[1];
                        url = URLDecoder.decode(url);

                        Uri uri = Uri.parse(url);

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Needed because the context may not be an Activity, and starting an
                        // activity from another kind of context without this flag fails.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } break;
                    case 2:{ // 网页

                        String url = data.Url.split("url=")[1];
                        WebBrowserActivity_.intent(context)
                                .url(URLDecoder.decode(url))
                                .start();

                    } break;
                }

            }catch (Exception e){
                // A failure in a click, such as a malformed Url or no app for the view intent, is
                // only printed, so the tap has no effect.
                e.printStackTrace();
            }
        });

    }
}
