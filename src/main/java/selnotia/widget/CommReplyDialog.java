package selnotia.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import selnotia.db.SelnotiaDbHelper;

public class CommReplyDialog extends MyAlertDialog
{
  public static String TAG2 = "CommReplyDialog-TAG";

  View dialogView = null;  
  TextView contentText2  = null;  
  AudioTextRecord recordView = null;
  TextView leftButton2 = null;
  TextView rightButton2 = null;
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
    contentText2 = getTitleView();
    leftButton2 = this.leftButton;
    rightButton2 = this.rightButton;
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
        button = this.leftButton2;
      }
      else if (which == 2){
        button = this.rightButton2;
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
    contentText2.setText(text);
    return this;
    }
  
  public AudioTextRecord getRecordView()
  {
    return recordView; 
  }
}
