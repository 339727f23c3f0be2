/*
 * Feeds a Gallery with picture tiles loaded from the assets folder "pictures/". Each tile is
 * scaled to half the screen size and given a fading mirrored reflection below it. The count is
 * Integer.MAX_VALUE and getItem folds a position onto the image list with modulo, so the gallery
 * scrolls round the same pictures without end. getView loads and scales the bitmap, adds it to
 * BitmapCache under the position string, builds the reflected composite, and puts a fresh
 * ImageView in the slot for that image index, which it returns.
 */
package com.fentalix.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fentalix.common.tool.BitmapCache;
import com.fentalix.tool.BitmapUtils;
import com.fentalix.tool.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 背景轮播图片适配器
 * 
 */
public class ImageAdapter extends BaseAdapter {

	private final String TAG = "BackgroundSelectActivity";

	private Context mContext = null;
	private String[] mImageIds = null;
	/**
	 * One view slot per image id; positions with the same remainder share, and overwrite, the same
	 * slot.
	 */
	private ImageView[] mImages = null;

	// 内存储存
	private final HashMap<String, WeakReference<Bitmap>> mDataCache = new HashMap<String, WeakReference<Bitmap>>();

	public ImageAdapter(Context context, String[] imageIds) {
		mContext = context;
		mImageIds = imageIds;
		// imageIds must not be empty, because getItem takes the remainder by this length.
		mImages = new ImageView[mImageIds.length];
	}

	/*
	 * 通过设定Integer.MAX_VALUE让gallery绕圈,无法判断第一页和最后一页
	 */
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	/* 通过取余操作,建立一个无限的数据源,通常用于轮询 */
	public Integer getItem(int position) {
		// With 5 images, position 12 maps to image 2.
		return position % mImages.length;
	}

	public long getItemId(int position) {
		// Returns the raw position, so ids stay distinct across laps even though the items repeat.
		return position;
	}

	// 根据传过来的position来获取图片
	public View getView(int position, View convertView, ViewGroup parent) {

		// Tile size is half of each screen dimension: a 480x800 screen gives 240x400.
		int height = Utils.getScreenHeight(mContext) * 4 / 8;
		int width = Utils.getScreenWidth(mContext) * 4 / 8;

		Bitmap b = null;
		if (mDataCache.get(position) != null) {
			b = BitmapCache.loadBitmap(Integer.toString(position));
		} else {
			try {
				Drawable drawable = BitmapUtils.getDrawableFromAssets(
						mContext, "pictures/"
								+ mImageIds[getItem(position)]);
				if (drawable == null) {
					Log.i(TAG, "mImageIdscan't get");
				} else {
					Log.i(TAG, "mImageIdscan get");
				}
				b = BitmapUtils.resizeImage(BitmapUtils
						.changeDrawableToBitmap(drawable), width, height); // 压缩Bitmap有品质损失
				// The key is the gallery position, not the image index, so each lap adds its own
				// entry.
				BitmapCache.add(Integer.toString(position), b); // 第一个参数是position
			} catch (Exception e) {
				// A picture that can't be read shows as a blank tile.
				Log.e(TAG, "can't load " + mImageIds[getItem(position)], e);
				b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			}
		}

		// 取出每一个bitmap计算其Reflection
		int w = b.getWidth();
		int h = b.getHeight();

		Bitmap bitmapWithReflection = null;
		Bitmap bitmapReflection = null;
		try {
			// 生成图片镜像
			Matrix matrix = new Matrix();
			matrix.preScale(1, -1); // x轴不动 y轴取反
			// Takes the lower half of the picture, rows h/2 to h, flipped vertically; for h = 400
			// that is 200 rows.
			bitmapReflection = Bitmap.createBitmap(b, 0, h / 2, w, h / 2,
					matrix, false);
			// 图片合成，把一半倒影放到正图的下面
			bitmapWithReflection = Bitmap.createBitmap(w, (h + h / 4),
					Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmapWithReflection); // 为bitmapwithReflection
																// 生成了一张画布
			canvas.drawBitmap(b, 0, 0, null); // 画上一半
			canvas.drawBitmap(bitmapReflection, 0, h + 4, null); // 画倒影
			// 添加阴影效果
			LinearGradient shader = new LinearGradient(0, b.getHeight(), 0,
					bitmapWithReflection.getHeight() + 4, 0x70ffffff,
					0x00ffffff, Shader.TileMode.MIRROR);
			Paint paint = new Paint();
			paint.setShader(shader);

			// DST_IN applies the gradient's alpha, from 0x70 at y = h down to 0, to the pixels
			// already drawn in the rectangle from h to the bottom.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			// 因为DST_IN 删除内容与目标不相交的内容

			canvas.drawRect(0, h, w, bitmapWithReflection.getHeight() + 4, paint);
			// 因为上面是倒影,所以从 h~bitmapheight之间画倒影

			Log.i(TAG, "convertView判断" + convertView);

			int index = getItem(position);
			// A new ImageView is built on every call and convertView is not used.
			mImages[index] = new ImageView(mContext);
			BitmapDrawable bd = new BitmapDrawable(bitmapWithReflection);// 图片
			mImages[index].setImageDrawable(bd);
			mImages[index].setLayoutParams(new Gallery.LayoutParams(
					width, height));
			// 这里的参数应该是gallery的LayoutParams
		} catch (Exception exception) {

		}
		System.gc();
		return mImages[getItem(position)];
	}
}
