/*
 * Checks that a downloaded APK exists, opens the system installer for it through a view intent,
 * and then starts InstallService with the same FileInfo so the install can be followed up. Nothing
 * happens when the file is absent.
 */
package com.bravonor.adsdk.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.service.InstallService;

import java.io.File;

public class ApkInstaller {


    public static void installApk(Context context, String fileSavePath, FileInfo fileInfo) {
        // The path is fileInfo's name plus ".apk" inside fileSavePath, so "game" in "/sdcard/dl"
        // gives "/sdcard/dl/game.apk"; the download must have saved it under exactly that name.
        File file = new File(fileSavePath , fileInfo.getFileName() + ".apk");
        if(!file.exists()){
            return;
        }
        /* 跳转系统安装页面*/
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //对目标应用临时授权该Uri所代表的文件
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
            Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName+".kj.fileprovider",file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            Uri apkUri = Uri.fromFile(file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        // FLAG_ACTIVITY_NEW_TASK lets this start even when context is not an Activity.
        context.startActivity(intent);

        // The service is started right after the installer is shown, getting the FileInfo as a
        // serializable extra under "fileInfo".
        Intent intentManager = new Intent(context.getApplicationContext(), InstallService.class);
        intentManager.setAction(Intent.ACTION_PACKAGE_ADDED);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("fileInfo",fileInfo);
        intentManager.putExtras(mBundle);
        context.startService(intentManager);

    }

}
