/*
 * Shows an article in a WebView and lets the user add it to or remove it from their collection.
 * The "from" extra picks the toolbar title, the page to load and the collect type ("1" when empty,
 * "2" otherwise), and the "item" extra is the id used for both the page and the collect calls.
 * onPostInit asks CollectPresenter for the current status. onSuccess sets the heart and the
 * collected flag, clickHeart picks add or remove from that flag, and onResult flips it after each
 * change.
 */
package com.daldedex.patient.ui.activity.doctor;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.daldedex.patient.R;
import com.daldedex.patient.presenter.CollectPresenter;
import com.daldedex.patient.entities.CollectStatusEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.view.ResultCallbacks;

import java.util.ArrayList;
import java.util.List;

//学术详情
public class CaseDetailsAty extends BaseActivity implements ResultCallbacks.View<CollectStatusEntities>
 {

    @BindView(R.id.iv_heart)
    ImageView mHeart;
    @BindView(R.id.web_CaseDetails)
    WebView mWebView;
    @BindView(R.id.click_Img)
    ImageView mImage;

     //缩略图 / 展示列表
     List<ImageView> imageViews;
     //图片路径 链接（网）/本地
     List<String> imageUrls;
     /**
      * Rebuilt each time a URL is intercepted and handed to the full-screen preview.
      */
     private List<LocalMedia> mediaList = new ArrayList<>();

    String from, itemId, collectType;
    /**
     * Drives both the heart icon and whether a tap adds or removes. It stays false until onSuccess
     * reports the status.
     */
    boolean collected;
    CollectPresenter<CollectStatusEntities> collectPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.aty_casedetails;
    }

    @Override
    public void initData() {

        from = getIntent().getStringExtra("from");
        // A null extra becomes "" so the later equals calls cannot throw, and an absent value is
        // handled like an empty one.
        from = from == null ? "" : from;

        if (from.equals("")) {
            initToolbar("学术详情", true, true)
                    .showLeftBack()
                    .setRightImage(R.mipmap.ic_share);
        }else{
            initToolbar("文章详情", true, true)
                    .showLeftBack()
                    .setRightImage(R.mipmap.ic_share);
        }

        itemId = getIntent().getStringExtra("item");

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL the page tries to open, such as a tapped image link, is treated as an
                // image. It is loaded into mImage with Glide and opened in PictureSelector's
                // preview at index 0. Returning true keeps the WebView on the current page.
                if (url != null && !url.equals("")) {

                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_empty_photo);

                    Glide.with(CaseDetailsAty.this)
                            .load(url)
                            .apply(requestOptions)
                            .into(mImage);

                    imageUrls=new ArrayList<>();
                    imageViews= new ArrayList<>();
                    imageViews.add(mImage);
                    imageUrls.add(url);

                    mediaList.clear();
                    for (int i = 0; i < imageUrls.size(); i++) {
                        String imageUrl = imageUrls.get(i);
                        // The type is the text after the last dot: "a/b.jpeg" gives "image/jpeg"
                        // and "a/b.png" gives just "png". With no dot at all, lastIndexOf returns
                        // -1 and the whole URL becomes the type.
                        LocalMedia media = new LocalMedia(
                                imageUrl, 0, 0,
                                imageUrl.substring(imageUrl.lastIndexOf('.') + 1).equals("jpeg") ? "image/jpeg" : imageUrl.substring(imageUrl.lastIndexOf('.') + 1));
                        mediaList.add(media);
                    }
                    PictureSelector.create(CaseDetailsAty.this).externalPicturePreview(0, mediaList);

                } else {
                    Toast.makeText(CaseDetailsAty.this, "未获取到图片信息", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        if (from.equals("")) {
            mWebView.loadUrl("http://api.example/chief/artDetail.php?id=" + itemId);
        } else {
            mWebView.loadUrl("http://api.example/chief/sartDetail.php?id=" + itemId);
        }

        // 接口
        mWebView.addJavascriptInterface(this, "mate");
    }

     @Override
     public void onPostInit() {
         super.onPostInit();
         if (from.equals("")) {
             collectType = "1";
         } else {
             collectType = "2";
         }
         // The presenter is created only here, so clickHeart depends on onPostInit having already
         // run.
         collectPresenter = new CollectPresenter<>(this, this);
         collectPresenter.loadCollectStatus("http://api.example/chief/getMyCollect.php", Constants.userId, itemId, collectType);
     }

     @Override
     public void onRightImageClick() {
         super.onRightImageClick();
         // TODO: 分享
         Toast.makeText(CaseDetailsAty.this, "分享", Toast.LENGTH_SHORT).show();

     }

     @OnClick({R.id.iv_heart, R.id.tv_heart})
     public void clickHeart() {

         if (from.equals("")) {
             collectType = "1";
         } else {
             collectType = "2";
         }

         if (!collected) {
             collectPresenter.addCollect("http://api.example/chief/collectArticle.php", Constants.userId, itemId, collectType);
         } else {
             collectPresenter.removeCollect("http://api.example/chief/deleteArticle.php", Constants.userId, itemId, collectType);
         }

     }

    // TODO: 回复
    @OnClick(R.id.tv_Compile)
    public void clickCompile() {
    }

     /**
      * JavaScript bridge calls arrive on a WebView thread rather than the UI thread, so any view
      * work must be posted through runOnUiThread.
      */
     @JavascriptInterface
     public void jsOnClick(final String value) {
         runOnUiThread(new Runnable() {
             @Override
             public void run() {
             }
         });
     }

     @JavascriptInterface
     public void jsOnClick() {
         runOnUiThread(new Runnable() {
             @Override
             public void run() {
             }
         });
     }

     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         if (resultCode == RESULT_OK) {
             if (requestCode == 1) {
                 // A successful result for request code 1 reloads the current page.
                 mWebView.reload();
             }
         }
     }

    @Override
    public void onBackPressed() {
        // Back first steps back through the page history and closes the screen only when no
        // history remains; clickBack does the same for the toolbar arrow.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finishWithTransition();
        }
    }

     @Override
     public void clickBack() {
         if (mWebView.canGoBack()) {
             mWebView.goBack();
         } else {
             finishWithTransition();
         }
     }
     @Override
     protected void onDestroy() {
         super.onDestroy();
         if (mWebView != null) {
             // The WebView is detached from its parent and stopped before destroy, and any
             // throwable from destroy is swallowed so teardown continues.
             ViewParent parent = mWebView.getParent();
             if (parent != null) {
                 ((ViewGroup) parent).removeView(mWebView);
             }

             mWebView.stopLoading();
             mWebView.getSettings().setJavaScriptEnabled(false);
             mWebView.clearHistory();
             mWebView.clearView();
             mWebView.removeAllViews();

             try {
                 mWebView.destroy();
             } catch (Throwable ex) {

             }
         }
     }
     @Override
     public void onSuccess(CollectStatusEntities data) {
         // Flag "1" means the item is already collected; any other value is treated as not
         // collected.
         if (data.getFlag().equals("1")) {
             mHeart.setImageResource(R.mipmap.selected_heart);
             collected = true;
         } else {
             mHeart.setImageResource(R.mipmap.unselected_heart);
             collected = false;
         }
     }

     @Override
     public void onResult(Result result) {
         // Flips the heart and the flag after an add or remove, whatever the result object
         // contains.
         if (!collected) {
             mHeart.setImageResource(R.mipmap.selected_heart);
             collected = true;
         } else {
             mHeart.setImageResource(R.mipmap.unselected_heart);
             collected = false;
         }
     }
 }
