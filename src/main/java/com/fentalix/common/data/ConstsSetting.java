/*
 * Fixed tuning values for the snow effect, the rotating picture, the clock text and the signature,
 * plus the two halves of a share message. The colours are ARGB 0xFFFFFFFF, which is opaque white.
 */
package com.fentalix.common.data;

public class ConstsSetting {
	public static final String mMainSettingLayout = "MainSettingRightLayout";
	public static final String mShareContentPre = "我发现了一款非常棒的应用";
	public static final String mShareContentLat = ",大家快去试玩吧！";
	// &&&&&&&&&&&& 旋转图片相关 AND自定义雪花相关 &&&&&&&&&&&&&&&&&&
	// 自定义雪花相关设置
	public static final boolean mMoveUp = false;// 向上飘动还是向下飘动
	public static final boolean mRotateRandom = false;// 雪花是否随机旋转
	public static final int mBubbleNumber = 5;// 雪花的类数
	public static final int mColor = 0xFFFFFFFF;// 雪花的颜色
	public static final int mAllSpeed = 40;// 雪花飘动的速度
	// 旋转图片相关设置
	public static final boolean mIsShowPatternBg = false;// 是否显示图案背景
	/**
	 * One entry per picture sequence, giving its frame count; RotatePictureControl loads that many
	 * consecutive drawables per sequence, 23 in all here.
	 */
	public static final Integer[] mRotatePicCounts = { 23 };// 设定旋转图片个数

	// &&&&&&&&&&&& 时间显示 &&&&&&&&&&&&&&&&&&
	public static final boolean mTypeFace = true;// 字体
	public static final int mTextSize = 60;// 字大小
	public static final int mTextColor = 0xFFFFFFFF;// 颜色

	// &&&&&&&&&&&& 签名 &&&&&&&&&&&&&&&&&&
	public static final int mSignColor = 0xFFFFFFFF;// 颜色
}
