/*
 * Entry screen that sets the static AdManager ids, starts Umeng and push messaging, and then
 * creates the AdManager. Its pause, resume and destroy callbacks are forwarded to that manager,
 * and pause and resume also go to the shared tracker through PreferenceHelper.
 */
package com.talmetec.session;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * Entry activity that sets up push messaging and owns the AdManager for its lifetime.
 */
public class Test extends Activity
{
    private static final String TAG = Test.class.getName();
    
    private AdManager adManager;
    
    @Override
    public void onBackPressed()
    {
    	// Back press sends message 1 to the AdManager handler instead of the default finish.
    	adManager.getHandler().sendEmptyMessage(1);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // These statics are assigned before the AdManager is built at the end of onCreate.
        AdManager.publisherId = "YOUR_APP_KEY";
        AdManager.primaryUnitId = "YOUR_APP_SECRET";
        
        UmengInitializer.initialize(this);
        
        PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		// The intent service class is registered before onAppStart is called.
		mPushAgent.setPushIntentServiceClass(PushIntentService.class); 
        PushAgent.getInstance(this).onAppStart();

		// 获取到UMENG_TOKEN
		final String token = UmengRegistrar.getRegistrationId(this);
        
        adManager = new AdManager(this);
    }
    
    @Override
    protected void onDestroy() {
        // The instance handler, which back presses also post to, is stopped before the static
        // destroyAll runs.
        adManager.stopHandler();
        AdManager.destroyAll();
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        PreferenceHelper.pauseTracking(this);
        adManager.pause();
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        PreferenceHelper.resumeTracking(this);
        adManager.resume();
    }
    
}
