/*
 * Base for payment plugins: keeps the activity passed at creation for subclasses, ignores destroy
 * and activity results, and leaves pay and the channel queries to subclasses.
 */
package com.lormenia.common;

import android.app.Activity;
import android.content.Intent;

public abstract class AbstractPayPlugin implements IPayPlugin {
    protected Activity mActivity;
    protected IPayPlugin.IPayListener payListener;

    @Override
    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onActivityDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected abstract String getUMengChannelPrefix();
}
