/*
 * Shows a web page in a WebView, taking its address from the "url" intent extra and keeping
 * followed links inside that WebView. When a "type" extra is present it also offers a share
 * dialog. During setup it copies the launcher image resource to a fixed file path, and the share
 * dialog attaches that file as its image. The share sheet fills its title, link and site fields
 * from the "title" and "url" extras. On destroy the WebView is detached from its parent and torn
 * down.
 */
package com.daldedex.patient.ui.activity;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.daldedex.patient.R;
import com.daldedex.patient.ui.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BannerWeb extends BaseActivity {

    /**
     * This one path is both the copy target in initData and the image path given to the share
     * dialog, so the two always refer to the same file.
     */
    String imagePath = "/storage/emulated/0/Android/data/com.daldedex.patient" + "/patient.jpg";
    @BindView(R.id.wb)
    WebView mWebView;
    String shareType;

    @Override
    public int getLayoutId() {
        return R.layout.aty_bannerweb;
    }


    @Override
    public void initData() {
        shareType = getIntent().getStringExtra("type");
        // Only the share variant gets the right-hand share icon, whose click reaches
        // onRightImageClick and opens the share dialog.
        if (shareType != null) {
            initToolbar("首席医生", true, true).setRightImage(R.mipmap.ic_share);
        } else {
            initToolbar("首席医生", true, true);
        }


        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
        // Returning true after loading the url into the same view keeps followed links inside this
        // WebView instead of handing them to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //继续详情页面跳转
                view.loadUrl(url);
                return true;
            }
        });

        // copyStream closes this raw stream itself. A failure such as an unwritable path is only
        // printed, and the page keeps loading.
        InputStream ins = getResources().openRawResource(R.mipmap.ic_launcher);
        copyStream(ins, new File(imagePath));
    }

    @Override
    public void onRightImageClick() {
        super.onRightImageClick();
        showShareDialog();
    }

    public void showShareDialog() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getIntent().getStringExtra("title"));
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(getIntent().getStringExtra("url"));
        oks.setText("首席医生");
        // 分享图片的路径
        oks.setImagePath(imagePath);
        oks.setUrl(getIntent().getStringExtra("url"));
        oks.setComment("赞！");
        oks.setSite(getIntent().getStringExtra("title"));
        oks.setSiteUrl(getIntent().getStringExtra("url"));
        oks.show(BannerWeb.this);
    }

    /**
     * Copies in 8192-byte chunks until read returns -1. try-with-resources closes both streams,
     * including the passed-in one, even on error. Every exception is caught and printed, so the
     * caller gets no signal of a partial or failed copy.
     */
    public static void copyStream(InputStream in, File outFile) {
        try (InputStream input = in; OutputStream out = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is removed from its parent first, so the view tree no longer holds it
            // when it is stopped, cleared and destroyed below.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            // Any throwable from destroy is swallowed, so activity teardown always completes.
            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }
        }
    }
}
