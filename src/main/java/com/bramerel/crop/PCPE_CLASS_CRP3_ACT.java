/*
 * Lets the user turn a chosen image into a screen-sized picture, either by cropping it or by
 * placing it over a blurred copy of itself, then saves that picture and returns its path to the
 * calling activity. onCreate reads the image from the "mUrl" extra, sizes the blur layout to
 * imageInfo's proportions and opens in crop mode. The two tab listeners flip cropMode and call
 * switchMode to show one view or the other. The seek bar re-blurs the background, and the done
 * listener reads cropMode to decide which view to capture and save.
 */
package com.bramerel.crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_CA;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import storage.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PCPE_CLASS_CRP3_ACT extends Activity{
	public imaging.ImageSpec imageInfo;
	public ImageView previewView;
	public ImageView backgroundView;
	public FrameLayout blurLayout;
	public TextView cropTextView;
	public TextView fullscreenTextView;
	public Uri imageUri;
	public RelativeLayout fullscreenLayout;
	public ImageView doneButton;
	public SeekBar blurSeekBar;
	public Bitmap bitMap;
	public String imagePath;
	public PCPE_CLASS_GGG config;
	public ImageCropView cropView;
	public ProgressBar progressBar;
	/**
	 * Shared by the tab listeners, switchMode and the done listener; it must match the visible
	 * view, since done captures cropView when true and blurLayout when false.
	 */
	public boolean cropMode = true;


	public final class CropButtonListener implements View.OnClickListener{
		@Override
		public final void onClick(View v){
			// Hides the blur slider, which only affects the fullscreen background.
			blurSeekBar.setVisibility(View.GONE);
			PCPE_CLASS_CRP3_ACT.this.cropMode = true;
			switchMode(cropMode);
		}

	}

	public final class FullscreenButtonListener implements View.OnClickListener{
		@Override
		public final void onClick(View v){
			blurSeekBar.setVisibility(View.VISIBLE);
			PCPE_CLASS_CRP3_ACT.this.cropMode = false;
			switchMode(cropMode);
		}

	}

	public final class DoneClickListener implements View.OnClickListener{
		@Override
		public final void onClick(View v){
			doneButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			Bitmap mainBitmap;
			if(cropMode){
				mainBitmap = cropView.getCroppedImage();
			}else{
				// Render the blurred fullscreen layout into a bitmap
				View view = blurLayout;
				// Re-measures with AT_MOST at its current measured size and lays it out again at
				// its current position, so the width and height read below match what is on
				// screen; the scroll translation keeps scrolled content aligned in the capture.
				view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.AT_MOST));
				view.layout(view.getLeft(), view.getTop(),
						view.getLeft() + view.getMeasuredWidth(), view.getTop() + view.getMeasuredHeight());
				mainBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(mainBitmap);
				c.translate(-view.getScrollX(), -view.getScrollY());
				view.draw(c);
			}
			// Stretches either capture to exactly config.screenWidth by config.screenHeight with
			// filtering, so the capture's own aspect is not kept when it differs.
			Bitmap mScaled = Bitmap.createScaledBitmap(mainBitmap, config.screenWidth,
					config.screenHeight, true);

			String savedPath;

			// The name comes from onCreate, e.g. image3.jpg for position 3, so saving again for
			// the same position replaces the earlier file in the Crop folder.
			String mImgName = imageInfo.fileName;
			String appDirPath = FileUtils.getAppDirPath(PCPE_CLASS_CRP3_ACT.this);
			File mFile = new File(appDirPath, "Crop");
			String mImgPath = mFile.getAbsolutePath();
			File cropDir = new File(mImgPath);
			FileOutputStream mOutputStream;
			if(!cropDir.exists()){
				cropDir.mkdirs();
			}
			// Stays null if writing fails; the caller then receives a cancelled result.
			savedPath = null;
			mFile = new File(cropDir, mImgName);
			try{
				// Any earlier file of that name is removed before the new one is written.
				if(mFile.exists()){
					mFile.delete();
				}
				Log.e("spiderSaveFileNAme", mImgName + " == " + mFile.getAbsolutePath());
				mOutputStream = new FileOutputStream(mFile);
				mScaled.compress(Bitmap.CompressFormat.JPEG, 100, mOutputStream);
				mOutputStream.close();
				savedPath = mFile.getAbsolutePath();
				Log.e("spiderSaveFileNAme", "Image : " + savedPath);
			}catch(FileNotFoundException e){
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}

			// The caller reads the saved path from the cropUrl extra; it is null, with
			// RESULT_CANCELED, when any step of the write threw.
			Intent i = new Intent();
			i.putExtra("cropUrl", savedPath);
			setResult(savedPath != null ? RESULT_OK : RESULT_CANCELED, i);
			finish();
		}
	}

	public final class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener{
		@Override
		public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){

		}

		@Override
		public final void onStartTrackingTouch(SeekBar seekBar){

		}

		@Override
		public final void onStopTrackingTouch(SeekBar seekBar){
			// Worked range: progress 0 becomes radius 1, 1 to 24 pass through unchanged, and 25,
			// the seek bar maximum set in onCreate, stays 25; the clamp also catches any value at
			// or above 25.
			int mProgress = seekBar.getProgress();
			if(mProgress == 0){
				mProgress = 1;
			}

			Context mContext = getApplicationContext();
			// Each release builds a fresh blur from the original decoded bitMap, so radii do not
			// stack on an already blurred image.
			imaging.BlurBuilder mBlurRadius = new imaging.BlurBuilder(mContext);
			mBlurRadius.bitmap = bitMap;
			float mRadius = mProgress;
			if(mRadius >= 25f || mRadius <= 0f){
				mRadius = 25f;
			}
			mBlurRadius.radius = mRadius;
			mBlurRadius.enabled = true;
			mBlurRadius.applyTo(backgroundView);
		}
	}

	/**
	 * Both tabs are reset to the plain background first, so only the active tab ends up
	 * highlighted.
	 */
	public final void switchMode(boolean isCropMode){
		fullscreenTextView.setBackgroundResource(R.drawable.category_bg);
		cropTextView.setBackgroundResource(R.drawable.category_bg);
		if(isCropMode){
			cropTextView.setBackgroundResource(R.drawable.category_bg_full);
			cropView.setVisibility(View.VISIBLE);
			fullscreenLayout.setVisibility(View.GONE);
			// Reloads the image into the crop view each time crop mode is entered and fixes the
			// crop frame using imageInfo's height and width, passed in that order.
			cropView.setImageFilePath(imagePath);
			cropView.setAspectRatio(imageInfo.height, imageInfo.width);
		}else{
			fullscreenTextView.setBackgroundResource(R.drawable.category_bg_full);
			cropView.setVisibility(View.GONE);
			fullscreenLayout.setVisibility(View.VISIBLE);
			// Entering fullscreen resets the slider to 10, blurs the background with radius 5 from
			// the original bitmap, and shows the unblurred image in the foreground preview.
			blurSeekBar.setProgress(10);
			Context mContext = getApplicationContext();
			imaging.BlurBuilder mBlurRadius = new imaging.BlurBuilder(mContext);
			mBlurRadius.bitmap = bitMap;
			mBlurRadius.radius = 5f;
			mBlurRadius.enabled = true;
			mBlurRadius.applyTo(backgroundView);
			previewView.setImageURI(imageUri);
		}
	}

	@Override
	public final void onBackPressed(){
		super.onBackPressed();
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}

	@SuppressLint("NewApi")
	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_crop);
		this.cropTextView = findViewById(R.id.pcpe_txt_crop);
		this.fullscreenTextView = findViewById(R.id.pcpe_txt_fullscreen);
		this.cropView = findViewById(R.id.imgCropView);
		this.doneButton = findViewById(R.id.pcpe_img_done);
		this.progressBar = findViewById(R.id.pcpe_pb_crop);
		this.previewView = findViewById(R.id.pcpe_img1);
		this.backgroundView = findViewById(R.id.pcpe_img_bg);
		this.blurLayout = findViewById(R.id.pcpe_layout_blur);
		this.fullscreenLayout = findViewById(R.id.pcpe_rel_fullscreen);
		this.blurSeekBar = findViewById(R.id.mSeekBarBlur);
		config = PCPE_CLASS_GGG.instance;
		// decodeFile and the crop view both receive this uri's string form as a file path.
		this.imageUri = getIntent().getParcelableExtra("mUrl");
		String mImgName = "image" + PCPE_CLASS_CA.selectedPosition + ".jpg";
		this.imageInfo = new imaging.ImageSpec(config.screenHeight, config.screenWidth, mImgName);
		imagePath = imageUri.toString();
		bitMap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) blurLayout.getLayoutParams();
		// Fits blurLayout to the device screen while keeping imageInfo's proportions: in portrait
		// the width fills the screen, e.g. width 1080 with imageInfo height 1280 and width 720
		// gives 1080*1280/720 = 1920; otherwise the height fills the screen and the width follows.
		// Multiplying before the integer division keeps the rounding loss small.
		int mScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
		int mScreenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
		if(mScreenWidth < mScreenHeight){
			mLayoutParams.width = mScreenWidth;
			mLayoutParams.height = mScreenWidth * imageInfo.height / imageInfo.width;
		}else{
			mLayoutParams.width = mScreenHeight * imageInfo.width / imageInfo.height;
			mLayoutParams.height = mScreenHeight;
		}
		blurLayout.setLayoutParams(mLayoutParams);
		switchMode(cropMode);
		cropTextView.setOnClickListener(new CropButtonListener());
		fullscreenTextView.setOnClickListener(new FullscreenButtonListener());
		doneButton.setOnClickListener(new DoneClickListener());
		// The custom seek bar styling is applied only on API 26 and above.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			imaging.SeekBarStyler.apply(blurSeekBar);
		}
		// A maximum of 25 matches the radius cap in BlurSeekBarListener.
		blurSeekBar.setMax(25);
		blurSeekBar.setProgress(10);
		blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener());
	}
}
