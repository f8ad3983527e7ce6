/*
 * Custom alert dialog with a title, a scrollable content area and left, center and right buttons,
 * sized to the screen width less 10dp. Each bound listener is wrapped in ClickWrapper, which runs
 * it, closes the dialog and then runs dismissAction. setContent shows plain text. setContentView
 * or setCustomView replaces that text with a custom view whose height is clamped against the
 * screen height, and show repeats that sizing through refreshLayout.
 */
package selnotia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.util.ScreenUtil;
import selnotia.zbzq.R;

public class MyAlertDialog extends Dialog
{
  public static String TAG = "MyAlertDialog";
  protected Context context = null;

  protected TextView titleText = null; 
  protected TextView contentText = null;  
  protected TextView leftButton = null;
  protected TextView  centerButton = null;
  protected TextView  rightButton = null;
  protected LinearLayout  contentArea = null;
  protected View opArea = null;
  protected MyScrollView scrollView = null;
  protected View rootView = null;
  protected View customView = null;
  /**
   * Run by ClickWrapper after each wrapped button click once the dialog is closed; skipped while
   * null.
   */
  protected Runnable dismissAction = null;

  /**
   * Default listener for the left and right buttons. As a field initializer it is set before the
   * constructor calls init, which binds it.
   */
  View.OnClickListener clickListener = new CloseClickListener(this);
  
  public static MyAlertDialog create(Context context){
    return new MyAlertDialog(context,R.style.CustomProgressDialog);
  }

  // runs the given listener, then closes the dialog and runs dismissAction
  class ClickWrapper implements View.OnClickListener{
    View.OnClickListener listener = null;
    public ClickWrapper(View.OnClickListener listener){
      this.listener = listener;
    }

    @Override
   public void onClick(View v) {
      if (listener != null){
        listener.onClick(v);
      }

      close(); 

      if (dismissAction != null){
        dismissAction.run();
      }
      }
  };
  
  protected MyAlertDialog(Context context,int theme)
  {
    super(context,theme);
    init(context);
  }
  
  void init(Context context)
  {
    this.context = context;
    ViewGroup.LayoutParams par = new ViewGroup.LayoutParams(ScreenUtil.screenWidth 
        - ScreenUtil.dipToPx(context,10), ViewGroup.LayoutParams.WRAP_CONTENT);

    // This is Dialog's two-argument setContentView, not the one-argument override below, so the
    // frame is installed as the dialog's content rather than added to contentArea.
    super.setContentView(this.getLayoutInflater().inflate(R.layout.my_alert_dialog
          , null),par); 

    titleText = (TextView) this.findViewById(R.id.title);
    contentText = (TextView) this.findViewById(R.id.content_text);

    leftButton = (TextView) this.findViewById(R.id.left_btn);
    rightButton = (TextView) this.findViewById(R.id.right_btn);
    centerButton = (TextView) this.findViewById(R.id.center_btn);

    leftButton.setVisibility(View.VISIBLE);
    rightButton.setVisibility(View.VISIBLE);
    centerButton.setVisibility(View.GONE);

    bindButton(leftButton,clickListener);
    bindButton(rightButton,clickListener);

    contentArea = (LinearLayout) this.findViewById(R.id.content_area);
    scrollView = (MyScrollView) this.findViewById(R.id.scrollView);
    opArea = this.findViewById(R.id.op_area);
    rootView = this.findViewById(R.id.dialog_root_view);
    
    this.setOnKeyListener(new DialogBackKeyListener(this));
  }
  
  public void setScrollIntercept(boolean flag)
  {
    scrollView.setInterceptFlag(flag);
  }
  
  public void setOpAreaVisibility(int visi)
  {
    opArea.setVisibility(visi); 
  }
  
  public void close()
  {
    this.dismiss();
  }
  
    public MyAlertDialog  setTitle(String title){
    titleText.setText(title);
    return this;
    }
    
  /**
   * Has no effect once a custom view has removed contentText. Otherwise it shows the text, and if
   * the text's measured height reaches the target, it fixes the scroll view and content area at
   * that target. Example: with screenHeight 1920 and 140dp as 420px, the target is 1500, so a
   * 1600px text fixes both heights at 1500, while a 600px text leaves them unchanged.
   */
  public MyAlertDialog setContent(String text)
  {
	  if (contentText != null)
	  {
		  contentText.setVisibility(View.VISIBLE);
		  contentText.setText(""+text);
		  int contentHeight = ScreenUtil.getViewHeight(contentText);
		  // Falls back to 200dp when the computed space is 100px or less.
		  int dstHeight = (computeContentHeight() > 100?computeContentHeight():ScreenUtil.dipToPx(context,200));
		  
		  if (contentHeight >= dstHeight)
		  {
			  scrollView.getLayoutParams().height = dstHeight;
			  contentArea.getLayoutParams().height = dstHeight;
		  }
	  }
    return this;
  }
  
  /**
   * A non-null listener is wrapped in ClickWrapper and the button shown. Null clears the listener
   * and hides the button, which is how a button is removed.
   */
  void bindButton(View button,
      View.OnClickListener listener)
    { 
      if (listener != null)
      {
        button.setOnClickListener(new ClickWrapper(listener));
        button.setVisibility(View.VISIBLE);
      }
      else
      {
        button.setOnClickListener(null);
        button.setVisibility(View.GONE);
      } 
    } 
  
  @Override
  public void show() 
  {
    this.refreshLayout();
    super.show();
  }
  
  /**
   * Screen height less 140dp. The return value of getScreenHeight is discarded, and the result
   * always reads ScreenUtil.screenHeight.
   */
  int computeContentHeight()
  {
    if (context instanceof Activity)
    {
      ScreenUtil.getScreenHeight((Activity)context);
    } 
    
    int topHeight = ScreenUtil.dipToPx(context, 140);
    
    return ScreenUtil.screenHeight - topHeight;
  }
  
  /**
   * Null is ignored. The first call removes the default text view, so later setContent calls do
   * nothing. contentArea takes the view's measured height, or screen height less 140dp when that
   * is 0; the scroll view is capped at screen height less 140dp. Example: with 1920 and 420, a
   * 2000px view gives contentArea 2000 and scrollView 1500. Each call adds another view, and
   * customView keeps the last one.
   */
  @Override
  public void   setContentView(View view)
  {
	if (view != null)
	{  
	  if (contentText != null) // gone with the first view set
	  {
	    contentText.setVisibility(View.GONE);
	    contentArea.removeView(contentText);
	    contentText = null;
	  }
	  int height = ScreenUtil.getViewHeight(view);
	  
	  int extraHeight = ScreenUtil.dipToPx(context, 140);
	  
	  height = (height == 0 ? ScreenUtil.screenHeight - extraHeight : height);
	  
	  LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	      LinearLayout.LayoutParams.MATCH_PARENT);
	  contentArea.addView(view,par); 
	  contentArea.getLayoutParams().height = height;
	  
	  height =  (height > (ScreenUtil.screenHeight - extraHeight) ?
	      ( ScreenUtil.screenHeight - extraHeight) :height);
	  
	  scrollView.getLayoutParams().height = height;
	  customView = view;
	}

  }
  
  /**
   * Repeats setContentView's sizing for the stored custom view without adding it again, then
   * invalidates it. Does nothing if no custom view was set.
   */
  public void refreshLayout(){
    if (customView != null){
	  int height = ScreenUtil.getViewHeight(customView);
	  
	  int extraHeight = ScreenUtil.dipToPx(context, 140);
	  
	  height = (height == 0 ? ScreenUtil.screenHeight - extraHeight : height);
	  
	  contentArea.getLayoutParams().height = height;
	   
	  height =  (height > (ScreenUtil.screenHeight - extraHeight) ?
	      ( ScreenUtil.screenHeight - extraHeight) :height);
	  
	  scrollView.getLayoutParams().height = height;
	  customView.invalidate();
    }
  }
  
  public TextView getTitleView()
  {
    return titleText; 
  }
    
  public MyAlertDialog setCustomView(View view)
  {
    setContentView(view); 
    return this;
  }
  
  // which: 1 is the left button, 2 the center one, 4 the right one
  public MyAlertDialog setButtonListener(int which,
      View.OnClickListener listener)
    {
       // A null listener, or any which other than 1, 2 or 4, leaves the buttons unchanged, so
       // unlike bindButton this never hides a button.
       if (listener != null && which > 0 && which <= 4)
			{
				switch (which) {
				case 1:
					bindButton(leftButton, listener);
					break;
				case 2:
					bindButton(centerButton, listener);
					break;
				case 4:
					bindButton(rightButton, listener);
					break;
				default:
					break;
				}
			}
      return this;
    }  
  
  /**
   * Takes the same which values as setButtonListener, but a null listener here hides the chosen
   * button through bindButton. Non-null text then replaces its label.
   */
  public MyAlertDialog  setButtonText(String text,int which,
      View.OnClickListener listener)
    {
		if (which > 0 && which <= 4) {
			TextView button = null;
			switch (which) {
			case 1:
				button = leftButton;
				bindButton(button, listener);
				break;
			case 2:
				button = centerButton;
				bindButton(button, listener);
				break;
			case 4:
				button = rightButton;
				bindButton(button, listener);
				break;
			default:
				break;
			}

			if (text != null) {
				button.setText(text);
			}
		}
      return this;
    }  
    
}
