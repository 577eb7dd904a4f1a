/*
 * Builds an explicit Intent to one Activity class and launches it. newNavigationBuilder fixes the
 * caller context and the target class. The setters and put methods collect flags, extras, a
 * request code, transition animations and a finish flag, and start() builds the Intent from them.
 * start() clears the context and extras after a launch, so calling start() again on the same
 * builder returns without launching.
 */
package com.bridalix.android.library.kit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.component.kit.R;

import java.util.ArrayList;

public class ActivityNavigation {

    
    public static NavigationBuilder newNavigationBuilder(@NonNull Context context,
                                                         @NonNull Class<? extends Activity> targetActivity) {
        return new NavigationBuilder(context, targetActivity);
    }
    
    public static final class NavigationBuilder {
        
        private NavigationBuilder(@NonNull Context context, @NonNull Class<? extends Activity> targetActivity) {
            this.context = context;
            this.targetActivity = targetActivity;
        }

        /**
         * Set to null by start() after a successful launch, and start() returns early while it is
         * null.
         */
        private Context context;

        private Class<? extends Activity> targetActivity;

        /**
         * Boxed so that null means a plain startActivity call. Any value that is set, including 0
         * or a negative number, switches to startActivityForResult when the context is an
         * Activity.
         */
        private Integer requestCode = null;

        private Bundle extras = null;

        /**
         * These are the default transition resources. start() applies the pair only when both ids
         * are above zero, so setAnimations(0, 0) skips the override.
         */
        private int enterAnim = R.anim.q;

        private int exitAnim = R.anim.r;

        /**
         * Null leaves the Intent's flags untouched. A value that is set replaces them all through
         * setFlags rather than adding to them.
         */
        private Integer flags = null;

        private boolean finishAfter = false;

        public NavigationBuilder setAnimations(int enterAnim, int exitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            return this;
        }

        /**
         * The first non-empty bundle becomes the extras object itself and is not copied, so later
         * addExtras or put calls write into the caller's bundle. Null or empty bundles are
         * ignored.
         */
        public NavigationBuilder addExtras(Bundle bundle){
            if(bundle != null && !bundle.isEmpty()){
                if(extras == null){
                    extras = bundle;
                }else{
                    extras.putAll(bundle);
                }
            }
            return this;
        }

        /**
         * Each put method creates the extras bundle on first use, so extras stays null when
         * nothing is added and start() then attaches no extras.
         */
        public NavigationBuilder putInt(String key, int value) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putInt(key, value);
            return this;
        }

        public NavigationBuilder putParcelable(String key, Parcelable value) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putParcelable(key, value);
            return this;
        }

        public NavigationBuilder putString(String key, String value) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString(key, value);
            return this;
        }

        public NavigationBuilder putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putParcelableArrayList(key, value);
            return this;
        }

        public NavigationBuilder putBoolean(String key, boolean value) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putBoolean(key, value);
            return this;
        }

        public NavigationBuilder setFinishAfter(boolean finishAfter) {
            this.finishAfter = finishAfter;
            return this;
        }

        public NavigationBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public void start() {
            try {
                if(this.context == null){
                    return;
                }

                Intent intent = new Intent(this.context,this.targetActivity);
                if(flags != null){
                    intent.setFlags(flags);
                }
                if(extras != null){
                    intent.putExtras(extras);
                }
                // The request code, transition and finish settings apply only when launching from
                // an Activity. Any other context gets FLAG_ACTIVITY_NEW_TASK added and ignores
                // those three settings.
                if(this.context instanceof Activity){
                    Activity activity = (Activity) this.context;
                    if(requestCode != null){
                        activity.startActivityForResult(intent,requestCode);
                    }else {
                        activity.startActivity(intent);
                    }
                    if(enterAnim > 0 && exitAnim > 0){
                        activity.overridePendingTransition(enterAnim, exitAnim);
                    }
                    if(finishAfter){
                        activity.finish();
                    }
                }else{
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                }

                //状态清空
                this.context = null;
                this.extras = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public NavigationBuilder setRequestCode(int requestCode){
            this.requestCode = requestCode;
            return this;
        }
    }

}
