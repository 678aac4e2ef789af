/*
 * Binds banner ads: each row loads the ad's cover image and, on tap, acts on ad.Type by parsing
 * ad.Url. Type 6 opens a pack detail screen, type 2 the in-app browser, type 5 hands the link to
 * the system with ACTION_VIEW, and type 1 or any other type does nothing.
 */
package com.kk.biaoqing.ui.plaza;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.R;
import com.kk.biaoqing.storage.beans.Ad;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;
import com.kk.biaoqing.ui.web.WebBrowserActivity_;
import com.kk.biaoqing.utils.FrescoUtil;

import java.net.URLDecoder;
import java.util.List;

public class WCBannerAdapter extends BaseQuickAdapter<Ad, BaseViewHolder> {


    public WCBannerAdapter(@Nullable List<Ad> data) {
        super(R.layout.list_banner_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Ad ad) {
        String url = ad.CoverImage;
        SimpleDraweeView bannerView = baseViewHolder.getView(R.id.bannerItemView);
        FrescoUtil.loadImage(bannerView, url);
        bannerView.setOnClickListener(v -> {
            try {
                switch (ad.Type) {
                    case 6:
                        // The piece after the first '=' must be a numeric pack id, e.g. a Url
                        // ending "?id=42" opens id 42.
                        String id = ad.Url.split("=")[1];
                        WeChatDetailActivity_.intent(mContext).setId(Integer.parseInt(id)).setSource(1).start();
                        break;
                    case 2:
                        String webUrl = ad.Url.split("url=")[1];
                        WebBrowserActivity_.intent(mContext).url(URLDecoder.decode(webUrl)).start();
                        break;
                    case 5:
                        // Without "url=" in the Url, index 1 is out of bounds; that exception,
                        // like a bad number or an unresolvable intent, is caught below and only
                        // printed.
                        String link = ad.Url.split("url=")[1];
                        link = URLDecoder.decode(link);
                        Uri uri = Uri.parse(link);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The new-task flag lets startActivity work even when mContext is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        break;
                    case 1:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}
