/*
 * Loads a cached image from storage on a worker thread, then on the UI thread either shows it or
 * falls back to a download. When the file loads, the matching NetImageView gets the bitmap if its
 * URL has not changed. When it doesn't load, the view shows its wait image, and an HTTP GET with
 * an ImageDownLoaderTaskItemWork is pushed onto the download worker. That GET carries the same
 * scaling, mask and radius settings. Its key is uuid plus picture name, so the same view and file
 * are not queued twice.
 */
package CommonClass.UI;

import Common.Net.Http.HttpNetAccessTaskItemWork;
import Common.taskerWork.Utils.CommonTaskItemWorker;
import Common.taskerWork.Utils.NewTaskWorkerUtils;

import CommonClass.CommonUtils.CommonFuc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import java.util.LinkedList;

class ImageLocalLoaderTaskItemWork extends CommonTaskItemWorker {
    private String picName = "";
    private String dirName = "";
    private LinkedList<NetImageView> imgViews = null;
    private int scaleRange = 0;
    private int maskType = 0;
    private String muuid = "";
    private int rwRadio = 5;
    private String murl = "";
    private NewTaskWorkerUtils imagedownWorker = null;

    public ImageLocalLoaderTaskItemWork(Context con, String picName, String dirName,
                                        LinkedList<NetImageView> imgViews, int scaleRange, int maskType,
                                        String muuid, int rwRadio, String murl,
                                        NewTaskWorkerUtils imagedownWorker) {
        super(con);
        this.picName = picName;
        this.dirName = dirName;
        this.imgViews = imgViews;
        this.scaleRange = scaleRange;
        this.maskType = maskType;
        this.muuid = muuid;
        this.rwRadio = rwRadio;
        this.murl = murl;
        this.imagedownWorker = imagedownWorker;
    }

    @Override
    public void Run() {
        super.Run();
        // With no SD card no message is sent, so the view gets neither the cached image nor the
        // download fallback.
        if (CommonFuc.hasSdCard()) {
            Bitmap bmp = CommonFuc.GetPicFromStorege(dirName, picName);
            Message msg = new Message();
            msg.obj = bmp;
            SendMsgToUIAndWait(getContext(), msg);
        }

    }

    @Override
    protected void onDoneMsgInUIThread(Context con, Message msg) {
        super.onDoneMsgInUIThread(con, msg);
        NetImageView curr = getViewByUUID(muuid);
        if (curr != null) {
            if (msg.obj != null) {
                if (msg.obj instanceof Bitmap && curr.getHttpUrl().equals(murl))
                    curr.setImageBitmap((Bitmap) msg.obj);
            } else {
                // The wait image is set only if the URL still matches. The download below is
                // queued whenever the view exists, whatever its URL.
                if (curr.getHttpUrl().equals(murl))
                    curr.setImageBitmap(curr.get_netWaitImage());
                // The key joins uuid and file name; uuid "a1" with picName "p.png" gives
                // "a1p.png". If a worker with that key already exists, nothing new is queued.
                if (!imagedownWorker.isExistWorkerItemByKey(muuid + picName)) {
                    ImageDownLoaderTaskItemWork imgwkdone = new ImageDownLoaderTaskItemWork(
                            getContext(), murl, imgViews, muuid, picName, dirName,
                            scaleRange, maskType, rwRadio);
                    HttpNetAccessTaskItemWork wk = new HttpNetAccessTaskItemWork(murl, imgwkdone);
                    wk.SetKey(muuid + picName);
                    // setPostMethod(false) makes the request a GET to murl with no body.
                    wk.setPostMethod(false);
                    imagedownWorker.PushWorkAtBefore(wk);
                }
            }

        }
    }

    private NetImageView getViewByUUID(String uuid) {
        if (imgViews != null) {
            for (int i = 0; i < imgViews.size(); i++) {
                NetImageView curr = imgViews.get(i);
                if (curr.getUuid().trim().equals(uuid))
                    return curr;
            }
        }
        return null;
    }
}
