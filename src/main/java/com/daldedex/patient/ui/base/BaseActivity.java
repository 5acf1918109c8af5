package com.daldedex.patient.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldedex.patient.R;
import com.daldedex.patient.utils.ActivityStack;
import com.daldedex.patient.utils.KeyboardUtils;

/**
 * Base for screens. It binds views whenever content is set, tracks the activity in ActivityStack
 * from onCreate to onDestroy, and provides chainable toolbar helpers and animated navigation.
 */
public abstract class BaseActivity extends AppCompatActivity {

	public ProgressDialog progressDialog;
	public Toolbar toolbar;
	public boolean backEnabled;

	/**
	 * Initialization of data for the {@link Activity}
	 */
	public abstract void initData();

	/**
	 * Get the {@link R.layout} id for the {@link Activity}
	 * @return The {@link R.layout} id
	 */
	public abstract int getLayoutId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().add(this);
		// Order matters. onPreCreate runs before any layout is set, so views are not bound yet.
		// initData runs after setContentView has bound the views, and onPostInit runs last.
		onPreCreate(savedInstanceState);
		setContentView(getLayoutId());
		initData();
		onPostInit();
	}

	public void onPreCreate(Bundle savedInstanceState) {

	}

	/**
	 * Elevation 9 is applied only on Lollipop and later, and only when requested. The built-in
	 * action bar title and up arrow are turned off in favour of toolbar_title. With no
	 * R.id.toolbar in the layout only backEnabled is stored, so the chained helpers below need a
	 * layout that has one.
	 */
	public BaseActivity initToolbar(String title,boolean elevation,boolean backEnabled) {

		this.backEnabled=backEnabled;
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if(elevation) {
					toolbar.setElevation(9f);
				}
			}
			setSupportActionBar(toolbar);
			TextView tvTitle=(TextView) toolbar.findViewById(R.id.toolbar_title);
			tvTitle.setText(title);
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}

		return this;
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// backEnabled comes from initToolbar. When it is set, the default back handling is
		// followed by the backward animation.
		if(this.backEnabled) {
			finishWithTransition();
		}
	}

	/**
	 * Binds this {@link Activity} using the butterknife library.
	 */
	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		// Binding must follow super.setContentView so the views exist. All three overloads bind
		// the same way.
		super.setContentView(layoutResID);
		ButterKnife.bind(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		ButterKnife.bind(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		ButterKnife.bind(this);
	}

	/**
	 * A secondary call back you can override that is executed after initData and bind are called
	 */
	public void onPostInit() {

	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
		ActivityStack.getInstance().remove(this);
	}

	/**
	 * Needs tv_LeftBack inside the toolbar. The back text calls clickBack, which subclasses may
	 * override.
	 */
	public BaseActivity showLeftBack(){
		TextView tv_LeftBack = (TextView) toolbar.findViewById(R.id.tv_LeftBack);
		tv_LeftBack.setVisibility(View.VISIBLE);
		tv_LeftBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickBack();
			}
		});
		return this;
	}
	public BaseActivity setRightText(String str){
		final TextView tv_RightText = (TextView) toolbar.findViewById(R.id.tv_RightText);
		tv_RightText.setVisibility(View.VISIBLE);
		tv_RightText.setText(str);
		tv_RightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightTextClick(tv_RightText);
			}
		});
		return this;
	}
	public BaseActivity setRightTextColor(String str,int colorId){
		final TextView tv_RightText = (TextView) toolbar.findViewById(R.id.tv_RightText);
		tv_RightText.setVisibility(View.VISIBLE);
		tv_RightText.setTextColor(getResources().getColor(colorId));
		tv_RightText.setText(str);
		tv_RightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightTextClick(tv_RightText);
			}
		});
		return this;
	}
	public BaseActivity setRightImage(int res){
		// The icon uses id tv_RightImag1; clicks go to onRightImageClick for subclasses to
		// override.
		final ImageView iv_RightImag = (ImageView) toolbar.findViewById(R.id.tv_RightImag1);
		iv_RightImag.setVisibility(View.VISIBLE);
		iv_RightImag.setImageResource(res);
		iv_RightImag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightImageClick();
			}
		});
		return this;
	}
	public void clickBack(){
		finishWithTransition();
	}
	public void onRightImageClick(){

	}
	public void onRightTextClick(TextView view){

	}

	/**
	 * Starts an activity with no data, and finishes the current activity after starting the new activity
	 * @param activity The {@link Activity} to start
	 */
	public void navigateAndFinish(Class<?> activity){
		navigateTo(activity);
		finish();
	}

	/**
	 * Starts the {@link Activity} class provided with no additional {@link Intent} data
	 * @param activity The {@link Activity} to start
	 */
	public void navigateTo(Class<?> activity){
		KeyboardUtils.hideKeyboard(this);
		Intent intent = new Intent(this, activity);
		startActivity(intent);
		overrideForwardTransition();
	}

	/**
	 * Starts the {@link Activity} provided by the {@link Intent}
	 * @param intent The {@link Intent} containing the {@link Activity} to start
	 */
	public void navigateWithIntent(Intent intent){
		KeyboardUtils.hideKeyboard(this);
		startActivity(intent);
		overrideForwardTransition();
	}

	public void navigateForResult(Intent intent,int requestCode){
		// Every navigate helper hides the keyboard first and applies the forward animation right
		// after starting the activity.
		KeyboardUtils.hideKeyboard(this);
		startActivityForResult(intent,requestCode);
		overrideForwardTransition();
	}

	/**
	 * Overrides the current enter animation for forward navigation to another activity
	 */
	public void overrideForwardTransition(){
		overridePendingTransition(R.anim.activity_forward_enter,R.anim.activity_forward_exit);
	}

	/**
	 * Finishes the current activity and applies a more appropriate back transition
	 */
	public void finishWithTransition(){
		KeyboardUtils.hideKeyboard(this);
		finish();
		// overridePendingTransition has to come right after finish() for the backward animation to
		// take effect.
		overrideBackwardTransition();
	}

	/**
	 * Overrides the current back transition animation
	 */
	public void overrideBackwardTransition(){
		overridePendingTransition(R.anim.activity_backward_enter,R.anim.activity_backward_exit);
	}

	public void showProgressDialog(Context context, String message){
		// A new dialog is built only when none is showing, so a repeated call while one is visible
		// keeps the first message.
		if (progressDialog == null || (!progressDialog.isShowing())) {
			progressDialog = new ProgressDialog(context);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}

	public void dismissProgressDialog(){
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
			// Clearing the reference makes the next show build a fresh dialog.
			progressDialog = null;
		}
	}
}
