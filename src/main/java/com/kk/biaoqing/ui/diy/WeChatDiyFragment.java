/*
 * Runs the DIY tab: it loads the category list off the UI thread, shows it as tabbed pages, and
 * leads the user from a camera shot or album pick through a crop screen to the edit screen.
 * onCreate fills the @Inject fields from MainActivity's object graph, and onResume calls onRetry
 * while no categories are loaded. onRetry starts fetchCategories when the API is ready, and the
 * result comes back to showCategoryResult on the UI thread through the WeChatDiyFragment_
 * subclass. The photo flow runs through onActivityResult: a camera or album result starts a crop,
 * and the crop result opens WeChatDiyEditActivity with cropOutputUri, which is kept in the saved
 * state.
 */
package com.kk.biaoqing.ui.diy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.kk.biaoqing.R;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.ConfigHelper;
import com.kk.biaoqing.base.DisplayHelper;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.storage.beans.DiyCategory;
import com.kk.biaoqing.storage.beans.DiyCategoryData;
import com.kk.biaoqing.storage.beans.DiyCategoryResult;
import com.kk.biaoqing.ui.base.MyExProgressFragment;
import com.kk.biaoqing.ui.base.viewpaper.PagerSlidingTabStrip;
import com.kk.biaoqing.ui.wechat.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Diy主页面
 */
@EFragment
public class WeChatDiyFragment extends MyExProgressFragment {
    // 请求相机
    private static final int REQUEST_CAMERA = 0;
    // 请求图库
    private static final int REQUEST_ALBUM = 1;
    // 请求裁剪
    private static final int REQUEST_CROP = 2;

    /**
     * The subclass binds these from the ids tabStrip, vpPager and llCamera once the view exists;
     * they are null before that and after the view is destroyed.
     */
    @ViewById
    PagerSlidingTabStrip tabStrip;
    @ViewById
    ViewPager viewPager;
    @ViewById
    LinearLayout cameraLayout;

    /**
     * injectFromActivity sets these four fields in onCreate, and the members-injection binding
     * then fills the superclass fields too, so they can be used from onCreate on.
     */
    @Inject
    EmotionApi emotionApi;
    @Inject
    ConfigHelper configHelper;
    @Inject
    UmengHelper umengHelper;
    @Inject
    ToastHelper toastHelper;

    /**
     * Built on the first camera click and reused for later clicks.
     */
    private PopupWindow popupWindow;
    private MainActivity activity;
    /**
     * The file the crop screen writes to; startCrop sets it, the saved state keeps it, and the
     * crop result reads it.
     */
    private Uri cropOutputUri;
    /**
     * Stays null until a load succeeds; onResume treats null as the signal to load again, and the
     * pager adapter reads this list.
     */
    private ArrayList<DiyCategory> categories;

    /**
     * The last API response, written on the background thread and read by showCategories.
     */
    DiyCategoryResult categoryResult;


    /**
     * 调暗窗口背景
     */

    private void dimBackground(final float alpha) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // alpha is the amount of dimming: 0.3 gives a window alpha of 0.7, and 0 restores full
        // opacity of 1.
        layoutParams.alpha = 1 - alpha;
        window.setAttributes(layoutParams);
    }

    /**
     * 开启裁切
     */
    private void startCrop(Uri source) {
        // A new timestamped file for each crop keeps results separate. It must be set before the
        // crop activity starts, because the REQUEST_CROP result reads this field (kept in the
        // saved state).
        cropOutputUri = newCropUri();

        // The crop action is answered by whatever app on the device handles it; the extras ask for
        // a 1:1 square scaled to 480 by 480 pixels and written to cropOutputUri instead of being
        // returned as bitmap data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        // A content Uri needs a read grant before the crop app can open it; from Android 7 on the
        // camera photo is shared as a FileProvider content Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 展示分类
     */
    private void showCategories(List<DiyCategory> items) {
        // The list is rebuilt on each call, with two fixed tabs first, newest (sort 2) and then
        // hot (sort 1), both with id 0, followed by the server categories in their order.
        categories = new ArrayList<>();
        DiyCategory newCategory = new DiyCategory(0, getString(R.string.ap_diy_newest_emotion), 2);
        DiyCategory hotCategory = new DiyCategory(0, getString(R.string.ap_diy_hot_emotion), 1);
        categories.add(newCategory);
        categories.add(hotCategory);
        categories.addAll(categoryResult.Data.Items);

        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // Keeps every page alive offscreen so switching tabs does not recreate pages; with 5
        // server categories that is 7 pages held.
        viewPager.setOffscreenPageLimit(categories.size());
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * 生成裁切图片Uri
     */
    private Uri newCropUri() {
        // One new file per crop in the cache directory, told apart by the millisecond clock.
        return Uri.fromFile(new File(configHelper.getCacheDir(), "diy_crop_" + System.currentTimeMillis() + ".jpg"));
    }


    /**
     * 获取Diy的Uri
     */
    private Uri getDiyImageUri() {
        // Every photo reuses the single file diy.jpg, so each shot overwrites the last one; the
        // crop-result branch deletes it.
        File file = new File(configHelper.getCacheDir(), "diy.jpg");
        // Creates the cache directory if it is missing, so the camera app has somewhere to write.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // From Android 7 on, a file Uri cannot be handed to another app, so the file is shared
        // through FileProvider under this authority; earlier versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(getActivity(), "com.kk.biaoqing.TTFileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }


    /**
     * 注入
     */
    private void injectFromActivity() {
        // The cast assumes the host is MainActivity. The activity builds its graph only if it has
        // none yet, and the graph then fills this fragment's @Inject fields.
        activity = (MainActivity) getActivity();
        if (activity.getObjectGraph() == null) {
            activity.injectDependencies();
        }
        activity.getObjectGraph().inject(this);
    }


    /**
     * 打开相册
     */
    private void openAlbum() {
        umengHelper.onEvent(activity, "bqgc_diy_open_album");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 展示相机窗口
     */
    private void showCameraPopup() {
        // The listeners, the 120 dp width and the dismiss handling are set up on the first show
        // only.
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.ap_pop_camera_item, null);
            LinearLayout cameraItem = (LinearLayout) popupView.findViewById(R.id.llCamera);
            LinearLayout albumItem = (LinearLayout) popupView.findViewById(R.id.llAlbum);
            cameraItem.setOnClickListener(v -> {
                takePhoto();
                popupWindow.dismiss();
            });
            albumItem.setOnClickListener(v -> {
                openAlbum();
                popupWindow.dismiss();
            });

            popupWindow = new PopupWindow(popupView, DisplayHelper.dpToPx(activity, 120), LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // Setting a background drawable makes the outside-touch setting take effect, so a tap
            // outside dismisses the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            // Every dismissal, whether from an item or an outside tap, clears the dimming.
            popupWindow.setOnDismissListener(() -> dimBackground(0));
        }
        dimBackground(0.3f);
        // Drops down below the camera bar, shifted up by 16 dp.
        popupWindow.showAsDropDown(cameraLayout, 0, DisplayHelper.dpToPx(activity, -16));
    }


    /**
     * 调起相机
     */
    private void takePhoto() {
        // The camera is started only when external storage is mounted; otherwise a toast is shown
        // and nothing is started.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            umengHelper.onEvent(activity, "bqgc_diy_take_photo");
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Asks for the front camera through an extra that camera apps are free to ignore.
            takePhotoIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, getDiyImageUri());
            takePhotoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            startActivityForResult(takePhotoIntent, REQUEST_CAMERA);
        } else {
            toastHelper.show(R.string.ap_base_sdcard_not_exist);
        }
    }

    @UiThread
    void showCategoryResult(DiyCategoryResult result) {
        // Posted from the background: dropped once the fragment has left its screen.
        if (!isAdded()) {
            return;
        }
        // The loading state is cleared whatever the result; a null result, a non-zero Code or
        // missing Data leaves the pager empty and categories stays null, so the next onResume
        // tries again.
        setLoading(false);
        if (result != null) {
            if (result.Code == 0) {
                DiyCategoryData data = result.Data;
                if (data != null) {
                    showCategories(data.Items);
                }
            }
        }
    }


    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_wechat_diy_fragment, null);
    }

    @Override
    public void onRetry() {
        // When the API is not ready, only the progress view is shown and no request is made; a
        // later onResume tries again because categories is still null.
        if (emotionApi.isReady()) {
            showLoading(true);
            fetchCategories();
        } else {
            showProgress(true);
        }
    }

    /**
     * 展示进度
     */
    @UiThread
    @Override
    public void showProgress(boolean show) {
        // Overridden only to carry @UiThread, so fetchCategories can call it safely from its
        // background thread.
        super.showProgress(show);
    }

    @AfterViews
    void initViews(){
        // The loading view appears as soon as the views are bound; onResume then starts the load.
        showLoading(true);
    }

    @Click
    void onCameraClick(){
    showCameraPopup();
    }

    /**
     * 获取分类数据
     */
    @Background
    void fetchCategories(){
        try{
            // Runs on a background thread through the subclass; the result is stored before it is
            // posted to the UI thread.
            categoryResult = emotionApi.getDiyCategory2();
            showCategoryResult(categoryResult);
        }catch (Exception e){
            // Any failure, such as a network error, is logged and the progress view is shown
            // through the UI-thread override.
            e.printStackTrace();
                showProgress(true);
        }
    }

    /**
     * 捕获Activity结果
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // Cancelled or failed results do nothing.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_ALBUM:
                    // The album result carries the picked image's Uri in its intent data.
                    startCrop(data.getData());
                    break;
                case REQUEST_CAMERA:
                    // Storage is checked again because it may have been unmounted while the camera
                    // was open; the photo is read from the fixed diy.jpg path.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        startCrop(getDiyImageUri());
                    }else {
                        toastHelper.show(R.string.ap_base_sdcard_not_exist);
                    }
                    break;

                case REQUEST_CROP:
                    // 删除拍照的临时文件
                    File fromFile = new File(configHelper.getCacheDir(), "diy.jpg");
                    if (fromFile.exists()){
                        fromFile.delete();
                    }
                    // cropOutputUri is the value set in startCrop or restored in onCreate, so the
                    // edit screen receives the cropped file.
                    WeChatDiyEditActivity_.intent(activity).cropUri(cropOutputUri).start();
                    break;
            }
        }
    }



    /**
     * 适配器
     */
    public  class MyPagerAdapter extends FragmentPagerAdapter {

        @Override
        public int getCount() {
            // The page count follows categories; the adapter is created only after that list has
            // been filled.
            return categories.size();
        }

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            DiyCategory category = categories.get(position);
            // Each page is a new list fragment built from the category's id, sort and name; the
            // two fixed tabs differ only in sort and name.
            return DiyEmojiListFragment_.builder().withId(category.Id).withSort(category.Sort).withName(category.Name).build();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).Name;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before the view exists and before onResume's load needs
        // emotionApi.
        injectFromActivity();
        // A fragment recreated while the crop screen was open still knows where the crop goes.
        if (savedInstanceState != null) {
            cropOutputUri = savedInstanceState.getParcelable("cropOutputUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads.
        outState.putParcelable("cropOutputUri", cropOutputUri);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while nothing has loaded yet, so coming back to the tab after a successful
        // load does not fetch again.
        if (categories == null){
            onRetry();
        }
    }
}
