/*
 * Full-screen dialog that shows a list of logo images from the owner activity's assets, one after
 * another. onStart posts a message to switchHandler; each message advances _offset, decodes that
 * logo, scales it to cover the screen, crops it to the screen size and shows it. It then schedules
 * the next message after the logo's visibleSeconds. Once the index passes the last logo, it
 * dismisses pvzsequel.ldd and calls pvzsequel.startShowLogo. Screen size is read once, in the list
 * constructor.
 */
package com.mirenia.pvzlegend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bw.gamecomb.stub.Logo;
import com.mirenia.pvzsuper.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

public class LogoDisplayDialog extends Dialog {
	/**
	 * Own copy of the list passed in; _offset starts at -1 so the first message shows index 0.
	 */
	final Vector<Logo> logos = new Vector<Logo>();
	ImageView imageView = null;

	public int width = 0;
	public int height = 0;
	int _offset = -1;
	/**
	 * Starts true, so messages are ignored until onStart.
	 */
	boolean isPaused = true;
	/**
	 * Each message shows the next logo. onStop removes the pending message and onStart sends a
	 * fresh one, so display resumes at the following logo.
	 */
	final Handler switchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(isPaused)return;
			_offset++;
			// An empty list goes straight to the finishing branch on the first message.
			if(_offset<logos.size()){
				Logo logo = logos.get(_offset);
				try {
					InputStream logoStream = getOwnerActivity().getAssets().open(logo.assetsName);
					Bitmap bitmapOrg = BitmapFactory.decodeStream(logoStream);
					logoStream.close();
					
					int bwidth = bitmapOrg.getWidth();    
					int bheight = bitmapOrg.getHeight();    
					float sw = width;
					float sh = height;
	
	
					System.out.println("------LogoDisplayDialog----bwidth:"+bwidth);
					System.out.println("------LogoDisplayDialog----bheight:"+bheight);
	
					float scaleWidth = sw / bwidth;
					System.out.println("------LogoDisplayDialog----scaleWidth:"+scaleWidth);
	
					float scaleHeight = sh / bheight;
					// use the larger scale so the image covers the whole screen
					if(!(scaleWidth>scaleHeight))
						scaleWidth = scaleHeight;
					scaleHeight = scaleWidth;
					Matrix matrix = new Matrix();                
					matrix.postScale(scaleWidth, scaleHeight);
					float finalWidth = scaleWidth * bwidth;
					float finalHeight = scaleHeight * bheight;
					System.out.println("------LogoDisplayDialog----finalWidth:" + finalWidth);
					System.out.println("------LogoDisplayDialog----finalHeight:" + finalHeight);
	
					// Example: a 1280x720 screen and an 800x600 bitmap give scale 1.6 and a
					// 1280x960 result, so clipX 0, clipY (960-720)/3.2 = 75, clipW 1280/1.6-1 =
					// 799, clipH 720/1.6-1 = 449. That 799x449 source window scaled by 1.6 is
					// about 1278x718, taken from the middle of the overflow.
					int clipX = (int)((finalWidth - width) / (2*scaleWidth));
					int clipY = (int)((finalHeight - height) / (2*scaleHeight));
					int clipW = (int)(width / scaleWidth - 1);
					int clipH = (int)(height / scaleHeight - 1);
					System.out.println("------LogoDisplayDialog----clipX:" + clipX);
					System.out.println("------LogoDisplayDialog----clipY:" + clipY);
					System.out.println("------LogoDisplayDialog----clipW:" + clipW);
					System.out.println("------LogoDisplayDialog----clipH:" + clipH);
					// These clamps pull the crop origin inside the bitmap and keep the crop size
					// from going negative.
					if (clipX >= bwidth) {
						clipX = bwidth - 2;
					}                
					if (clipX < 0) {
						clipX = 0;
					}
					if (clipY >= bheight) {
						clipY = bheight - 2;
					}
					if (clipY < 0) {
						clipY = 0;
					}
					if ((clipW-clipX*2) > bwidth) {
						clipW = bwidth - clipX*2 - 1;
					}
					if (clipW < 0) {
						clipW = 1;
					}
					if ((clipH-clipY*2) > bheight) {
						clipH = bheight - clipY*2  - 1;
					}                
					if (clipH < 0) {
						clipH = 1;
					}
	
					Bitmap backBitmap = Bitmap.createBitmap(bitmapOrg, clipX, clipY, clipW, clipH, matrix, true);
	
					imageView.setImageBitmap(backBitmap);

					imageView.setBackgroundColor(Color.WHITE);
					
				} catch (IOException e) {     
					// A logo that fails to load is skipped, but the delay below still waits its
					// visibleSeconds.
					System.out.println("LogoDisplayDialog Error exception:" + e);
					e.printStackTrace();  
				}
				
				// visibleSeconds * 1000 gives the delay in milliseconds; what value 0 is the one
				// onStop removes.
				sendEmptyMessageDelayed(0, logo.visibleSeconds*1000);
			}else if(_offset == logos.size()){
				// No further message is sent, so the sequence ends here; it acts on the static
				// pvzsequel.ldd rather than on this instance.
				pvzsequel.ldd.dismiss();
				pvzsequel.ldd.cancel();
				pvzsequel.startShowLogo();
			}
		}
	};

	public LogoDisplayDialog(Context context, int theme) {
		super(context, theme);
	}

	public LogoDisplayDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Uses the Transparent style and measures the default display once; later rotation does not
	 * update width and height.
	 */
	public LogoDisplayDialog(Context context, List<Logo> logos) {
		super(context, R.style.Transparent);
		this.logos.addAll(logos);
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
		
        System.out.println("------LogoDisplayDialog----width:" + width);
		System.out.println("------LogoDisplayDialog----height:" + height);
	 }

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getOwnerActivity must return an activity by the time the dialog is created, since the
		// views and the assets both come from it.
		FrameLayout fl = new FrameLayout(getOwnerActivity());
		imageView = new ImageView(getOwnerActivity());
		// The explicit pixel size overrides MATCH_PARENT, so the image view matches the measured
		// screen exactly.
		FrameLayout.LayoutParams fullscreenLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fullscreenLP.height = height;
		fullscreenLP.width = width;
		fullscreenLP.gravity = Gravity.CENTER;
		
		fl.addView(imageView, fullscreenLP);
		
		setContentView(fl, fullscreenLP);
	}

	protected void onStart() {
		super.onStart();
		isPaused = false;
		switchHandler.sendEmptyMessage(0);
	}
	
	protected void onStop() {
		super.onStop();
		isPaused = true;
		switchHandler.removeMessages(0);
	}
	
}
