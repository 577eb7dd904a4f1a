/*
 * String names of the JS-bridge functions, grouped by area into nested annotation types:
 * lifecycle, UI, dialogs, device info, image, toast, clipboard, cache, storage, upload, scan and
 * calendar. The annotation types declare no elements and serve only as namespaces. Every member is
 * an implicitly static final String constant, so each can be used as a switch case label or an
 * annotation value.
 */
package com.mx.melvono.webapp.jsbridge.basefunchandler;

import androidx.annotation.Keep;

@Keep
public @interface MXWebAppBaseFunc {

    /*生命周期*/
    @interface Lifecycle{
        /**
         * Each value is a literal camel-case name; changing one changes the name it matches.
         */
        String PUSH_WINDOW = "pushWindow";
        String PAGE_PAUSE = "pagePause";
        String PAGE_RESUME = "pageResume";
        String POP_TO = "popTo";
        String OPEN_BROWSER_WEBVIEW = "openBrowserWebview";
    }

    /*用户界面*/
    @interface UI{
        String BACK = "back";
        String SET_NAVIGATION_BAR_TITLE = "setNavigationBarTitle";
        String SET_NAVIGATION_BAR_COLOR = "setNavigationBarColor";
        String HIDE_NAVIGATION_BAR = "hideNavigationBar";
        String START_PULL_DOWN_REFRESH = "startPullDownRefresh";
        String STOP_PULL_DOWN_REFRESH = "stopPullDownRefresh";
        String PULL_DOWN_REFRESH = "pullDownRefresh";
    }
    /*对话框*/
    @interface Dialog{
        String SHOW_ACTION_SHEET = "showActionSheet";
        String SHOW_MODAL = "showModal";
    }
    /*系统和设备信息*/
    @interface Info{
        String GET_SYSTEM_INFO = "getSystemInfo";
    }
    /*多媒体*/
    @interface Image{
        String PREVIEW_MEDIA = "previewMedia";
        String GET_IMAGE_INFO = "getImageInfo";
        String SAVE_IMAGE_TO_PHOTOS_ALBUM = "saveImageToPhotosAlbum";
        String CHOOSE_IMAGE = "chooseImage";
    }
    @interface Toast{
        String SHOW_TOAST = "showToast";
        String HIDE_TOAST = "hideToast";
    }
    @interface Clipboard{
        String GET_CLIPBOARD_DATA = "getClipboardData";
        String SET_CLIPBOARD_DATA = "setClipboardData";
    }
    /**
     * Cache and Storage use parallel names that differ only in the noun, e.g. "setCache" versus
     * "setStorage".
     */
    @interface Cache{
        String SET_CACHE = "setCache";
        String GET_CACHE = "getCache";
        String GET_CACHE_INFO = "getCacheInfo";
        String REMOVE_CACHE = "removeCache";
        String CLEAR_CACHE = "clearCache";
    }
    @interface Storage{
        String SET_STORAGE = "setStorage";
        String GET_STORAGE = "getStorage";
        String GET_STORAGE_INFO = "getStorageInfo";
        String REMOVE_STORAGE = "removeStorage";
        String CLEAR_STORAGE = "clearStorage";
    }
    /*媒体*/
    @interface Upload{
        String UPLOAD_FILE = "uploadFile";
    }
    /*设备*/
    @interface Scan{
        String SCAN_CODE = "scanCode";
    }
    /*日历*/
    @interface Calender{
        String ADD_PHONE_CALENDAR = "addPhoneCalendar";
    }
}
