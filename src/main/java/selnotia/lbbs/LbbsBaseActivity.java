/*
 * Base activity for the forum screens. It adds showToast, a short toast built from the
 * custom_toast layout and placed at the top of the screen.
 */
package selnotia.lbbs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.zbzq.R;

public class LbbsBaseActivity extends SelnotiaBaseActivity
{	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}

	public void showToast(String message)
	{
		LayoutInflater inflater = getLayoutInflater();
		View toastView = inflater.inflate(R.layout.custom_toast,
				(ViewGroup) findViewById(R.id.custom_toast_ll));
        TextView tv = (TextView) toastView.findViewById(R.id.custom_toast_tv);
        // Appending "" turns a null message into the text "null" instead of throwing.
        tv.setText(message+"");
        Toast toast = new Toast(LbbsBaseActivity.this);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
	}
}
