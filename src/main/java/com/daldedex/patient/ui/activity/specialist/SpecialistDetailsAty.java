/*
 * Shows one specialist's detail page in a WebView, loaded from a URL built from the Did of the
 * parcelable "item" extra. The "type" and "type1" extras decide whether chat replaces share and
 * whether the appointment click goes straight to AppointAty or through a popup. The toolbar's
 * right image opens a OnekeyShare dialog that reuses detailUrl and the launcher icon, which
 * initData copies to imagePath. A RESULT_OK from request codes 1 to 3 is passed back to the caller
 * as an int "type" and the activity finishes. BaseActivity.onCreate binds the views before it
 * calls initData, so the bound fields are ready there.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.daldedex.patient.R;
import com.daldedex.patient.entities.SpecialistEntities;
import com.daldedex.patient.ui.activity.LoginActivity;
import com.daldedex.patient.ui.activity.doctor.ChatAty;
import com.daldedex.patient.ui.activity.doctor.HisShareAty;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.popup.PopupHelper;
import com.daldedex.patient.utils.Constants;
import com.matesofts.matecommon.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SpecialistDetailsAty extends BaseActivity implements PopupHelper.Listener{

    @BindView(R.id.web_SpecialList)
    WebView mWebView;

    @BindView(R.id.ll_Black)
    LinearLayout mBlack;

    @BindView(R.id.ll_share)
    LinearLayout mllShare;

    @BindView(R.id.ll_Chart)
    LinearLayout mllChat;

    SpecialistEntities.DataBean specialist;

    PopupHelper popup;

    String type;

    String subType;

    /**
     * Fixed path in the app's external storage; initData writes the icon copy here, and
     * showShareDialog attaches it only if the file exists.
     */
    String imagePath = "/storage/emulated/0/Android/data/com.daldedex.patient/patient.jpg";

    /**
     * Built once in initData; used both to load the page and as every link in the share dialog.
     */
    String detailUrl;

    @Override
    public int getLayoutId() {
        return R.layout.aty_speciallist_details;
    }

    @Override
    public void initData() {
        // setRightImage routes the share icon's clicks to onRightImageClick.
        initToolbar("专家详情", true, true).showLeftBack()
                .setRightImage(R.mipmap.ic_share);

        WebSettings webSettings = mWebView.getSettings();
        // Precondition: the starting intent must carry "item", because it is dereferenced just
        // below and again in every click handler.
        specialist = getIntent().getParcelableExtra("item");
        type = getIntent().getStringExtra("type");
        // A null subType makes the appointment click show the popup; otherwise it must be a
        // numeric string, since it is parsed into the request code.
        subType = getIntent().getStringExtra("type1");
        webSettings.setJavaScriptEnabled(true);
        detailUrl = "http://serv2.doctorapp.example/chief/expertDetail.php?Did="+specialist.getDid();
        // With no network the page is never requested and the WebView is hidden instead.
        if (NetworkUtils.isNetworkAvailable(this))
        mWebView.loadUrl(detailUrl);
        else mWebView.setVisibility(View.INVISIBLE);

        // Only the exact value "Doctor" shows chat and hides share; null or any other value keeps
        // the layout's defaults.
        if (type != null && type.equals("Doctor")){
            mllChat.setVisibility(View.VISIBLE);
            mllShare.setVisibility(View.GONE);
        }
        // The popup calls back into onItemSelected and onDismiss here.
        popup = new PopupHelper(this);
        popup.setListener(this);
        /*不使用缓存*/
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An HTTP error page still loads and fires no onReceivedError, so a title
                // containing "404" is the only sign of it, and the view is hidden.
                if (title.contains("404")){
                    view.stopLoading();
                    mWebView.setVisibility(View.INVISIBLE);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mWebView.setVisibility(View.INVISIBLE);
            }

            // Called only on API 23 and later, also for a sub-resource of the page. Only a failed
            // main frame is forwarded to the older overload above, so both paths hide the view the
            // same way.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A failed sub-resource, such as one broken image, leaves the page visible.
                if (!request.isForMainFrame()) return;
                // Here `this` is the anonymous WebViewClient, so this calls the older overload
                // above, which hides the view.
                this.onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
               mWebView.setVisibility(View.INVISIBLE);
            }
        });
        // 复制应用图标作为分享图片
        copyStreamToFile(getResources().openRawResource(R.mipmap.ic_launcher),new File(imagePath));
    }

    @OnClick({R.id.ll_his_share, R.id.ll_appointment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_his_share:
                navigateWithIntent(new Intent(this, HisShareAty.class).putExtra("Did", specialist.getDid()));
                break;
            case R.id.ll_appointment:
                // A userId of "-1" means nobody is logged in; login is started with request code
                // 100, which onActivityResult ignores.
                if (Constants.userId.equals("-1")){
                    navigateForResult(new Intent(this,LoginActivity.class),100);
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }else {
                    // "1" picks the clinic title and any other value the surgery title; the parsed
                    // value is the request code, so "2" becomes 2 and matches onActivityResult.
                    if (subType == null){
                        // mBlack is shown (0 means VISIBLE) while the popup is open and hidden
                        // again in onDismiss.
                        popup.show(view,specialist.getOuttype());
                        setViewVisibility(mBlack, 0);
                    }else navigateForResult(new Intent(this,AppointAty.class).putExtra("title",subType.equals("1")? "预约门诊" : "预约手术").putExtra("item",specialist).putExtra("type",subType), Integer.parseInt(subType));
                }
                break;
        }
    }

    @Override
    public void onRightImageClick() {
        super.onRightImageClick();
        showShareDialog();
    }


    /**
     * The title joins name and professional title with one space, e.g. "Name Title". All links
     * point to detailUrl, and the image is the icon copied to imagePath, when that copy was made.
     */
    public void showShareDialog() {
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();

        oks.setTitle(specialist.getDName()+" "+specialist.getDProfessionalTitle());

        oks.setTitleUrl(detailUrl);

        oks.setText("首席医生患者端");
        if (new File(imagePath).exists()) oks.setImagePath(imagePath);
        oks.setUrl(detailUrl);
        oks.setComment("赞！");
        oks.setSite(specialist.getDName());

        oks.setSiteUrl(detailUrl);

        oks.show(this);
    }

    @Override
    public void onDismiss() {
        // 1 means GONE, which undoes the call made when the popup opened.
        setViewVisibility(mBlack, 1);
    }

    @Override
    public void onItemSelected(int position) {
        // Positions 1 and 2 open AppointAty with type "1" or "2" and the same request code; 3
        // opens ExamineAty; any other position only closes the popup.
        popup.dismiss();
        switch (position){
            case 1:
                navigateForResult(new Intent(this,AppointAty.class).putExtra("title","预约门诊").putExtra("item",specialist).putExtra("type","1"), 1);
                break;
            case 2:
                navigateForResult(new Intent(this,AppointAty.class).putExtra("title","预约手术").putExtra("item",specialist).putExtra("type","2"),2);
                break;
            case 3:
                navigateForResult(new Intent(this,ExamineAty.class),3);
                break;
        }
    }

    /**
     * Only 0 (VISIBLE) and 1 (GONE) are handled; any other value leaves the view as it is.
     */
    public void setViewVisibility(View view, int type) {
            switch (type) {
                case 1:
                    view.setVisibility(View.GONE);
                    break;
                case 0:
                    view.setVisibility(View.VISIBLE);
                    break;
            }
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for code 1, 2 or 3 returns that same number as "type" and closes; other codes,
        // such as 100 from login, and cancelled results do nothing.
        if (resultCode == RESULT_OK ){
            if (requestCode == 1){
                setResult(RESULT_OK,new Intent().putExtra("type",1));
                finishWithTransition();
            }
            if (requestCode == 2){
                setResult(RESULT_OK,new Intent().putExtra("type",2));
                finishWithTransition();
            }
            if (requestCode == 3){
                setResult(RESULT_OK,new Intent().putExtra("type",3));
                finishWithTransition();
            }
        }
    }

    @OnClick(R.id.tv_Chat)
    public void onViewClicked() {
        // The specialist's HXname is sent as the chat peer's "userId", with chatType 1.
        navigateWithIntent(new Intent(this, ChatAty.class).putExtra("title",specialist.getDName())
        .putExtra("userId",specialist.getHXname()).putExtra("chatType",1));
    }

    /**
     * Copies in 8192-byte chunks until read returns -1, then closes both streams, also when the copy
     * fails. Any exception is printed and not rethrown, so the caller gets no failure signal.
     */
    public static void copyStreamToFile(InputStream in, File outFile) {
        // try-with-resources closes out first and then input, whether or not the copy succeeds.
        try (InputStream input = in; OutputStream out = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[1024*8];
            int len =0;
            // read can return fewer bytes than the buffer holds, so only len bytes are written
            // each time.
            while ((len = input.read(buffer,0,buffer.length)) != -1 ){
                out.write(buffer,0,len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null){
            // WebView.destroy expects the view to be out of the view hierarchy already, so it is
            // detached first; any Throwable from destroy is swallowed.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            try{
                mWebView.destroy();
            }catch (Throwable ex){

            }
        }
    }
}
