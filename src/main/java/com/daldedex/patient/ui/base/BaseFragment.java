/*
 * Base for fragments: onCreateView takes the view from createContentView and runs initData and
 * onAfterInitView before returning it. Because of that order, subclasses set up the toolbar on
 * that inflated view with initToolbar or hideToolbar. The toolbar setters need the toolbar field,
 * which only those two methods assign. Navigation helpers hide the keyboard and apply the host
 * activity's forward animation.
 */
package com.daldedex.patient.ui.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldedex.patient.R;
import com.daldedex.patient.ui.activity.MainActivity;
import com.daldedex.patient.utils.KeyboardUtils;

public abstract class BaseFragment extends Fragment {
	
	protected abstract void initData() ;
	
	protected abstract View createContentView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) ;

	Toolbar toolbar ;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// getView() is still null until this method returns, so initData must work on the view
		// created here.
		View view=createContentView(inflater,container,savedInstanceState);
		initData();
		onAfterInitView();
		return view;
	}
	public BaseFragment hideToolbar(View view) {
		// Assumes the layout contains R.id.toolbar; a layout without it fails on the next line.
		toolbar = (Toolbar)view.findViewById(R.id.toolbar);
		toolbar.setVisibility(View.GONE);
		return this;
	}
	public BaseFragment initToolbar(String title, View view) {
		toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		// Precondition: the host must be MainActivity, because the cast throws for any other
		// activity.
		MainActivity activity= (MainActivity) getActivity();
		if (toolbar != null) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Unlike BaseActivity.initToolbar, elevation is applied without a flag whenever
				// the API level allows it.
				toolbar.setElevation(9f);
			}
			// The toolbar becomes the host's support action bar, with the built-in title and up
			// arrow turned off so only toolbar_title shows.
			activity.setSupportActionBar(toolbar);
			TextView tvTitle=(TextView) toolbar.findViewById(R.id.toolbar_title);
			tvTitle.setText(title);
		}
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		return this;
	}

	protected void onAfterInitView() {
	}
	public BaseFragment showLeftImage(){
		// Only makes the image visible; no click handler is attached.
		ImageView iv_LeftImag = (ImageView) toolbar.findViewById(R.id.title_left_img);
		iv_LeftImag.setVisibility(View.VISIBLE);
		return this;
	}

	public BaseFragment setRightImage(int res){
		// Needs initToolbar or hideToolbar to have run first, so that toolbar is set.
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
	public BaseFragment setRightText(String str){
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
	public void onRightTextClick(TextView view){

	}
	public void onRightImageClick(){

	}

	public void navigateWithIntent(Intent intent){
		KeyboardUtils.hideKeyboard(getActivity());
		startActivity(intent);
		overrideForwardTransition();
	}

	public void navigateForResult(Intent intent, int requestCode){
		KeyboardUtils.hideKeyboard(getActivity());
		// Started from the fragment, so the result arrives in this fragment's onActivityResult.
		startActivityForResult(intent,requestCode);
		overrideForwardTransition();
	}
	public void navigateForResultViaActivity(Intent intent, int requestCode){
		KeyboardUtils.hideKeyboard(getActivity());
		// Started from the host activity, so the result goes to the activity's onActivityResult,
		// not to this fragment.
		getActivity().startActivityForResult(intent,requestCode);
		overrideForwardTransition();
	}

	public void overrideForwardTransition(){
		// Requires the fragment to be attached, since getActivity() is used directly.
		getActivity().overridePendingTransition(R.anim.activity_forward_enter,R.anim.activity_forward_exit);
	}
	
}
