package com.selnotia.image;

import android.view.View;

import com.selnotia.app.DebugConfig;

import selnotia.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageViewRefCache{
	
	public String tag = "Img2ViewRefCache-TAG";
	
	
	protected HashMap<View, ArrayList<String> > viewUrls = 
		new HashMap<View, ArrayList<String> >();
	protected HashMap<String, ArrayList<View> > urlViews = 
		new HashMap<String, ArrayList<View> >();
	
  public synchronized boolean addReference( String imgfn, View view ) {
  	if(DebugConfig.DEBUG)LogUtil.debug(tag, "into refImgAndView!");
    if( imgfn == null || view==null ) return false;
    boolean r = false;
    ArrayList<String> strs = this.viewUrls.get(view);
    if( strs == null ) {
      strs = new ArrayList<String>();
    }
    strs.add(imgfn);
    this.viewUrls.put(view, strs);
    
    ArrayList<View> views = this.urlViews.get(imgfn);
    if( views == null ) {
      views = new ArrayList<View>();
    }
    views.add(view);
    this.urlViews.put(imgfn, views);
    r = true;
    if(DebugConfig.DEBUG)LogUtil.debug(tag, "add " + imgfn + " ref view success!\nstrs-size:" 
    		+ strs.size() + " views:" + views.size() ) ;
    return r;
  }
  
  public synchronized int recycleView( View view ) {
    ArrayList<String> strs = this.viewUrls.get(view);
    int rcount = 0;
    if( strs != null ) {
      for( int i=0; i<strs.size(); i++)
        rcount = this.removeReference( strs.get(i), view) && listener!=null
            && listener.isRecyclable( strs.get(i) ) ? rcount + 1 : rcount;
      this.viewUrls.remove(view);
    }
    if(DebugConfig.DEBUG)LogUtil.debug(tag, "recycleViewImgs:"  + rcount );
    return rcount;
  }
  
  protected synchronized boolean removeReference( String imgfn, View view ) {
    ArrayList<View> views = this.urlViews.get(imgfn);
    if( views == null || views.size() == 0 ) {
      this.urlViews.remove(imgfn);
      return true;
    }
    views.remove(view);
    if( views.size() == 0 ) {
      this.urlViews.remove(imgfn);
      return true;
    }
    return false;
  }
  
  
  protected RecycleListener listener = null;
  public void setRecycleListener( RecycleListener l ) {
    this.listener = l;
  }
  
  public static interface RecycleListener {
    
  	/**
  	 * 判断指定的图片文件path是否被使用，如果没有被使用返回true，否则返回false
  	 */
    public boolean isRecyclable( String path );
  }
  
  
}
