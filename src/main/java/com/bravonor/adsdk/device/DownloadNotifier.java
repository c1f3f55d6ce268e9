/*
 * Posts and cancels one notification per download, keyed by the FileInfo id, for the preparing,
 * progress, complete and failed states. Each show method does nothing unless the FileInfo is
 * non-null with a non-zero id and a file name. On Android O and later each download gets its own
 * low-importance channel whose id is the file id as text; older versions reuse one shared compat
 * builder. A tap starts DownloadService: the complete state sends ACTION_INSTALL and the failed
 * state ACTION_START, both with the FileInfo under "fileInfo". The builder and intent fields are
 * shared, so values set by one call carry into later ones.
 */
package com.bravonor.adsdk.device;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.service.DownloadService;

import java.math.BigDecimal;

public class DownloadNotifier {

	private NotificationManager notificationManager = null;
	/**
	 * One builder serves every call, so on the older-version paths a value set earlier, such as
	 * the content text or progress bar, stays until a later call overwrites it.
	 */
	private NotificationCompat.Builder builder;
	private Context context;
	/**
	 * showComplete and showFailed set this intent's action and "fileInfo" extra, so showPreparing
	 * then sends the same object with whatever action was set last.
	 */
	private Intent intent;
	/**
	 * 初始化构造器
	 * 
	 * @param context
	 */
	public DownloadNotifier(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder  = new NotificationCompat.Builder(this.context);
		intent = new Intent(this.context, DownloadService.class);
	}
	

	/**
	 * notificationId should be the FileInfo id, since every show method posts under that id.
	 */
	public void cancelNotification(int notificationId){
		notificationManager.cancel(notificationId);
	}

	/**
	 * 显示下载中的通知栏
	 * 
	 * @param progress
	 *            进度
	 */
	public void showProgress(int notificationId,int progress,long apksize,FileInfo finfo) {
		// Without a usable id and name nothing is posted, because both form the channel and the
		// notification key.
		if(finfo!= null &&finfo.getId()!=0&&finfo.getFileName()!=null){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				//创建渠道
				Log.i("noexcep","3:"+finfo.getFileName()+"...."+finfo.getId()+"...."+progress);
				// Creating a channel whose id already exists is allowed and keeps it, so this can
				// run on every progress update.
				NotificationChannel mChannel = new NotificationChannel(finfo.getId()+"",finfo.getFileName(),NotificationManager.IMPORTANCE_LOW);
				notificationManager.createNotificationChannel(mChannel);
				/**跳转到DownloadService中*/
				PendingIntent contentIntent = PendingIntent.getService(context, finfo.getId(), new Intent(context, DownloadService.class), PendingIntent.FLAG_UPDATE_CURRENT);
				// setProgress(100, 100, true) shows an indeterminate bar, so the percentage
				// appears only in the content text.
				builder.setChannelId(finfo.getId()+"").setContentTitle("正在下载：" + finfo.getFileName())
						.setContentText("下载进度：" + progress+"%").setProgress(100, 100, true).setSmallIcon(context.getApplicationInfo().icon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon)).setContentIntent(contentIntent);
				// 发送通知
				notificationManager.notify(finfo.getId(), builder.build());
			}else{
				// The size is apksize divided by 1024000, rounded half-up to one decimal: 1536000
				// gives "1.5M". 1024000 has no prime factors but 2 and 5, so the exact divide
				// always ends and cannot throw. Only this older-version branch shows the size.
				builder.setSmallIcon(context.getApplicationInfo().icon).setLargeIcon(
						BitmapFactory.decodeResource(context.getResources(),
								context.getApplicationInfo().icon)).setContentText("下载进度：" + progress + "%"+"  应用大小：" + new BigDecimal(apksize).divide(new BigDecimal(1024000)).setScale(1,BigDecimal.ROUND_HALF_UP)+"M");
				builder.setProgress(100, 100, true).setContentTitle("正在下载：" + finfo.getFileName());
				Intent intent = new Intent(context, DownloadService.class);
				// Like the O branch, a fresh intent with no action, so a tap only starts
				// DownloadService.
				PendingIntent contentIntent = PendingIntent.getService(context, finfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification n = builder.setContentIntent(contentIntent).build();
				notificationManager.notify(finfo.getId(), n);
			}

		}

	}

	public void showPreparing(FileInfo finfo) {
		if(finfo!= null &&finfo.getId()!=0&&finfo.getFileName()!=null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				//创建渠道
				NotificationChannel mChannel = new NotificationChannel(finfo.getId()+"",finfo.getFileName(),NotificationManager.IMPORTANCE_LOW);
				notificationManager.createNotificationChannel(mChannel);
				/**跳转到DownloadService中*/
				PendingIntent contentIntent = PendingIntent.getService(context, finfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setChannelId(finfo.getId()+"")	.setContentTitle("准备下载：" + finfo.getFileName())
						.setContentText("请稍后...").setSmallIcon(context.getApplicationInfo().icon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon)).setContentIntent(contentIntent).build();
				notificationManager.notify(finfo.getId(), builder.build());
			}else{
				builder.setSmallIcon(context.getApplicationInfo().icon).setLargeIcon(
						BitmapFactory.decodeResource(context.getResources(),
								context.getApplicationInfo().icon)).setContentTitle("准备下载：" + finfo.getFileName())
						.setContentText("请稍后...");
				PendingIntent contentIntent = PendingIntent.getService(context, finfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification n = builder.setContentIntent(contentIntent).build();
				notificationManager.notify(finfo.getId(), n);
			}
		}
	}

	/**
	 * 显示下载完成的通知栏
	 * 
	 * @param finfo
	 */
	public void showComplete(FileInfo finfo) {
		if(finfo!= null&&finfo.getId()!=0&&finfo.getFileName()!=null){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				//创建渠道
				NotificationChannel mChannel = new NotificationChannel(finfo.getId()+"",finfo.getFileName(),NotificationManager.IMPORTANCE_LOW);
				notificationManager.createNotificationChannel(mChannel);
				// A fresh platform builder means nothing from the shared compat builder carries
				// over; setProgress(100, 100, false) draws a full, determinate bar.
				Notification.Builder mBuilder= new Notification.Builder(context);
				// With the same request code and FLAG_UPDATE_CURRENT, the download's PendingIntent
				// now carries the install action and this FileInfo.
				intent.setAction(DownloadService.ACTION_INSTALL);
				intent.putExtra("fileInfo", finfo);
				PendingIntent contentIntent = PendingIntent.getService(context, finfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = mBuilder.setChannelId(finfo.getId()+"").setContentTitle("下载完成：" + finfo.getFileName())
						.setContentText("点击安装").setProgress(100, 100, false).setSmallIcon(context.getApplicationInfo().icon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon)).setContentIntent(contentIntent).build();
				Notification.Builder builder = new Notification.Builder(context, finfo.getId()+"");
				// 发送通知
				notificationManager.notify(finfo.getId(), notification);
			}else{
				// The shared builder's earlier indeterminate bar is replaced here by a full,
				// determinate one.
				builder.setSmallIcon(context.getApplicationInfo().icon).setLargeIcon(
						BitmapFactory.decodeResource(context.getResources(),
								context.getApplicationInfo().icon)).setProgress(100, 100, false).setContentTitle("下载完成：" + finfo.getFileName())
						.setContentText("点击安装");

				/* 安装应用 */
				intent.setAction(DownloadService.ACTION_INSTALL);

				intent.putExtra("fileInfo", finfo);
				PendingIntent contentIntent = PendingIntent.getService(context, finfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification n = builder.setContentIntent(contentIntent).build();
				notificationManager.notify(finfo.getId(), n);
			}

		}

	}

	/**
	 * 显示下载失败的通知栏
	 * @param finfo
	 */
	public void showFailed(FileInfo finfo) {
		if(finfo!= null &&finfo.getId()!=0&&finfo.getFileName()!=null){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

				Log.i("noexcep","1:"+finfo.getFileName()+"...."+finfo.getId());
				NotificationChannel mChannel = new NotificationChannel(finfo.getId()+"",finfo.getFileName(),NotificationManager.IMPORTANCE_LOW);
				notificationManager.createNotificationChannel(mChannel);
				Notification.Builder build = new Notification.Builder(context);
				// A tap on the failure notice asks DownloadService to start the download again
				// with the same FileInfo.
				intent.setAction(DownloadService.ACTION_START);
				intent.putExtra("fileInfo", finfo);
				PendingIntent pIntent = PendingIntent.getService(context, finfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = build.setChannelId(finfo.getId()+"").setContentTitle("下载失败：" + finfo.getFileName())
						.setContentText("稍后点击继续安装").setProgress(100, 100, true).setSmallIcon(context.getApplicationInfo().icon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
						.setContentIntent(pIntent).build();

				// 发送通知
				notificationManager.notify(finfo.getId(), notification);
			}else{

				Log.i("noexcep","2:"+finfo.getFileName());
				// Both failure branches keep an indeterminate bar, matching the progress state,
				// instead of the full bar the complete state shows.
				builder.setSmallIcon(context.getApplicationInfo().icon).setLargeIcon(
						BitmapFactory.decodeResource(context.getResources(),
								context.getApplicationInfo().icon)).setProgress(100, 100, true).setContentTitle("下载失败：" + finfo.getFileName())
						.setContentText("稍后点击继续安装");
				intent.setAction(DownloadService.ACTION_START);
				intent.putExtra("fileInfo", finfo);
				// This reuses the request code of the progress and complete notices, so it
				// replaces whatever action an earlier PendingIntent for this download carried.
				PendingIntent pIntent = PendingIntent.getService(context, finfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification n = builder.setContentIntent(pIntent).build();
				notificationManager.notify(finfo.getId(), n);
			}

		}

	}

}
