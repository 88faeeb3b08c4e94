/*
 * Shows a sequence of splash bitmaps full screen, one after another. onStart unpauses the dialog
 * and posts a message. Each message takes the next bitmap from the iterator, scales it to cover
 * the screen, crops the centered overflow, shows the result, and reschedules itself after that
 * bitmap's visible time. When the iterator runs out, the handler dismisses and cancels
 * pvzsequel.qfldd and calls pvzsequel.startShowLogo. onStop pauses the sequence and drops the
 * pending message.
 */
package com.mirenia.pvzlegend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mirenia.pvzsuper.R;
import com.qf.game.sdk.base.SplashBitmap;

import java.util.Iterator;

public class QfLogoDisplayDialog extends Dialog {
	 ImageView imageView =null;
	 /**
	  * Screen size in pixels, set only by the iterator constructor; the other constructors leave
	  * both at 0.
	  */
	 public int width = 0;
	 public int height = 0;
	 Iterator<SplashBitmap> logoIter;
	 /**
	  * Counts the messages handled while unpaused; it starts at -1 so the first bitmap makes it 0.
	  */
	 int _offset = -1;
	 /**
	  * Stays true until onStart, so messages handled before the dialog starts do nothing.
	  */
	 boolean isPaused = true;
	 
	    final Handler switchHandler = new Handler () {
	        public void handleMessage(Message msg) 
	        {
	        	// A message that arrives while paused is dropped without rescheduling, which ends
	        	// the chain.
	        	if(!isPaused){
	        		_offset++;
	        		if(logoIter.hasNext()){
	        			SplashBitmap splb = logoIter.next();
	        			 try {
	        				 
	        					Bitmap bitmap =splb.bitmap;   			
	                   		 	int bwidth = bitmap.getWidth();    
	                   		 	int bheight= bitmap.getHeight();
	                   		 	
	                   		 	int jwidth = width;
	                   		 	int jheight = height;
	                   		 	
	                   		 	System.out.println("------LogoDisplayDialog----bwidth:"+bwidth);
	                   		 	System.out.println("------LogoDisplayDialog----bheight:"+bheight);
	                   		 	
	                   		 	float scaleWidth  = ((float) jwidth)  / bwidth;
	                   		 	System.out.println("------LogoDisplayDialog----scaleWidth:"+scaleWidth);
	                   		 	float scaleHeight  = ((float) jheight) / bheight;
	                   		 	// The larger of the two ratios is used for both axes so the scaled
	                   		 	// bitmap covers the screen. For example, a 1080x1920 screen and a
	                   		 	// 540x1280 bitmap give 2.0 and 1.5, so 2.0 is used and the bitmap
	                   		 	// becomes 1080x2560.
	                   		 	scaleWidth = scaleWidth>scaleHeight?scaleWidth:scaleHeight;
	                   		 	Matrix matrix = new Matrix();  
	                   		 	
	        				    matrix.postScale(scaleWidth, scaleWidth);// 使用后乘  

	        				    float finalBwidth = bwidth * scaleWidth;
                                float finalBheight = bheight* scaleWidth;
                                System.out.println("------LogoDisplayDialog----finalWidth:"+finalBwidth);
	                   		 	System.out.println("------LogoDisplayDialog----finalHeight:"+finalBheight);
                   		 	
                                // The crop offset is in source pixels: half the scaled overflow,
                                // divided back by the scale. In the example, fCutX = 0 and fCutY =
                                // (2560-1920)/(2*2.0) = 160.
                                int fCutX =(int)((finalBwidth -  width)/(2*scaleWidth));
                                int fCutY =(int)((finalBheight - height)/(2*scaleWidth));
                                // The crop size is the screen size in source pixels minus one. In
                                // the example that gives 539x959, which the matrix scales back to
                                // about screen size.
                                int bCutW = (int)((width/scaleWidth)-1);
                                int bCutH = (int)((height/scaleWidth)-1);
                                System.out.println("------LogoDisplayDialog----clipX:"+fCutX);
	                   		 	System.out.println("------LogoDisplayDialog----clipY:"+fCutY);
	                   		 	System.out.println("------LogoDisplayDialog----clipW:"+bCutW);
	                   		 	System.out.println("------LogoDisplayDialog----clipH:"+bCutH);
	                   		 	
	                   		 	// These checks pull the offsets back inside the bitmap.
	                   		 	if(fCutX>=bwidth){
	                   		 		fCutX=bwidth-2;
	                   		 	}
	                   		 	if(fCutX<0){
	                   		 	   fCutX = 0;
	                   		 	}
	                   		 	
                                if(fCutY>=bheight){
	                   		      fCutY=bheight-2;
	                   		 	}
                                if(fCutY<0){
                                	fCutY = 0;
                                }
                                
                                // These checks shrink an oversized crop and reset negative sizes
                                // to 1.
                                if(bCutW-2*fCutX>bwidth){
                                	bCutW = bwidth-2*fCutX-1;
                                }
                                
                                if(bCutW<0){
                                	bCutW = 1;
                                }
                                
                                if(bCutH-2*fCutY > bheight){
                                	bCutH = bheight-2*fCutY -1;
                                }
                                
                                if(bCutH<0){
                                	bCutH = 1;
                                }
                                
                                // Cuts out the source region and applies the scale matrix with
                                // filtering.
                                Bitmap resultBmp = Bitmap.createBitmap(bitmap, 
                                		fCutX,fCutY,
                                		bCutW, bCutH, matrix, true);
	                   		 	
	                   		 	imageView.setImageBitmap(resultBmp);
	                   		 	imageView.setBackgroundColor(Color.WHITE);
	        				 } catch (Exception e) {
	        					 	System.out.println("LogoDisplayDialog Error exception:"+e);
	                                e.printStackTrace();
	                         }
	        			// visibleSeconds is converted to milliseconds for the delay.
	        			this.sendEmptyMessageDelayed(0, splb.visibleSeconds*1000);
	        		}
	        		else{
	        			// The iterator is exhausted, so the dialog closes and control passes to
	        			// the next logo step.
	        			pvzsequel.qfldd.dismiss();
	        			pvzsequel.qfldd.cancel();
	        			pvzsequel.startShowLogo();
	        		}
	        	}
                
	        }
	    };

	public QfLogoDisplayDialog(Context context, Iterator<SplashBitmap> logoIter) {
		super(context, R.style.Transparent);
		this.logoIter = logoIter;
		WindowManager wm = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);  
		// The default display's size is read once here; the scaling math and the layout both use
		// it.
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		System.out.println("------LogoDisplayDialog----width:"+width);
		System.out.println("------LogoDisplayDialog----height:"+height);
	}
	
	
	/**
	 * This constructor and the next set neither logoIter nor the screen size.
	 */
	public QfLogoDisplayDialog(Context context, int theme) {
		super(context, theme);
	}

	public QfLogoDisplayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The owner activity is the context for the views, and the layout params are overwritten
		// with the screen size and centered.
		FrameLayout lLayout =new FrameLayout(getOwnerActivity());
        
		imageView = new ImageView(getOwnerActivity());
		FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
		ll.height = this.height;
		ll.width = this.width;
	    ll.gravity=Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
	    lLayout.addView(imageView, ll);
		setContentView(lLayout, ll);
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.isPaused=false;
		// Posts the first message immediately, which shows the first bitmap without a delay.
		switchHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pauses the sequence. The pending message is removed, so a restart starts one chain only.
		this.isPaused=true;
		switchHandler.removeMessages(0);
	}
	
	
}
