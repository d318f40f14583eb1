/*
 * Handles the body of an HTTP image download on a worker thread. It saves the stream to a file,
 * reloads the file downscaled, applies an optional mask shape, writes the result back under the
 * same name, and passes the bitmap to the UI thread. On the UI thread it finds the target
 * NetImageView by uuid in the shared view list, and shows the bitmap only if that view still has
 * the same URL. This keeps a view whose URL has since changed from getting this image.
 * ImageLocalLoaderTaskItemWork creates this worker when no cached file could be loaded.
 */
package CommonClass.UI;

import Common.Net.Http.CommonHttpNetBusinessDone;
import Common.Net.Http.HttpTimeoutMoniter;
import Common.taskerWork.TaskTimerMoniter.TaskWorkTimeMoniter;

import CommonClass.CommonUtils.CommonFuc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.LinkedList;

class ImageDownLoaderTaskItemWork extends CommonHttpNetBusinessDone {
    private String picName = "";
    private String dirName = "";
    /**
     * The caller owns this shared list of views. Release sets it to null, and after that no view
     * can be found, so no image is shown.
     */
    private LinkedList<NetImageView> imgViews = null;
    private int scaleRange = 0;
    private int maskType = 0;
    private String muuid = "";
    /**
     * Radius value passed to the round-rect mask helpers for mask types 1, 3 and 4.
     */
    private int rwRadio = 5;
    private String murl = "";

    public ImageDownLoaderTaskItemWork(Context con, String url, LinkedList<NetImageView> aimgViews,
                                       String uuid, String apicName, String adirName,
                                       int ascaleRange, int amaskType, int arwRadio) {
        super(con);
        picName = apicName;
        dirName = adirName;
        imgViews = aimgViews;
        scaleRange = ascaleRange;
        maskType = amaskType;
        muuid = uuid;
        rwRadio = arwRadio;
        murl = url;
    }

    @Override
    public void onErrorDone(Exception e) {
        super.onErrorDone(e);
        Log.e("murl", murl + "");
    }

    @Override
    protected void onErrorDoneInUI(Exception e) {
        super.onErrorDoneInUI(e);

    }

    @Override
    public void onDoInput(URLConnection conn, InputStream input)
            throws Exception {
        // A timeout monitor on the connection, with a value of 60, is registered with the shared
        // TaskWorkTimeMoniter only while the stream is saved. The finally block removes it even
        // when SaveFile throws.
        HttpTimeoutMoniter wk = new HttpTimeoutMoniter(
                (HttpURLConnection) conn, 60);
        TaskWorkTimeMoniter.getInstance().AddMoniter(wk);
        try {
            CommonFuc.SaveFile(input, dirName, picName);
        } finally {
            TaskWorkTimeMoniter.getInstance().RemoveMoniter(wk);
        }
        Bitmap bmp = null;
        // A positive scaleRange bounds the decoded bitmap to that size, converted through diptopx,
        // in both directions. Zero or less decodes at display size and then sets scaleRange from
        // the display width, so the mask steps below still get a size.
        if (scaleRange > 0) {
            bmp = CommonFuc.getSmallBmpFromStorege(dirName, picName,
                    CommonFuc.diptopx(getContext(), scaleRange),
                    CommonFuc.diptopx(getContext(), scaleRange));
            // The raw download file is deleted once it is decoded in both branches; only the
            // processed bitmap is saved back later.
            CommonFuc.deleteBitmapFile(dirName, picName);
        } else {
            bmp = CommonFuc.getSmallBmpFromStorege(dirName, picName,
                    CommonFuc.getDisplayWidth(getContext()),
                    CommonFuc.getDisplayHeight(getContext()));
            CommonFuc.deleteBitmapFile(dirName, picName);

            scaleRange = CommonFuc.pxtodip(getContext(),
                    CommonFuc.getDisplayWidth(getContext()));
        }
        // maskType 0 saves the scaled bitmap as is. Values 1 to 4 choose a mask, and 4 clips to
        // scaleRange before applying the second round-rect mask. Any other value is saved
        // unchanged, because the shown checks leave it untouched. A null bitmap is not saved.
        if (bmp != null) {
            if (maskType == 0) {
                CommonFuc.SaveBitmap(dirName, picName, bmp);
            } else {
                if (maskType == 1)
                    bmp = CommonFuc.makeMaskRoundRectBmp(getContext(),
                            scaleRange, rwRadio, bmp);
                if (maskType == 2)
                    bmp = CommonFuc.makeMaskCircleBmp(getContext(), scaleRange,
                            bmp);
                if (maskType == 3)
                    bmp = CommonFuc.makeMaskRoundRectBmp2(getContext(),
                            rwRadio, bmp);
                if (maskType == 4) {
                    bmp = CommonFuc.ClipBmp(getContext(), bmp, scaleRange);
                    bmp = CommonFuc
                            .makeMaskRoundRectBmp2(getContext(), rwRadio, bmp);
                }
                CommonFuc.SaveBitmap(dirName, picName, bmp);
            }
        }
        // The message is sent even when decoding failed and bmp is null; the UI-side handler skips
        // a null object.
        Message msg = new Message();
        msg.obj = bmp;
        SendMsgToUIAndWait(getContext(), msg);
        msg.obj = null;
    }

    @Override
    protected void onDoneMsgInUIThread(Context con, Message msg) {
        super.onDoneMsgInUIThread(con, msg);
        NetImageView curr = getViewByUUID(muuid);
        // The uuid finds the view, and the URL match checks that the view still shows this
        // download; either miss leaves the view as it is.
        if (curr != null && msg.obj != null && msg.obj instanceof Bitmap && curr.getHttpUrl().equals(murl))
            curr.setImageBitmap((Bitmap) msg.obj);
    }

    private NetImageView getViewByUUID(String uuid) {
        if (imgViews != null) {
            for (int i = 0; i < imgViews.size(); i++) {
                NetImageView curr = imgViews.get(i);
                // Only the stored uuid is trimmed before comparing, so a search key with
                // surrounding spaces never matches.
                if (curr.getUuid().trim().equals(uuid))
                    return curr;
            }
        }
        return null;
    }

    @Override
    public void Release() {
        imgViews = null;
        super.Release();
    }

}
