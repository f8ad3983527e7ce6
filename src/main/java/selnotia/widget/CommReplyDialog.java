/*
 * Reply dialog built on MyAlertDialog whose body is an AudioTextRecord view, set up for a "reply"
 * with the udid read from the database under "ibg_udid". setTitle writes into the title view, and
 * setButton binds listeners to the left or right button. submitReply passes text and audio details
 * to the record view.
 */
package selnotia.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import selnotia.db.SelnotiaDbHelper;

public class CommReplyDialog extends MyAlertDialog
{
  public static String TAG = "CommReplyDialog-TAG";

  View dialogView = null;  
  AudioTextRecord recordView = null;
  String   udid = null;  

  
  @Override
  public MyAlertDialog setTitle(String title){
    return setContentText(title); 
  }
  
  public CommReplyDialog(Context context,int theme){
    super(context,theme);
    this.init(context);
  }
  
  @Override
  public void close(){
    dismiss();
  }

  /**
   * MyAlertDialog's constructor already runs this override once. The field initializers above then
   * reset recordView and udid to null, so the second call from this class's constructor is the one
   * whose values remain. super.setContentView here is MyAlertDialog's one-argument override, which
   * adds recordView to the content area.
   */
  @Override
    void init(Context context){
      super.init(context);
      this.context = context;      
     recordView = new AudioTextRecord(this.context);
     super.setContentView(recordView);
      
     SelnotiaDbHelper dbHelper = new SelnotiaDbHelper(this.context);
     udid = dbHelper.getValue("ibg_udid");
        
      bindViews();      
      this.setOnKeyListener(new ReplyDialogKeyListener(this));
    }
  
  void bindViews()
  {
    recordView.setInitInfo(new AudioTextRecord.
        TextRecordInfo(udid,"reply",true,false));
     
    if (context instanceof Activity){
      recordView.setActivity((Activity)context);            
    }
    } 
  
  // which: 1 is the left button, 2 the right one
  public CommReplyDialog setButton(int which,String name,
      View.OnClickListener listener)
    {
      TextView button = null;
      if (which == 1){
        button = this.leftButton;
      }
      else if (which == 2){
        button = this.rightButton;
      }

      if (button != null && listener != null){
        this.bindButton(button,listener);
      }
      
      return this;
    }
  
  
  public CommReplyDialog submitReply(String text,String audio_id,
      long audio_length,String audio_seconds)
  {

    recordView.setInfo(audio_id,audio_length,audio_seconds,
        udid,text,true,false);
    
    return this;
  }
  
    public CommReplyDialog setContentText(String text){
    titleText.setText(text);
    return this;
    }
  
  public AudioTextRecord getRecordView()
  {
    return recordView; 
  }
}
