/*
 * Holds a grid cell's image view and check mark so recycled cells skip findViewById.
 */
package com.kk.biaoqing.ui.wechat;

import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

class PictureViewHolder {
    SimpleDraweeView image;
    ImageView checkMark;
}
