/*
 * Loading dialog whose layout holds a spinner, a result text and a refresh area. create applies
 * the CustomProgressDialog style and attaches one refresh listener to the loading area, the
 * refresh area and the result text. showLoading shows the dialog in its spinner state. The dialog
 * can be canceled by back or by touching outside, and key handling goes to
 * LoadingDialogKeyListener.
 */
package selnotia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import selnotia.util.LogUtil;
import selnotia.zbzq.R;

public class LoadingDialog extends Dialog { 

  public static String TAG = "LoadingDialog-TAG"; 

  public static int loadingWidth = 0;
  public static int loadingHeight = 0;

  public  Context context  = null;

  View loadingArea = null;
  View loadingView = null;
  View refreshArea = null;
  TextView retInfoView = null;

    public LoadingDialog(Context context, int theme) { 

        super(context, theme); 

        initLayout(context);
    } 

    public void close()
    {
      this.dismiss();
    }

    public static LoadingDialog create(Context context,View.OnClickListener listener){
      LoadingDialog dialog = new LoadingDialog(context,R.style.CustomProgressDialog);
      dialog.setRefreshListener(listener);
      return dialog;
    }

     /**
      * Runs from the constructor, so the view fields are already found when create calls
      * setRefreshListener.
      */
     void initLayout(Context context){
      this.context  = context;
      this.setContentView(R.layout.loading_progress); 

      loadingArea = this.findViewById(R.id.loading_area);
      loadingView = this.findViewById(R.id.loading);
      retInfoView = (TextView) this.findViewById(R.id.retInfo);
      refreshArea = this.findViewById(R.id.refresh_area);
      
      this.setCanceledOnTouchOutside(true);
      this.setCancelable(true);

      this.setOnKeyListener(new LoadingDialogKeyListener(this));
    } 

    public void setRefreshListener(View.OnClickListener listener)
    {
      if (loadingArea != null){
        LogUtil.debug(TAG,"setRefreshLisenter! ");
        loadingArea.setOnClickListener(listener);
        refreshArea.setOnClickListener(listener);
        retInfoView.setOnClickListener(listener);
      }
    }

    public void showLoading()
    {
      // The dialog is shown first; then the spinner is made visible and the result text and
      // refresh area are hidden, clearing any earlier result state.
      super.show();
      loadingView.setVisibility(View.VISIBLE);
      retInfoView.setVisibility(View.GONE);
      refreshArea.setVisibility(View.GONE);
    }

}
