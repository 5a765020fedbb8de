/*
 * Runs a pick-or-shoot-then-crop flow through activity results. The caller starts
 * buildGalleryIntent with REQUEST_GALLERY or buildCameraIntent with REQUEST_CAMERA, then forwards
 * the result to sethandleResultListerner. That method launches the system crop activity
 * (RE_GALLERY or RE_CAMERA), which writes to a new FileProvider-shared file, and finally passes
 * that URI to the CropHandler. The singleton's tempFile and cropUri carry state between these
 * steps, so the steps must run in order and flows should not overlap. Static helpers cover the
 * storage-mounted check, a timestamped picture file, and turning a URI into a File.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.galdarix.washcallmanager.mvp.modle.DirectoryConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * 图片工具
 */
public class BitmapUtils {
    /**
     * FileProvider authority used for both the camera output and the crop output.
     * FileProvider.getUriForFile throws IllegalArgumentException if no provider is declared with
     * this authority.
     */
    public static final String authority = "com.galdarix.washcallmanager.fileprovider";
    /**
     * Eagerly created single instance. The non-static fields below therefore act as shared flow
     * state.
     */
    private static BitmapUtils instance = new BitmapUtils();
    /**
     * First holds the camera output file. buildCropIntent then replaces it with the crop output
     * file.
     */
    File tempFile;
    /**
     * URI of the latest crop output. It is reported to the handler when an RE_CAMERA or RE_GALLERY
     * result arrives.
     */
    Uri cropUri = null;
    /**
     * RE_GALLERY and RE_CAMERA tag crop results, while REQUEST_GALLERY and REQUEST_CAMERA tag the
     * pick and capture steps; sethandleResultListerner dispatches on these four codes.
     */
    public static final int RE_GALLERY = 127;
    public static final int RE_CAMERA = 128;
    public static final int REQUEST_GALLERY = 160;
    public static final int REQUEST_CAMERA = 161;

    /**
     * The camera always writes to this name, so each capture overwrites the previous one. Crop
     * files add a millisecond prefix to it.
     */
    public static final String CROP_CACHE_FILE_NAME = "icon_my.jpg";

    private BitmapUtils() {

    }

    public static BitmapUtils getCropHelperInstance() {
        return instance;
    }

    /**
     * getContext supplies the Activity used to launch the crop and to build FileProvider URIs. The
     * other three methods receive the outcome.
     */
    public interface CropHandler {

        Activity getContext();

        void onPhotoCroppedFile(Uri uri, int requestCode);

        void onCropCancel();

        void onCropFailed(String message);

    }


    /**
     * 相册
     */
    public Intent buildGalleryIntent() {
        // The picked image's URI arrives as the result data and is handed to the crop unchanged.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");

        return intent;
    }


    private Uri uritempFile;

    /**
     * 拍照
     */
    public Intent buildCameraIntent(Activity activity) {
        //用于保存调用相机拍照后所生成的文件
        tempFile = new File(activity.getExternalFilesDir(DirectoryConstant.DIRECTORY_DCIM), CROP_CACHE_FILE_NAME);
        // Every call points tempFile at the same camera file, and the REQUEST_CAMERA branch later
        // reads it back.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用android自带的照相机
        // 为拍摄的图片指定一个存储的路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, authority, tempFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }


        return intent;
    }


    /**
     * 剪裁图片
     */
    private Intent buildCropIntent(final Context context, Uri uri, boolean grantUriPermissions) {
        // return-data false makes the crop app write to EXTRA_OUTPUT instead of returning a bitmap
        // in the result. Pass true for grantUriPermissions only when uri is one of this
        // app's FileProvider URIs.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);//设置是否可缩放
        intent.putExtra("scaleUpIfNeeded", true);
        // outputX,outputY : 剪裁图片的宽高
        intent.putExtra("outputX", 1080);
        intent.putExtra("outputY", 1920);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("return-data", false);

        File goalFile = context.getExternalFilesDir(DirectoryConstant.DIRECTORY_DCIM);
        // A new file is created for each crop, named milliseconds plus CROP_CACHE_FILE_NAME. This
        // replaces tempFile, so the camera file must already have been turned into a URI before
        // this call.
        tempFile = new File(goalFile, System.currentTimeMillis() + CROP_CACHE_FILE_NAME);


        LogUtil.I("getPath", tempFile.getAbsolutePath());

        cropUri = FileProvider.getUriForFile(context, authority, tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);

        if (grantUriPermissions) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 对目标应用临时授权该Uri所代表的文件
        }
        // Runs whatever grantUriPermissions is. It covers only the output URI, while the flags
        // above also cover the input.
        grantPermissionFix(context, intent, cropUri);
        return intent;
    }

    /**
     * 获取剪切图片的流的Uri
     */
    public static Uri buildUri() {
        // File URI for CROP_CACHE_FILE_NAME in the public Pictures directory.
        return Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)).buildUpon().appendPath(CROP_CACHE_FILE_NAME).build();
    }

    /**
     * Finds the activities that match the intent and grants read and write on the output URI to
     * the first match's package. It then pins the intent to that component and clears its action.
     * With no match, nothing is granted and the intent is left unchanged.
     */
    private void grantPermissionFix(Context context, Intent intent, Uri outputFileUri) {

        // 只处理第一个可响应的应用
        Iterator<ResolveInfo> iterator = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).iterator();
        if (iterator.hasNext()) {
            ResolveInfo resolveInfo = iterator.next();
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, outputFileUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION); // 对目标应用临时授权该Uri所代表的文件

            intent.setAction(null);
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        }

    }

    /**
     * 判断sdCard是否被挂载
     */
    public static boolean hasSdcard() {
        // True only for MEDIA_MOUNTED; a read-only mount returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // 创建文件用于保存拍摄图片
    public static File saveFileName() {
        // Names the file by the current time to the second, using DataUtil.YYYYMMDDHHMMSS, so two
        // calls within one second get the same name. The File is returned even if createNewFile
        // fails or the file already exists.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        File file = null;
        SimpleDateFormat sdf = new SimpleDateFormat(DataUtil.YYYYMMDDHHMMSS);
        String str = sdf.format(new Date(System.currentTimeMillis()));
        String fileName = str + ".jpg";   // 以时间戳命名Bitmap图片
        try {
            file = new File(path + "/" + fileName);
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * uri转文件
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        LogUtil.D("TUPIAN_", "uriToFileApiQ====" + uri);

        File file = null;
        //android10以上转换
        if (uri == null) {
            // A non-null uri must have a scheme, since getScheme() is dereferenced below. Schemes
            // other than file and content return null.
            return null;
        }

        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            LogUtil.I("TUPIAN_", "10   file");

            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();

            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // The random term is 1000 to 2000 and is added to the milliseconds as a number, not
            // appended as text. Example: 1000000 + 1500 gives "1001500.jpg" for image/jpeg.
            String fileName = (System.currentTimeMillis() + Math.round((1 + Math.random()) * 1000)) + "." +
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            File cacheFile = new File(context.getExternalCacheDir().getAbsolutePath(), fileName);
            // The file is written from the decoded bitmap re-encoded at JPEG quality 50, so it is
            // not a byte-for-byte copy of the source.
            try (InputStream in = contentResolver.openInputStream(uri);
                 FileOutputStream out = new FileOutputStream(cacheFile)) {

                LogUtil.I("TUPIAN_", "cache " + "压缩前=" + cacheFile.length() / 1024F / 1024F + "M");

                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);

                try {
                    LogUtil.I("TUPIAN_", "cache " + " " + "压缩之后=" + cacheFile.length() / 1024F / 1024F + "M");
                    out.close();
                    in.close();
                    return cacheFile;
                } catch (IOException e) {
                    // 关闭流失败时仍返回已写入的文件
                    file = cacheFile;
                    throw e;
                }
            } catch (IOException e) {
                // Opening, writing or closing failures end up here. The method then returns file,
                // which is null unless the inner close failure set it.
                LogUtil.I("TUPIAN_", "IOException" + e.toString());

                e.printStackTrace();

            }
        }
        return file;
    }

    /**
     * With a null handler it does nothing. RESULT_OK dispatches on the request code,
     * RESULT_CANCELED reports onCropCancel, and any other result code is ignored.
     */
    public void sethandleResultListerner(CropHandler handler, int requestCode, int resultCode, Intent intent) {
        if (handler == null) {
            return;
        }


        if (resultCode == Activity.RESULT_OK) {
            LogUtil.I("BaseActivity", "test--sethandleResultListerner-" + "requestCode=" + requestCode);

            switch (requestCode) {
                case REQUEST_CAMERA:
                    if (handler.getContext() != null) {
                        // 裁剪
                        Uri mUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The camera file's URI must be built here, before buildCropIntent
                            // replaces tempFile. On Android 7.0 and later it has to be a
                            // FileProvider URI.
                            mUri = FileProvider.getUriForFile(handler.getContext(), authority, tempFile);
                        } else {
                            mUri = Uri.fromFile(tempFile);
                        }
                        // true because this input is the app's own FileProvider URI, which the
                        // crop app needs permission to read.
                        Intent intentCorp = buildCropIntent(handler.getContext(), mUri, true);
                        handler.getContext().startActivityForResult(intentCorp, RE_CAMERA);
                    } else {
                        handler.onCropFailed("CropHandler's context MUST NOT be null!");
                    }
                    break;
                case REQUEST_GALLERY:
                    LogUtil.I("BaseActivity", "test--sethandleResultListerner-" + "444");

                    if (intent == null) {
                        // A result with no data is treated as a cancel.
                        handler.onCropCancel();
                        return;
                    }

                    // false because the gallery URI belongs to another app.
                    Intent intentCorp = buildCropIntent(handler.getContext(), intent.getData(), false);

                    if (handler.getContext() != null) {
                        handler.getContext().startActivityForResult(intentCorp, RE_GALLERY);
                    } else {
                        handler.onCropFailed("CropHandler's context MUST NOT be null!");
                    }
                    break;
                case RE_CAMERA:
                    try {
                        // Reports the cropUri from the last buildCropIntent call; requestCode
                        // tells the handler whether it came from the camera or the gallery.
                        // Exceptions thrown by the handler are printed rather than passed on.
                        handler.onPhotoCroppedFile(cropUri, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case RE_GALLERY:
                    try {
                        // Same as the camera branch; the error is also logged under "getPath".
                        handler.onPhotoCroppedFile(cropUri, requestCode);
                    } catch (Exception e) {
                        LogUtil.I("getPath", "e=" + e.toString());

                        e.printStackTrace();
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Covers a cancel at any step: picking, capturing or cropping.
            handler.onCropCancel();
        }
    }

}
