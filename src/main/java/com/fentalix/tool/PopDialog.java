/*
 * Shows a full-screen popup dialog with a title, an optional image, a message and confirm/cancel
 * buttons, all taken from one inflated layout. The views are filled either from resource ids in
 * the long constructor or through chained setters after the short one. show() hides an empty
 * cancel button or image, then centres the popup on the parent's window. A click on a wired button
 * reports the dialog, its caller-chosen id and the clicked view's id to the listener, then
 * dismisses the popup.
 */
package com.fentalix.tool;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentalix.screensaver.fzl8.R;

public class PopDialog extends PopupWindow implements View.OnClickListener {

    /**
     * Called without a null check in onClick, so it must be non-null whenever a button has been
     * wired to this dialog.
     */
    private OnClickListener mOnClickListener;
    private Context mContext;
    /**
     * Caller-chosen tag, passed back to the listener so one listener can tell several dialogs
     * apart.
     */
    private int mId;
    private LinearLayout mLinearLayout;

    /**
     * Fills no views, so the title, message and buttons must come from the setters before show.
     */
    public PopDialog(Context context, int id, OnClickListener listener) {
        super(context);
        mContext = context;
        mId = id;
        mOnClickListener = listener;

        mLinearLayout = (LinearLayout) View.inflate(mContext, R.layout.pop_dialog, null);
        setOutsideTouchable(true);
        setContentView(mLinearLayout);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        // Colour 0 is fully transparent, so only the inflated layout is drawn.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
    }

    /**
     * Passing -1 as cancelId or imageId skips that view, leaving it for show to hide if it is
     * empty.
     */
    public PopDialog(Context context, int id, int titleId, int imageId, int msgId, int okId, int cancelId, OnClickListener listener) {
        super(context);
        mContext = context;
        mId = id;
        mOnClickListener = listener;
        mLinearLayout = (LinearLayout) View.inflate(mContext, R.layout.pop_dialog, null);

        TextView titleView = (TextView) mLinearLayout.findViewById(R.string.utils_no);
        titleView.setText(titleId);
        TextView msgView = (TextView) mLinearLayout.findViewById(R.string.quit_dialog_title);
        msgView.setText(msgId);
        Button okBtn = (Button) mLinearLayout.findViewById(R.string.quit_dialog_message);
        okBtn.setText(okId);
        okBtn.setOnClickListener(this);
        Button cancelBtn = (Button) mLinearLayout.findViewById(R.string.launching);
        // With cancelId -1 the cancel button keeps its layout text and gets no click listener, so
        // tapping it does nothing.
        if (-1 != cancelId) {
            cancelBtn.setText(cancelId);
            cancelBtn.setOnClickListener(this);
        }

        ImageView image = (ImageView) mLinearLayout.findViewById(R.string.utils_yes);
        if (-1 != imageId) {
            image.setImageResource(imageId);
        }
        setOutsideTouchable(true);
        setContentView(mLinearLayout);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
    }

    public PopDialog setTitle(String title) {
        TextView titleView = (TextView) mLinearLayout.findViewById(R.string.utils_no);
        titleView.setText(title);
        return this;
    }

    public PopDialog setImage(Drawable image) {
        ImageView imageView = (ImageView) mLinearLayout.findViewById(R.string.utils_yes);
        imageView.setImageDrawable(image);
        return this;
    }

    public PopDialog setMessage(String message) {
        TextView msgView = (TextView) mLinearLayout.findViewById(R.string.quit_dialog_title);
        msgView.setText(message);
        return this;
    }

    /**
     * Each call sets this dialog as the button's listener again, which only replaces the same
     * listener.
     */
    public PopDialog setPosButton(String okTxt) {
        Button okBtn = (Button) mLinearLayout.findViewById(R.string.quit_dialog_message);
        okBtn.setText(okTxt);
        okBtn.setOnClickListener(this);
        return this;
    }

    public PopDialog setNagButton(String cancelTxt) {
        Button cancelBtn = (Button) mLinearLayout.findViewById(R.string.launching);
        cancelBtn.setText(cancelTxt);
        cancelBtn.setOnClickListener(this);
        return this;
    }

    public int getId() {
        return mId;
    }

    /**
     * Hiding cannot be undone here: a setNagButton or setImage call after the first show leaves
     * the view GONE.
     */
    public void show(View parent) {
        Button cancelBtn = (Button) mLinearLayout.findViewById(R.string.launching);
        // A cancel button never given text is removed, so a one-button dialog needs no extra call.
        if ((cancelBtn.getText()).equals("")) {
            cancelBtn.setVisibility(View.GONE);
        }
        ImageView image = (ImageView) mLinearLayout.findViewById(R.string.utils_yes);
        if (null == image.getDrawable()) {
            image.setVisibility(View.GONE);
        }

        // Width and height are MATCH_PARENT (-1), not sizes: the popup fills the parent's window.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The listener runs while the popup is still showing, and the popup closes after it
        // returns; btnId tells confirm from cancel.
        mOnClickListener.onClick(this, mId, v.getId());
        dismiss();
    }

    public interface OnClickListener {
        void onClick(PopDialog dlg, int id, int btnId);
    }
}
