/*
 * Shows a picked photo inside a chosen decorative frame, applies colour effects to it, saves the
 * framed result as a JPEG and opens a share screen for it, while hosting native and interstitial
 * ads. onCreate reads the "imagepath" extra, then sets Orientation, calls getAspectRatio and only
 * then getResizedOriginalBitmap, because the decode reads imagewidth, imageheight and Orientation.
 * Its result, resizeimage, is the source for every effect. The frame gallery changes frame1's
 * background, and the effect gallery swaps the SandboxView inside photo. The share button
 * snapshots the ownphoto view through its drawing cache and passes it to SaveImage.
 * IsNativeAdVisible is shared by the click handlers and blocks frame, effect and share actions
 * while the native ad panel is open.
 */
package com.evnonex.roseframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.photo.sharekit.Photoshare;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps all editing state in instance fields that the handlers registered in onCreate share.
 * Deprecated drawable, display and gallery APIs are used throughout, so their warnings are
 * silenced for the whole class.
 */
@SuppressWarnings("deprecation")
public class SecondActivity extends Activity {
    /**
     * Passed to MobileAds.initialize in onCreate before any ad request is made.
     */
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    /**
     * Ad unit used by refreshAd for both the app-install and content native formats.
     */
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Panel that holds the open native ad. onBackPressed checks whether it is VISIBLE to decide
     * between closing the panel and leaving the screen.
     */
    LinearLayout layoutContainer;
    /* Native Ads -------------------------- */
    ImageView popUpImageView;
    /**
     * Placeholder inside layoutContainer for the inflated ad view. It is emptied whenever the
     * panel closes or a new ad view is added.
     */
    FrameLayout frameLayout;
    /**
     * Pulsing button that appears only after an ad has loaded. Clicking it opens the ad panel.
     */
    private LinearLayout requestPopup;
    Animation animation;
    /**
     * The last app-install ad and the last content ad each stay here until a newer ad of the same
     * kind replaces them. isNativeInstall records which kind arrived most recently, and so which
     * one the popup click shows.
     */
    private NativeAppInstallAd loadedAppInstallAd;
    private NativeContentAd loadedContentAd;
    private boolean isNativeInstall;
    /**
     * Labels paired by index with image_effects when onCreate builds rowItems. Both arrays hold 10
     * entries, so index i names thumbnail i.
     */
    public static final String[] titles = new String[]{
            "orginal", "Gray", "Invert", "Hue", "Bright", "Contrast", "Tint", "Blur", "Saturation", "ColorDepth"};
    /**
     * Drawable of the frame chosen in the frame gallery. It stays null until the user picks a
     * frame, and the share handler refuses to save while it is null.
     */
    private Drawable images1;
    /**
     * Target box filled in by getAspectRatio. The longer side is 500 and the other side keeps the
     * photo's aspect ratio.
     */
    private int imagewidth, imageheight;
    /**
     * The SandboxView currently shown inside photo. Each effect choice removes it and puts a new
     * one in its place.
     */
    private View view;
    private FrameLayout ownphoto, photo;
    private Gallery effects, frame;
    /**
     * original keeps the decoded and resized photo. ImageEffect_one keeps the latest effect output
     * and is recycled before the next effect is made. frame1shot_save keeps the drawing-cache
     * snapshot taken for sharing until releaseSnapshot drops it.
     */
    private Bitmap original = null, ImageEffect_one = null, frame1shot_save;
    private View v1;
    private RelativeLayout rel;
    /**
     * shareImageName is a random UUID chosen per share. ImagePath is the file path taken from the
     * launching intent.
     */
    private String shareImageName, ImagePath;
    private FrameLayout frame1;
    private Boolean tap = false;
    /**
     * Orientation holds the EXIF rotation in degrees (0, 90, 180 or 270) and is applied in
     * getResizedOriginalBitmap. onCreate sets maxResolution to the display width minus 20.
     */
    private float maxResolution = 0, Orientation;
    /**
     * Base bitmap from which every effect is computed. onCreate finishes the activity when it is
     * still null after decoding.
     */
    private Bitmap resizeimage = null;
    Button frames, fxbut, share;
    /**
     * Set to a code on each effect choice. The code is not always position + 1: position 4 sets 6
     * and position 8 sets 5.
     */
    private int currenteffect = 0;
    private int height;
    private int width;
    /**
     * Android API level read at the start of onCreate and passed to ScanFile.refreshGallery.
     */
    private int currentApiVersion;
    Display display;
    /**
     * Loaded once in onCreate and shown on a back press that leaves the screen, but only if it has
     * finished loading by then.
     */
    private InterstitialAd interstitialBackPress;
    /**
     * Thumbnails for the frame gallery, 30 entries. The thumbnail at position p corresponds to the
     * drawable frame(p+1) assigned in the frame click handler; for example, position 0 gives
     * frame1.
     */
    Integer[] pics = {R.drawable.low1,
            R.drawable.low2, R.drawable.low3, R.drawable.low4,
            R.drawable.low5, R.drawable.low6, R.drawable.low7,
            R.drawable.low8, R.drawable.low9, R.drawable.low10,
            R.drawable.low11, R.drawable.low12, R.drawable.low13,
            R.drawable.low14, R.drawable.low15, R.drawable.low16,
            R.drawable.low17, R.drawable.low18, R.drawable.low19,
            R.drawable.low20, R.drawable.low21, R.drawable.low22,
            R.drawable.low23, R.drawable.low24, R.drawable.low25,
            R.drawable.low26, R.drawable.low27, R.drawable.low28,
            R.drawable.low29, R.drawable.low30};
    /**
     * Thumbnails for the effect gallery, in the same order as titles and as the cases of the
     * effect click handler.
     */
    Integer[] image_effects = {R.drawable.orginal,
            R.drawable.gray, R.drawable.invert, R.drawable.hue,
            R.drawable.bright, R.drawable.contrast, R.drawable.tint,
            R.drawable.blur, R.drawable.saturation, R.drawable.colordepth};

    /**
     * Deletes depth-first so that a directory is already emptied when its own delete runs, because
     * File.delete fails on a non-empty directory. Each child's path is also passed to
     * deleteFromGallery so the media index drops the entry.
     */
    private void DeleteRecursive(File f1) {
        if (f1.isDirectory())
            for (File child : f1.listFiles()) {
                DeleteRecursive(child);
                // Runs after the child is removed from disk, so deleteFromGallery usually finds
                // only the MediaStore row left to delete.
                deleteFromGallery(child.getPath());
            }
        f1.delete();
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the path. If a row exists, it
     * deletes that row by id. If none exists, it deletes the file directly and asks ScanFile to
     * refresh the gallery for that path.
     */
    private void deleteFromGallery(String path) {
        String[] projection = {MediaStore.Images.Media._ID};
        String[] selectionArgs = {path};
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        // The path is bound to the "?" placeholder as a selection argument, so quotes or other
        // characters in the path need no escaping.
        Cursor c = contentResolver.query(contentUri, projection, MediaStore.Images.Media.DATA + " = ?", selectionArgs, null);
        if (c.moveToFirst()) {
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            // Builds the row's content URI by appending the id; for example, id 42 gives the
            // images media URI ending in /42.
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        } else {
            File file = new File(path);
            file.delete();
            ScanFile scanFile = new ScanFile();
            scanFile.refreshGallery(SecondActivity.this, path, currentApiVersion);
        }
        // The cursor is closed after either branch has finished using it.
        c.close();
    }

    private boolean IsNativeAdVisible = false;
    private File savedFile;
    private String shareImageFileName;

    /**
     * Computes the 500-pixel target box from the image bounds alone. For example, 4000×3000 gives
     * an aspect ratio of 1.333, so the width is 500 and the height is (int)(500/1.333) = 375. A
     * 3000×4000 portrait gives 0.75, so the width is 375 and the height is 500. A square image has
     * ratio 1, takes the else branch and gives 500×500.
     */
    private void getAspectRatio() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// *important*
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixel
        // memory is allocated.
        BitmapFactory.decodeFile(ImagePath, options);

        float aspectRatio = (float) options.outWidth / options.outHeight;
        int requiredHeight = 500;
        int requiredWidth = 500;

        // The comparison is strict, so ratio 1 falls to the portrait branch. That branch still
        // yields 500×500.
        if (aspectRatio > 1) {
            // Width > Height
            requiredHeight = (int) (500 / aspectRatio);
            requiredWidth = 500;
        } else {
            // Height > Width
            requiredWidth = (int) (500 * aspectRatio);
            requiredHeight = 500;
        }
        imagewidth = requiredWidth;
        imageheight = requiredHeight;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Mirrored or transposed orientations fall
     * to the default branch and return 0, and so does a read that throws IOException.
     */
    private float getImageOrientation(String imagePath) {
        ExifInterface exifIf;
        try {
            exifIf = new ExifInterface(ImagePath);
            // A photo without the tag reads as ORIENTATION_NORMAL and returns 0.
            int rotate = exifIf.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (rotate) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Decodes ImagePath in two passes: bounds first, then pixels at a power-of-two sample size. It
     * then scales the result to imagewidth × imageheight and rotates it by Orientation, so
     * getAspectRatio and Orientation must be set before this runs. It returns null only when the
     * file cannot be opened or closed. A file the decoder cannot read leaves sampledSrcBitmap null,
     * and the resulting exception reaches the catch in onCreate.
     */
    private Bitmap getResizedOriginalBitmap() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Each decode pass opens its own stream, because the bounds pass consumes the first
            // one.
            FileInputStream boundsStream = new FileInputStream(ImagePath);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            int width = options.outWidth;
            int height = options.outHeight;
            int new_width = imagewidth;
            int new_height = imageheight;
            int scale = 1;

            // Doubles the sample size while half the current width still exceeds the target width.
            // For example, width 4000 with target 500 goes 4000 → 2000 (scale 2) → 1000 (scale 4)
            // and stops because 500 is not greater than 500. Only the width is tested, and the
            // height is halved by the same factor so that both track the decoder's expected output
            // size.
            while (true) {
                if ((width / 2) > new_width) {
                    width = width / 2;
                    height = height / 2;
                    scale = scale * 2;
                } else {
                    break;
                }
            }
            options.inJustDecodeBounds = false;
            // Asks for full 32-bit pixels, with no dithering and no density scaling, so that the
            // decoded size depends only on inSampleSize.
            options.inDither = false;
            options.inSampleSize = scale;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream pixelStream = new FileInputStream(ImagePath);
            Bitmap sampledSrcBitmap = BitmapFactory.decodeStream(pixelStream, null, options);
            pixelStream.close();
            // Scales from the predicted sampled size to the target box. For example, width 1000
            // scaled to 500 gives scaleX 0.5.
            float scaleX = new_width / (float) width;
            float scaleY = new_height / (float) height;
            Matrix m = new Matrix();
            m.postScale(scaleX, scaleY);
            // Rotation is applied after scaling. For 90 or 270 degrees the result is imageheight
            // wide and imagewidth tall, because the target box was computed on the unrotated
            // bounds.
            m.postRotate(Orientation);
            // Applies scale and rotation in one filtered pass over the full sampled bitmap. The
            // result is also kept in the original field.
            original = Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(), m, true);
            return original;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Fills the inflated app-install popup from the ad's assets and registers the asset views with
     * the ad view. The close button empties the ad placeholder, hides the panel, clears
     * IsNativeAdVisible so the frame, effect and share handlers work again, and requests the next
     * ad.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();
        // The callback only calls super, so the end of a video changes nothing on this screen.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
        adView.findViewById(R.id.close_ad_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameLayout.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
                // Clearing this flag is what re-enables the other click handlers and lets frame1
                // touches pass through again.
                IsNativeAdVisible = false;
                refreshAd();
            }
        });
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        // Sizes the media view to the full display width and the display height divided by 2.5.
        // For example, a 1080×1920 display gives 1080×768.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = display.getWidth();
        params.height = (int) (display.getHeight() / 2.5f);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.popup_appinstall_image);
        mediaView.setLayoutParams(params);
        adView.setMediaView(mediaView);
        // Called last, after every asset view is assigned and filled, so the ad view is bound to
        // views that already hold the ad's content.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Requests one native ad that may come back as either an app-install ad or a content ad.
     * Whichever arrives sets isNativeInstall and its loaded field, shows its icon or logo on
     * requestPopup, and starts the pulsing animation. A failed load does nothing, so the button
     * keeps whatever state it had.
     */
    private void refreshAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), ADMOB_AD_UNIT_ID);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                isNativeInstall = true;
                // The icon drawable is cast to BitmapDrawable so its bitmap can be placed on the
                // popup button.
                Bitmap bMap = ((BitmapDrawable) appInstallAd.getIcon().getDrawable()).getBitmap();
                popUpImageView.setImageBitmap(bMap);
                loadedAppInstallAd = appInstallAd;
                requestPopup.setVisibility(View.VISIBLE);
                requestPopup.setEnabled(true);
                requestPopup.startAnimation(animation);
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                isNativeInstall = false;
                Bitmap bMap = null;
                // The logo is optional for content ads. When it is missing, or the cast or read
                // throws, the button falls back to the ic_action_ads resource.
                try {
                    if (contentAd.getLogo() != null && contentAd.getLogo().getDrawable() != null)
                        bMap = ((BitmapDrawable) contentAd.getLogo().getDrawable()).getBitmap();
                    if (bMap == null)
                        bMap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
                } catch (Exception e) {
                    if (bMap == null)
                        bMap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
                }
                popUpImageView.setImageBitmap(bMap);
                loadedContentAd = contentAd;
                requestPopup.setVisibility(View.VISIBLE);
                requestPopup.setEnabled(true);
                requestPopup.startAnimation(animation);
            }
        });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();
        // Each call issues a new request. It runs in onCreate, whenever the ad panel is closed,
        // and on a back press that closes the panel.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Drops the snapshot reference and destroys ownphoto's drawing cache, so the next share builds
     * a fresh snapshot instead of reusing the old bitmap. When no snapshot is held, it does
     * nothing.
     */
    private void releaseSnapshot() {
        if (frame1shot_save != null) {
            frame1shot_save = null;
            ownphoto.clearDisappearingChildren();
            ownphoto.destroyDrawingCache();
            System.gc();
        }
    }

    /**
     * Content-ad version of populateAppInstallAdView: it fills the headline, body, call-to-action,
     * logo and first image, and wires the same close behaviour.
     */
    private void showNativeContentAd(NativeContentAd contentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
        adView.setBodyView(adView.findViewById(R.id.contentAdsBody));
        adView.setImageView(adView.findViewById(R.id.contentAdsImage));
        adView.setCallToActionView(adView.findViewById(R.id.contentAction));
        adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));
        adView.findViewById(R.id.close_ad_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameLayout.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
                IsNativeAdVisible = false;
                refreshAd();
            }
        });
        ((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(contentAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(contentAd.getCallToAction());
        ((TextView) adView.getCallToActionView()).setText(contentAd.getCallToAction());
        NativeAd.Image logoImage = contentAd.getLogo();

        // The logo is optional for content ads, so its view is hidden when the ad has none.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        List<NativeAd.Image> images = contentAd.getImages();

        // Only the first image is shown. With an empty list, the image view keeps whatever the
        // layout gave it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        // Registration comes after every asset view is set and filled.
        adView.setNativeAd(contentAd);
    }

    /**
     * Writes the bitmap as JPEG into "Rose photo Frames" on external storage and records the path
     * in shareImageFileName and savedFile. It returns true only when the JPEG was written. A null
     * bitmap is caught below, leaves an empty file and returns false.
     */
    public boolean SaveImage(String fName, int quality, Bitmap frame2shot) {
        String file_path = Environment.getExternalStorageDirectory().toString() + "/Rose photo Frames/";
        File dir = new File(file_path);
        // mkdirs also succeeds without error when the folder already exists. Its result is not
        // checked, and a failure shows up as an IOException when the stream opens.
        dir.mkdirs();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            // The share handler reads this path after a successful save to build the share URI.
            shareImageFileName = file_path + fName + ".jpg";
            savedFile = new File(file_path, fName + ".jpg");
            FileOutputStream fos = new FileOutputStream(savedFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            boolean written = false;
            try {
                // The share handler passes quality 100. compress returns false when encoding
                // fails, and that result becomes the method's return value.
                written = frame2shot.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
            } catch (NullPointerException e) {
            } finally {
                // The stream is closed in the finally block whether compression succeeded or
                // threw.
                bos.close();
            }
            // Asks the media scanner to index the new JPEG so that gallery apps can list it. The
            // completion callback is empty.
            MediaScannerConnection.scanFile(this,
                    new String[]{savedFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
            // Releases the snapshot once it has been written, so the cached bitmap is not kept
            // between shares.
            releaseSnapshot();
            return written;
        } catch (IOException e) {

        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 30 only releases the share snapshot. Other codes pass through
        // to super.
        if (requestCode == 30) {
            releaseSnapshot();
        }
    }

    @Override
    public void onBackPressed() {
        // This subfolder sits inside the save folder. SaveImage writes directly into "Rose photo
        // Frames", so the JPEGs it saves are outside what this deletes.
        String path = Environment.getExternalStorageDirectory() + "/Rose photo Frames/Rose photo Frames Pictures/";
        try {
            File file = new File(path);
            // The cleanup runs on every back press, including one that only closes the ad panel.
            if (file.exists()) {
                DeleteRecursive(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the ad panel open, back closes the panel, requests a new ad and stays on this
        // screen. Otherwise it shows the interstitial if one is ready and then leaves via super.
        if (layoutContainer.getVisibility() == View.VISIBLE) {
            refreshAd();
            frameLayout.removeAllViews();
            layoutContainer.setVisibility(View.GONE);
            IsNativeAdVisible = false;
        } else {
            if (interstitialBackPress.isLoaded()) {
                interstitialBackPress.show();
            }
            super.onBackPressed();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first, because deleteFromGallery passes it to ScanFile later.
        currentApiVersion = Build.VERSION.SDK_INT;
        setContentView(R.layout.activity_second);
        display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        /* Native Ads -------------------- */
        MobileAds.initialize(this, ADMOB_APP_ID);
        requestPopup = (LinearLayout) findViewById(R.id.popupButton);
        frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder1);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer1);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
        popUpImageView = (ImageView) findViewById(R.id.popUpImageView);
        // Popup Frame ---------
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(width / 2, height));
        // INVISIBLE is not VISIBLE, so onBackPressed treats the panel as closed until the popup
        // button opens it.
        layoutContainer.setVisibility(View.INVISIBLE);
        //---Popup Ad Button ---
        animation.setRepeatCount(Animation.INFINITE);
        refreshAd();
        share = (Button) findViewById(R.id.share);
        Bitmap shareButtonImg = BitmapFactory.decodeResource(getResources(), R.drawable.share);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Makes the popup icon square, at four fifths of the share icon's width. For example, a
        // 100 px wide share icon gives 100 − 20 = 80, so the icon is 80×80.
        params.width = shareButtonImg.getWidth() - (shareButtonImg.getWidth() / 5);
        params.height = shareButtonImg.getWidth() - (shareButtonImg.getWidth() / 5);
        popUpImageView.setLayoutParams(params);
        // The interstitial shown on leaving is loaded here, once per activity instance.
        interstitialBackPress = new InterstitialAd(SecondActivity.this);
        interstitialBackPress.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        AdRequest adBackPressRequest = new AdRequest.Builder().build();
        interstitialBackPress.loadAd(adBackPressRequest);
        rel = (RelativeLayout) findViewById(R.id.home);
        ownphoto = (FrameLayout) findViewById(R.id.ownphoto);
        frame1 = (FrameLayout) findViewById(R.id.Frame1);
        photo = (FrameLayout) findViewById(R.id.Framelayout2);
        frame = (Gallery) findViewById(R.id.ga);
        effects = (Gallery) findViewById(R.id.effect);
        // While the ad panel is open, touches on frame1 are consumed. Otherwise they are passed
        // on.
        frame1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (IsNativeAdVisible) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Gallery centres its selected item, and this negative left margin of half the screen
        // width shifts both strips left. For example, a 1080 px wide display gives a margin of
        // −540.
        int halfWidth = dm.widthPixels / 2;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) effects
                .getLayoutParams();
        mlp.setMargins(-halfWidth, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);

        ViewGroup.MarginLayoutParams mlp1 = (ViewGroup.MarginLayoutParams) frame
                .getLayoutParams();
        mlp1.setMargins(-halfWidth, mlp1.topMargin, mlp1.rightMargin, mlp1.bottomMargin);
        frames = (Button) findViewById(R.id.frame);
        fxbut = (Button) findViewById(R.id.fx);
        share = (Button) findViewById(R.id.share);
        // Both galleries stay hidden until the frames or fx button shows one of them.
        frame.setVisibility(View.GONE);
        effects.setVisibility(View.GONE);
        height = display.getHeight();
        width = display.getWidth();
        maxResolution = width - 20;
        rowItems = new ArrayList<RowItem>();
        // Pairs each effect thumbnail with its title. Both arrays have 10 entries, so the catch is
        // not reached with them.
        for (int i = 0; i < image_effects.length; i++) {
            try {
                RowItem item = new RowItem(image_effects[i], titles[i]);
                rowItems.add(item);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        frame.setAdapter(new ImageAdapter(this));
        // Sets a thumbnail adapter for effects. It is replaced further down by
        // CustomListViewAdapter, which shows rowItems.
        effects.setAdapter(new effects(this));
        Intent i = getIntent();
        // A missing extra leaves ImagePath null. Decoding is then skipped, resizeimage stays null
        // and the activity finishes with a toast.
        ImagePath = i.getStringExtra("imagepath");
        try {

            if (ImagePath != null) {
                // The order matters: getResizedOriginalBitmap reads Orientation and the box that
                // getAspectRatio fills in.
                Orientation = getImageOrientation(ImagePath);
                getAspectRatio();
                resizeimage = getResizedOriginalBitmap();
            }
            if (resizeimage == null) {
                Toast.makeText(getApplicationContext(),
                        "Image format not supported", Toast.LENGTH_SHORT)
                        .show();
                finish();
                return;
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(),
                    "Insufficient memory, please free some memory space",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    "Image format not supported", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        view = new SandboxView(getApplicationContext(), resizeimage);
        photo.addView(view);
        // Returning false leaves photo's touches unconsumed, so they continue through normal
        // dispatch.
        photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        // Shows the frame strip and hides the effect strip. It does nothing while the ad panel is
        // open.
        frames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsNativeAdVisible) {
                    return;
                }
                effects.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
                tap = false;
            }
        });
        // Position p sets drawable frame(p+1) as frame1's background and hides the strip; for
        // example, position 11 gives frame12. The 30 positions 0–29 match the 30 entries in pics,
        // so every thumbnail has a branch.
        frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                tap = false;
                if (IsNativeAdVisible) {
                    return;
                }
                if (position == 0) {
                    // Drops the reference to the previous frame drawable before a new one is
                    // loaded.
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    frame1.refreshDrawableState();
                    images1 = getResources().getDrawable(R.drawable.frame1);
                    // The background carries the frame graphic. Share checks images1, not the
                    // background, to know that a frame is chosen.
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 1) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    frame1.refreshDrawableState();
                    images1 = getResources().getDrawable(R.drawable.frame2);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 2) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    frame1.refreshDrawableState();
                    images1 = getResources().getDrawable(R.drawable.frame3);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 3) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    frame1.refreshDrawableState();
                    images1 = getResources().getDrawable(R.drawable.frame4);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 4) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    frame1.refreshDrawableState();
                    images1 = getResources().getDrawable(R.drawable.frame5);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 5) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    frame1.refreshDrawableState();
                    images1 = getResources().getDrawable(R.drawable.frame6);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 6) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    frame1.refreshDrawableState();
                    images1 = getResources().getDrawable(R.drawable.frame7);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 7) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    frame1.refreshDrawableState();
                    images1 = getResources().getDrawable(R.drawable.frame8);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 8) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    frame1.refreshDrawableState();
                    images1 = getResources().getDrawable(R.drawable.frame9);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 9) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    frame1.refreshDrawableState();
                    images1 = getResources().getDrawable(R.drawable.frame10);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 10) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    frame1.refreshDrawableState();
                    images1 = getResources().getDrawable(R.drawable.frame11);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                // From this position on, the branches do not call refreshDrawableState. They
                // otherwise do the same three steps.
                if (position == 11) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame12);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 12) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame13);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 13) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame14);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 14) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame15);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 15) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame16);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 16) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame17);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 17) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame18);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 18) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame19);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 19) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame20);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 20) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame21);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 21) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame22);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 22) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame23);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 23) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame24);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 24) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame25);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 25) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame26);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 26) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame27);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 27) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame28);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 28) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    images1 = getResources().getDrawable(R.drawable.frame29);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
                if (position == 29) {
                    if (images1 != null) {
                        images1 = null;
                        System.gc();
                    }
                    // Last branch, matching the 30th thumbnail in pics.
                    images1 = getResources().getDrawable(R.drawable.frame30);
                    frame1.setBackgroundDrawable(images1);
                    frame.setVisibility(View.GONE);
                }
            }
        });
        // Shows the effect strip and hides the frame strip. It is blocked while the ad panel is
        // open.
        fxbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsNativeAdVisible) {
                    return;
                }
                frame.setVisibility(View.GONE);
                effects.setVisibility(View.VISIBLE);
                tap = false;
            }
        });
        CustomListViewAdapter effectsAdapter = new CustomListViewAdapter(
                SecondActivity.this, R.layout.list_item, rowItems);
        // From here on the effect strip shows rowItems, one thumbnail and title per effect, so
        // positions 0–9 match the cases below.
        effects.setAdapter(effectsAdapter);
        // Each case builds the new effect from resizeimage and never from a previous effect, so
        // effects replace each other instead of stacking. The result goes into a new SandboxView
        // in photo, and the strip is hidden afterwards.
        effects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                if (IsNativeAdVisible) {
                    return;
                }
                switch (position) {
                    // Position 0 shows the unmodified base bitmap again. It removes only the
                    // current view and leaves ImageEffect_one as it is.
                    case 0: {
                        photo.clearDisappearingChildren();
                        if (resizeimage != null) {
                            photo.removeView(view);
                            view = null;
                            System.gc();
                        }
                        currenteffect = 1;
                        view = new SandboxView(getApplicationContext(), resizeimage);
                        photo.addView(view);
                        effects.setVisibility(View.GONE);
                        break;
                    }
                    case 1: {
                        // Frees the previous effect output's pixels before a new one is made, so
                        // at most one effect bitmap is held at a time.
                        if (ImageEffect_one != null && !resizeimage.isRecycled()) {
                            ImageEffect_one.recycle();
                            ImageEffect_one = null;
                            System.gc();
                        }
                        // removeAllViews clears the previous SandboxView before the new one is
                        // added.
                        photo.removeAllViews();
                        currenteffect = 2;
                        ImageEffect_one = Effects.doGreyscale(resizeimage);
                        view = new SandboxView(getApplicationContext(), ImageEffect_one);
                        photo.addView(view);
                        effects.setVisibility(View.GONE);
                        break;
                    }
                    case 2: {
                        photo.clearDisappearingChildren();
                        if (ImageEffect_one != null && !resizeimage.isRecycled()) {
                            ImageEffect_one.recycle();
                            ImageEffect_one = null;
                            System.gc();
                        }
                        currenteffect = 3;
                        photo.removeAllViews();
                        ImageEffect_one = Effects.doInvert(resizeimage);
                        view = new SandboxView(getApplicationContext(), ImageEffect_one);
                        photo.addView(view);
                        effects.setVisibility(View.GONE);
                        break;
                    }
                    case 3: {
                        if (ImageEffect_one != null && !resizeimage.isRecycled()) {
                            ImageEffect_one.recycle();
                            ImageEffect_one = null;
                            System.gc();
                        }
                        currenteffect = 4;
                        photo.removeAllViews();
                        ImageEffect_one = Effects.dohuefilter(resizeimage);
                        view = new SandboxView(getApplicationContext(), ImageEffect_one);
                        photo.addView(view);
                        effects.setVisibility(View.GONE);
                        break;
                    }
                    case 4: {
                        if (ImageEffect_one != null && !resizeimage.isRecycled()) {
                            ImageEffect_one.recycle();
                            ImageEffect_one = null;
                            System.gc();
                        }
                        currenteffect = 6;
                        photo.removeAllViews();
                        ImageEffect_one = Effects.dobrightness(resizeimage);
                        view = new SandboxView(getApplicationContext(), ImageEffect_one);
                        photo.addView(view);
                        effects.setVisibility(View.GONE);
                        break;
                    }
                    case 5: {
                        if (ImageEffect_one != null && !resizeimage.isRecycled()) {
                            ImageEffect_one.recycle();
                            ImageEffect_one = null;
                            System.gc();
                        }
                        currenteffect = 7;
                        photo.removeAllViews();
                        ImageEffect_one = Effects.docontrast(resizeimage);
                        view = new SandboxView(getApplicationContext(), ImageEffect_one);
                        photo.addView(view);
                        effects.setVisibility(View.GONE);
                        break;
                    }
                    case 6: {
                        if (ImageEffect_one != null && !resizeimage.isRecycled()) {
                            ImageEffect_one.recycle();
                            ImageEffect_one = null;
                            System.gc();
                        }
                        currenteffect = 8;
                        photo.removeAllViews();
                        ImageEffect_one = Effects.dotint(resizeimage,
                                60);
                        view = new SandboxView(getApplicationContext(), ImageEffect_one);
                        photo.addView(view);
                        effects.setVisibility(View.GONE);
                        break;
                    }
                    case 7: {
                        if (ImageEffect_one != null && !resizeimage.isRecycled()) {
                            ImageEffect_one.recycle();
                            ImageEffect_one = null;
                            System.gc();
                        }
                        currenteffect = 9;
                        photo.removeAllViews();
                        ImageEffect_one = Effects.doblurimage(resizeimage, 10);
                        view = new SandboxView(getApplicationContext(), ImageEffect_one);
                        photo.addView(view);
                        effects.setVisibility(View.GONE);
                        break;
                    }
                    case 8: {
                        if (ImageEffect_one != null && !resizeimage.isRecycled()) {
                            ImageEffect_one.recycle();
                            ImageEffect_one = null;
                            System.gc();
                        }
                        currenteffect = 5;
                        photo.removeAllViews();
                        ImageEffect_one = Effects.dosaturation(resizeimage);
                        view = new SandboxView(getApplicationContext(), ImageEffect_one);
                        photo.addView(view);
                        effects.setVisibility(View.GONE);
                        break;
                    }
                    case 9: {
                        if (ImageEffect_one != null && !resizeimage.isRecycled()) {
                            ImageEffect_one.recycle();
                            ImageEffect_one = null;
                            System.gc();
                        }
                        currenteffect = 10;
                        photo.removeAllViews();
                        ImageEffect_one = Effects.docolordepth(resizeimage, 60);
                        view = new SandboxView(getApplicationContext(), ImageEffect_one);
                        photo.addView(view);
                        effects.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        });
        /*-------------- Native Ads ----------------------*/
        requestPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animation.cancel();
                animation.reset();
                requestPopup.setVisibility(View.GONE);
                requestPopup.setEnabled(false);
                IsNativeAdVisible = true;
                layoutContainer.setVisibility(View.VISIBLE);
                NativeAdView adView;
                if (isNativeInstall) {
                    NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_popup, null);
                    adView = appInstallAdView;
                    populateAppInstallAdView(loadedAppInstallAd, appInstallAdView);
                } else {
                    NativeContentAdView contentAdView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.native_content_ads, null);
                    adView = contentAdView;
                    showNativeContentAd(loadedContentAd, contentAdView);
                }
                // Empties the placeholder first, so it holds only one ad view.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        // Requires a chosen frame. It then snapshots the ownphoto view, saves it under a fresh
        // name and, only if the JPEG was written, opens the Photoshare screen with the file URI.
        // While the ad panel is open it does nothing.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsNativeAdVisible) {
                    return;
                }
                // images1 stays null until a frame is picked, so saving without a frame shows this
                // dialog instead.
                if (images1 == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            SecondActivity.this);
                    builder.setMessage("Please select A Frame")
                            .setCancelable(false)
                            .setNegativeButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {
                                            dialog.cancel();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    v1 = rel.findViewById(R.id.ownphoto);
                    // The drawing cache captures the view with id ownphoto as it is currently
                    // drawn. releaseSnapshot later destroys that cache.
                    v1.setDrawingCacheEnabled(true);
                    frame1shot_save = v1.getDrawingCache();
                    // A random UUID gives each save its own file name, so earlier shares are not
                    // overwritten.
                    shareImageName = UUID.randomUUID().toString();
                    if (SaveImage(shareImageName, 100,
                            frame1shot_save) && shareImageFileName != null) {
                        Intent intent = new Intent(SecondActivity.this, Photoshare.class);
                        intent.setData(Uri.fromFile(new File(shareImageFileName)));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Thumbnail adapter over image_effects. It builds a new ImageView for every getView call and
     * does not reuse convertView.
     */
    class effects extends BaseAdapter {
        private Context context;
        int imageBackground;

        public effects(Context context) {
            this.context = context;
            // Reads the theme's gallery item background. The second argument is the fallback
            // returned when the theme lacks the attribute.
            TypedArray a = obtainStyledAttributes(R.styleable.GalleryTheme);
            imageBackground = a.getResourceId(R.styleable.GalleryTheme_android_galleryItemBackground, 2);
            // The TypedArray is recycled once the value has been read, so the array can be reused.
            a.recycle();
        }

        public int getCount() {
            // One item per effect thumbnail, 10 in all.
            return image_effects.length;
        }

        public Object getItem(int position) {
            // Items are identified only by position. The click handlers switch on position and
            // never on the item.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(context);
            // position is assumed to be below getCount, which the Gallery guarantees when it asks
            // for views.
            imageView.setImageResource(image_effects[position]);
            imageView.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setBackgroundResource(imageBackground);
            return imageView;
        }
    }

    /**
     * Built in onCreate from image_effects and titles and handed to CustomListViewAdapter for the
     * effect strip.
     */
    private List<RowItem> rowItems;

    /**
     * Thumbnail adapter for the frame strip, built from pics. Position p here is the position that
     * the frame click handler maps to frame(p+1).
     */
    class ImageAdapter extends BaseAdapter {
        private Context context;
        int imageBackground;

        public ImageAdapter(Context c) {
            context = c;
            // ---setting the style---
            TypedArray a = obtainStyledAttributes(R.styleable.GalleryTheme);

            // Same theme lookup as the effects adapter, with its own fallback value.
            imageBackground = a.getResourceId(R.styleable.GalleryTheme_android_galleryItemBackground, 1);
            a.recycle();
        }

        // ---returns the number of images---
        public int getCount() {
            // 30 frame thumbnails, matching the 30 branches of the frame click handler.
            return pics.length;
        }

        // ---returns an item---
        public Object getItem(int position) {
            return position;
        }

        // ---returns the ID of an item---
        public long getItemId(int position) {
            return position;
        }

        // ---returns an ImageView view---
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(context);
            // Each call creates a fresh view, so a fast scroll allocates one ImageView per item it
            // reaches.
            imageView.setImageResource(pics[position]);
            imageView.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setBackgroundResource(imageBackground);
            return imageView;
        }
    }
}
