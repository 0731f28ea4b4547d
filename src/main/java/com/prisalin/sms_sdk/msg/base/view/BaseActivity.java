/*
 * Base for the SDK's activities. onCreate calls the three hooks in order, and setActionBar
 * rebuilds the content area as a vertical box with the inflated top bar above the existing
 * content. The bar's views are cached by id, and any of them may be absent. The right side follows
 * two levels of flags: the text or icon shows only when both the whole right area and its own flag
 * are on.
 */
package com.prisalin.sms_sdk.msg.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prisalin.sms_sdk.R;

/**
 * 页面基类：onCreate 依次调用 init()（setContentView 与取参）、initActionBar()、initView()。
 * 顶部栏由 setActionBar(layout) 插在内容上方，栏内 id：iv_left 返回、tv_title 标题、tv_right 右侧文字、iv_right 右侧图标。
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Holds the runtime subclass name, so each screen logs under its own tag.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    private View mActionBar;
    protected TextView mTopRightText;
    protected ImageView mTopRightImage;
    private TextView mTopTitle;
    private ImageView mTopLeft;
    // 右侧区域整体显示，及文字、图标各自是否显示
    private boolean mRightShown = true, mRightTextShown, mRightImageShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        init();
        initActionBar();
        initView();
    }

    protected void init() {
    }

    protected void initActionBar() {
    }

    protected void initView() {
    }

    /**
     * 把顶部栏布局放到已设置的内容之上
     */
    public void setActionBar(int layoutRes) {
        ViewGroup root = findViewById(android.R.id.content);
        // The content frame's first child is the layout from setContentView, so this method needs
        // to run after that call.
        View content = root.getChildAt(0);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        mActionBar = getLayoutInflater().inflate(layoutRes, box, false);
        box.addView(mActionBar);
        if (content != null) {
            root.removeView(content);
            // Zero height with weight 1 lets the content fill whatever space the bar leaves.
            box.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        root.addView(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTopLeft = mActionBar.findViewById(R.id.iv_left);
        mTopTitle = mActionBar.findViewById(R.id.tv_title);
        mTopRightText = mActionBar.findViewById(R.id.tv_right);
        mTopRightImage = mActionBar.findViewById(R.id.iv_right);
        // The back button stays hidden until setTopTitleAndLeft shows it.
        if (mTopLeft != null) mTopLeft.setVisibility(View.GONE);
        // Applies the starting flags, which hide both right-side views until their own setters
        // turn them on.
        showRight();
    }

    public void setThemeColor(int color) {
        // Only valid after setActionBar has created the bar.
        mActionBar.setBackgroundColor(color);
    }

    public void setTopTitle(String title) {
        if (mTopTitle != null) mTopTitle.setText(title);
    }

    /**
     * 标题 + 返回键（关闭本页）
     */
    public void setTopTitleAndLeft(String title) {
        setTopTitle(title);
        if (mTopLeft != null) {
            mTopLeft.setVisibility(View.VISIBLE);
            mTopLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 标题 + 返回键 + 右侧区域；右侧文字/图标由 setTopRightText / setTopRightImage 显示
     */
    public void setTopTitleAndLeftAndRight(String title) {
        setTopTitleAndLeft(title);
        setTopRight(true);
    }

    public void setTopRightText(String text) {
        // Requires a bar whose layout contains tv_right.
        mTopRightText.setText(text);
        setTopRightText(true);
    }

    public void setTopRightText(boolean visible) {
        mRightTextShown = visible;
        showRight();
    }

    public void setTopRightImage(int drawableRes) {
        mTopRightImage.setImageResource(drawableRes);
        setTopRightImage(true);
    }

    public void setTopRightImage(boolean visible) {
        mRightImageShown = visible;
        showRight();
    }

    /**
     * Example: setTopRight(false) hides the text and icon even after setTopRightText(true); both
     * reappear once setTopRight(true) is called.
     */
    public void setTopRight(boolean visible) {
        mRightShown = visible;
        showRight();
    }

    private void showRight() {
        if (mTopRightText != null)
            mTopRightText.setVisibility(mRightShown && mRightTextShown ? View.VISIBLE : View.GONE);
        if (mTopRightImage != null)
            mTopRightImage.setVisibility(mRightShown && mRightImageShown ? View.VISIBLE : View.GONE);
    }
}
