package com.selnotia.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import selnotia.util.LogUtil;

public class RecycledBitmapDrawable extends BitmapDrawable{

	public static String TAG = "MyBitmapDrawable-TAG";
	
	public RecycledBitmapDrawable(){
		super();
	}
	public RecycledBitmapDrawable( Bitmap bmp ) {
		super( bmp );
	}
	
	Runnable recycleCallback = null;
	
	@Override
	public void draw( Canvas canvas ) {
		Bitmap bmp = this.getBitmap();
		if( bmp != null && bmp.isRecycled() ) {
			LogUtil.debug( TAG, "bmp.isRecycled()==true" );
			if( this.recycleCallback != null )
				this.recycleCallback.run();
			return;
		}
		super.draw( canvas );
	}

}
