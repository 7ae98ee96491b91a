/*
 * Shared constants for the app: a request code for the install permission, keys for preferences
 * and an exit signal, image and cache directories on external storage, and a zip suffix.
 */
package com.bignerdranch.android.xundianplus.comm;

import android.os.Environment;

import com.bignerdranch.android.xundianplus.utils.AppUtils;
import com.bignerdranch.android.xundianplus.utils.FileUtils;

public interface Constant {

    public int routingStoreTimeflag=222;
    // 安装应用的权限请求码
    int INSTALL_PERMISS_CODE = 9999;

    String SHARED_PREFERENCE = "xundian_user_info";

    String UpdateLastTimeSP = "UpdateLastTimeSP";

    String EXIT_ACTIVITY = "exit_activity";

    String sdkPath = Environment.getExternalStorageDirectory().getPath()+"/xundianimg/";
    /**
     * Same directory as sdkPath, but without the trailing slash, so a file name cannot be appended
     * to it directly.
     */
    String sdkPath1 = Environment.getExternalStorageDirectory().getPath()+"/xundianimg";

    // 电子书章节缓存
    final String PATH_DATA = FileUtils
            .createRootPath(AppUtils.getAppContext()) + "/cache";
    /**
     * Built from PATH_DATA, which is worked out when this interface is first initialized, so
     * AppUtils must already hold an app context by then.
     */
    final String PATH_TXT = PATH_DATA + "/book/";
    final String PATH_EPUB = PATH_DATA + "/epub";

    // zip 后缀
    String SUFFIX_ZIP = ".zip";

}
