package com.eltevio.dgc.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selnotia.zbzq.R;

/**
 * The title bar: a back button on the left (it closes the activity), the title, and an area on
 * the right for the page's own buttons.
 */
public class OCTitleLayout extends RelativeLayout {
    private final RelativeLayout leftExpand;
    private final TextView titleText;
    private final LinearLayout rightExpand;
    private final TextView rightBtn;

    public OCTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.oc_theme_color));
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));

        leftExpand = new RelativeLayout(context);
        TextView back = new TextView(context);
        back.setText("〈");
        back.setTextColor(Color.WHITE);
        back.setTextSize(20);
        back.setPadding(24, 0, 24, 0);
        leftExpand.addView(back);
        leftExpand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        addView(leftExpand, left);

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(18);
        titleText.setGravity(Gravity.CENTER);
        LayoutParams center = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_VERTICAL);
        addView(titleText, center);

        rightExpand = new LinearLayout(context);
        rightBtn = new TextView(context);
        rightBtn.setTextColor(Color.WHITE);
        rightBtn.setPadding(24, 0, 24, 0);
        rightExpand.addView(rightBtn);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        addView(rightExpand, right);
    }

    /** The title is centred on the bar where it clears both side boxes, else it stands between them. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int left = leftExpand.getMeasuredWidth(), right = rightExpand.getMeasuredWidth(), side = Math.max(left, right);
        boolean centred = titleText.getPaint().measureText(titleText.getText().toString()) <= getMeasuredWidth() - 2 * side;
        titleText.setPadding(centred ? side : left, 0, centred ? side : right, 0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public View getLeftExpandRL() {
        return leftExpand;
    }

    public LinearLayout getRightExpandLL() {
        return rightExpand;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }
}
