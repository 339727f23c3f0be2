/*
 * Renders a full-screen live background: the chosen bitmap stretched over the view, with
 * signature, bubble, rotating-picture and finger-slip effects drawn on top. Drawing loops because
 * each onDraw queues mDrawRun 40 ms later, and mDrawRun calls postInvalidate, which triggers the
 * next onDraw. The loop stops when the screen is reported off, or when a SCREEN_OFF broadcast
 * removes the pending frame. A SCREEN_ON broadcast restarts it with a fresh invalidate. Touch
 * events fan out to four of the controls, and updateConfigs reloads the bitmap and three controls'
 * settings.
 */
package com.fentalix.common.view.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.fentalix.common.data.Consts;
import com.fentalix.common.engine.BubbleControl;
import com.fentalix.common.engine.FingerSlipControl;
import com.fentalix.common.engine.RotatePictureControl;
import com.fentalix.common.engine.SignControl;
import com.fentalix.common.engine.SlipSoundControl;
import com.fentalix.common.manager.PowerScreenManager;
import com.fentalix.screensaver.fzl8.PhotoSelectActivity;
import com.fentalix.tool.BitmapUtils;

@SuppressWarnings("deprecation")
public class Background extends RelativeLayout {

    /**
     * Bound to the thread that constructs the view, so mDrawRun and the screen broadcasts both run
     * there.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mDrawRun = new Runnable() {
        @Override
        public void run() {
            postInvalidate();
        }
    };
    private Context mContext = null;
    private Bitmap mBackground; // 背景
    private String mBackgroundName;
    private Paint mPaint;

    private SignControl mSignControl; // 签名控制对象
    private BubbleControl mBubbleCtrl; // 泡泡控制对象
    private FingerSlipControl mFingerSlipControl; // 手指滑动刷刷刷特效控制对象
    private SlipSoundControl mSlipSoundControl; // 触屏声音对象
    private RotatePictureControl mRotatePictureControl;

    /**
     * 监听屏幕开启状态的广播
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            // One invalidate is enough to restart drawing, because the onDraw it causes queues the
            // next frame itself.
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                invalidate();
            }
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // Dropping the pending frame breaks the onDraw and mDrawRun cycle, so nothing
                // redraws while the screen is off.
                mHandler.removeCallbacks(mDrawRun);
            }
        }
    };

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public Background(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        // A ViewGroup skips onDraw by default; without this the background and effects would never
        // be painted.
        setWillNotDraw(false);
        getSettingsFromPref();
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public Background(Context context) {
        this(context, null);
    }

    /**
     * 初始化
     */
    public void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true); // 抗锯齿
        mPaint.setStrokeWidth(2);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.FILL);

        mSignControl = new SignControl(mContext);
        mBubbleCtrl = new BubbleControl(mContext);
        mFingerSlipControl = new FingerSlipControl(mContext);
        mSlipSoundControl = new SlipSoundControl(mContext);
        // Bubbles must be created before the first onDraw calls drawBubbles.
        mBubbleCtrl.initBubbles();
        mRotatePictureControl = new RotatePictureControl(mContext);
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	
        super.onDraw(canvas);
        if (canvas != null) {
            // Black fill first, so any transparent parts of the bitmap show black rather than
            // stale pixels.
            canvas.drawColor(Color.BLACK);
            // The full bitmap is mapped onto the full view rect, stretching it without keeping the
            // aspect ratio; e.g. a 720x1280 image on a 1080x1920 view is scaled 1.5x in both
            // directions.
            canvas.drawBitmap(mBackground, new Rect(0, 0, mBackground.getWidth(), mBackground.getHeight()),
                    new Rect(0, 0, getWidth(), getHeight()), mPaint);

            // Call order sets the layering: signature, then bubbles, rotating picture, and
            // finger-slip traces on top.
            mSignControl.draw(canvas);

            // 使用mBubbleCtrl去绘制每一个泡泡
            mBubbleCtrl.drawBubbles(canvas, mPaint);
            // 绘制旋转图片
            mRotatePictureControl.draw(canvas, mPaint);
            // 滑动刷刷刷效果
            mFingerSlipControl.draw(canvas, mPaint);
        }
        // Removing first keeps at most one frame queued, even when invalidate comes from
        // elsewhere; 40 ms gives about 25 frames per second.
        mHandler.removeCallbacks(mDrawRun);
        mHandler.postDelayed(mDrawRun, 40);
        // If the power manager reports the screen off, the frame just queued is cancelled and the
        // loop ends until SCREEN_ON.
        if (!PowerScreenManager.getInstance(this.getContext()).getScreenStatus()) {
            mHandler.removeCallbacks(mDrawRun);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 滑动刷刷响应事件
        mRotatePictureControl.onTouchEvent(event);
        // Every control gets the same event in this order, whatever the others do with it.
        mSignControl.onTouchEvent(event);
        mFingerSlipControl.onTouchEvent(event);
        mSlipSoundControl.onTouchEvent(event);
        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true;
    }

    /**
     * Rereads the background bitmap, then asks the rotating-picture, bubble and sign controls to
     * reload their settings.
     */
    public void updateConfigs() {
        getSettingsFromPref();
        mRotatePictureControl.updateConfig();
        mBubbleCtrl.updateConfig();
        mSignControl.updateConfig();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_SCREEN_ON);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Passing mHandler makes onReceive run on the handler's thread; the registration is paired
        // with the unregister on detach.
        getContext().registerReceiver(mIntentReceiver, mFilter, null, mHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mIntentReceiver);
    }

    /**
     * 从设置中取得配置
     */
    private void getSettingsFromPref() {
        if (mContext != null) {
            SharedPreferences pref = mContext.getSharedPreferences(Consts.USER_PREF, Context.MODE_PRIVATE);

            // Falls back to the asset name "default.jpg" when no background has been stored.
            mBackgroundName = pref.getString(Consts.SCREENSAVER_BG_INDEX, "default.jpg");

            // When the photo-select flag is set, the named asset is used and any temp file is
            // ignored.
            if (PhotoSelectActivity.mFlagStart) {
                mBackground = BitmapUtils.getBitmapFromAssets(mContext, "pictures/" + mBackgroundName);
                Log.i("setBackground", "setBackgroundgetInt" + mBackgroundName);
            } else {
                // Otherwise a picture saved to external storage at screensaver/temp.png takes
                // priority over the asset.
                mBackground = BitmapUtils.GetBitmapFromFile(Environment.getExternalStorageDirectory()
                        + "/screensaver/temp.png");
                // A null result, for example when the file cannot be read, falls back to the named
                // asset.
                if (mBackground == null) {
                    mBackground = BitmapUtils.getBitmapFromAssets(mContext, "pictures/" + mBackgroundName);
                }

                Log.i("setBackground", "setBackgroundgetInt" + mBackgroundName);
            }
        }
    }
}
