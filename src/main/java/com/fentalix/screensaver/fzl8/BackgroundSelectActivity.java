/*
 * Lets the user pick a screensaver background from images bundled under the assets folder
 * "pictures". The images are shown in a GalleryFlow through ImageAdapter. Tapping an image saves
 * its asset file name in the user preferences, broadcasts the "screensaver" action and shows a
 * toast. A button opens PhotoSelectActivity for a custom picture. The ad dialog colours are also
 * set here, and a slide-wall ad view is added on top of the content when the engine returns one.
 */
package com.fentalix.screensaver.fzl8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.fentalix.ad.wrapper.AdWrapperDialog;
import com.fentalix.ad.wrapper.wanpu.WanpuAdEngine;
import com.fentalix.common.adapter.GalleryFlow;
import com.fentalix.common.adapter.ImageAdapter;
import com.fentalix.common.data.Consts;

import dalvik.system.VMRuntime;

import java.io.IOException;

public class BackgroundSelectActivity extends Activity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, android.view.View.OnClickListener{

	private final String TAG = "BackgroundSelectActivity";
	private GalleryFlow mGalleryFlow;
	private Context mContext;
	private Button mBackgroundDiy;
	private String[] mImages = null;	
	private View slidingDrawerView;
	
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_select_background);
        
		// Hints the runtime to keep the heap about 75% used before growing it, as LaunchActivity
		// also does.
		VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION); 
        
		try {
			// list returns asset file names relative to "pictures"; on IOException mImages stays
			// null and the adapter gets null.
			mImages = getResources().getAssets().list("pictures");
		} catch (IOException e) {
			e.printStackTrace();
		}
        
		ImageAdapter adapter=new ImageAdapter(mContext,mImages);
		mGalleryFlow=(GalleryFlow)findViewById(R.id.gallery);
		mGalleryFlow.setFadingEdgeLength(0);
		// Negative spacing makes neighbouring items overlap by 100 pixels.
		mGalleryFlow.setSpacing(-100);
        mGalleryFlow.setAdapter(adapter);
        mGalleryFlow.setOnItemClickListener(this);
        mGalleryFlow.setOnItemSelectedListener(this);
        
        mBackgroundDiy=(Button)findViewById(R.id.backgrounddiy);
        mBackgroundDiy.setOnClickListener(this);
        
		AdWrapperDialog.mMessageBg = R.drawable.settings_dialog_bg;
		AdWrapperDialog.mMessageColor = 0xff222222;
		AdWrapperDialog.mTitleColor = 0xff000000;
		AdWrapperDialog.mTitleBg = R.drawable.dialog_title_bg;
		AdWrapperDialog.mButtonBg = R.drawable.button_bg;
        
		// showSlideWallAd may return null, in which case no overlay is added.
		slidingDrawerView = WanpuAdEngine.getInstance(this).showSlideWallAd(this);
		if (slidingDrawerView != null) {
			addContentView(slidingDrawerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
    }
    

    public void onItemClick(AdapterView parent, View view, int position, long id) {

    	PhotoSelectActivity.mFlagStart= true;
    
    	// The modulo keeps the index within the array even if the adapter reports more positions
    	// than images; for example, with 7 images, position 15 maps to index 1. At least one
    	// listed picture is needed.
    	int index=position%mImages.length;
		
    	SharedPreferences pref = mContext.getSharedPreferences(Consts.USER_PREF,Context.MODE_PRIVATE);
		// commit writes synchronously, so the chosen name is stored before the broadcast below
		// goes out.
		pref.edit()
				.putString(Consts.SCREENSAVER_BG_INDEX, mImages[index])
				.commit();  
		
		// The bare "screensaver" action tells listeners elsewhere in the app to reload the saved
		// background.
		Intent i = new Intent("screensaver");
		sendBroadcast(i);
		
    	Toast.makeText(mContext, mContext.getString(R.string.set_bg_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Selection only logs; the background is saved only on a click.
     */
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
		Log.v(TAG, "select id:" + id);
    }

    public void onNothingSelected(AdapterView parent) {
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backgrounddiy:
			
			Intent intent = new Intent();
			intent.setClass(mContext, PhotoSelectActivity.class);
			mContext.startActivity(intent);
			
			break;
		default:break;
		}
		
	}
}
