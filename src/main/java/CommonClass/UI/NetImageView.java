/*
 * An ImageView that shows a picture identified by a URL. A non-empty URL builds an
 * ImageLocalLoaderTaskItemWork keyed by this view's uuid plus a picture name, and pushes it on a
 * static loader queue shared by every instance. Each task also receives the static list of
 * attached views, the size and mask settings, and the shared download worker. Views join that list
 * on attach and leave it on detach, and reattaching reloads the stored URL. Every bitmap set here
 * first goes to an optional listener and is then kept for getImageBitmap.
 */
package CommonClass.UI;

import Common.Utils.StringUtils;
import Common.taskerWork.Utils.NewTaskWorkerUtils;

import CommonClass.CommonModules.MyCommonApp;
import CommonClass.CommonUtils.ByteEncode;
import CommonClass.CommonUtils.CommonFuc;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.UUID;

public class NetImageView extends ImageView {

	
	
	//绘制图片遮罩类型
	public static final int MASK_TYPE_NONE=0;//不绘制遮罩
	public static final int MASK_TYPE_ROUNDRECT=1;
	public static final int MASK_TYPE_CIRCLE=2;
	public static final int MASK_TYPE_ROUNDRECT2=3;
	public static final int MASK_TYPE_SquareROUNDRECT2=4;
	
	/**
	 * A random per-instance id. Prefixing it to the picture name gives each view its own task key
	 * for the same URL.
	 */
	private final String uuid;
	
	/**
	 * Static, so all NetImageView instances share these two workers.
	 */
	private static NewTaskWorkerUtils imagedownWorker=new NewTaskWorkerUtils(1, null);
	private static NewTaskWorkerUtils  imagelocalLoaderWorker=new NewTaskWorkerUtils(1, null);
	
	
	/**
	 * Static list of the views currently attached to a window, added in onAttachedToWindow and
	 * removed in onDetachedFromWindow.
	 */
	private static LinkedList<NetImageView> imgViews=new LinkedList<NetImageView>();
	
	private Bitmap _netWaitImage=null;//url 为空时显示的图片
	
	private Object attuchObj=null;

	
	//图片缩放尺寸
	private int scaleRange=0;
	
	private String httpUrl="";
	
	private Bitmap _currBmp=null;
	
	/**
	 * Mask type, compared against the MASK_TYPE constants above. It is part of the picture name,
	 * so changing it yields a different picture name for the same URL.
	 */
	private int MastType=0;//绘制遮罩类型
	
	private int rwRadio=5;//圆角半径大小
	
	public NetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		uuid=UUID.randomUUID().toString();
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		uuid=UUID.randomUUID().toString();
		
	}

	public NetImageView(Context context) {
		super(context);
		uuid=UUID.randomUUID().toString();
	}

	public Object getAttuchObj() {
		return attuchObj;
	}

	public void setAttuchObj(Object attuchObj) {
		this.attuchObj = attuchObj;
	}
	private INetImageNewEvent netImageNewEvent=null;
	public void setNetImageNewEvent(INetImageNewEvent eve){
		this.netImageNewEvent=eve;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		imgViews.add(this);
		// A view that is detached and attached again queues its last URL once more.
		if(!StringUtils.StringIsEmptyOrNull(getHttpUrl())){
			setHttpUrl(httpUrl);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		imgViews.remove(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// The listener sees the new bitmap before it is stored and displayed.
		if(netImageNewEvent!=null){
			netImageNewEvent.onImageToAttach(this, bm);
		}
		_currBmp=bm;		
		super.setImageBitmap(bm);
	}

	public Bitmap getImageBitmap() {
		return _currBmp;
	}

	
	
	
	public void setRwRadio(int rwRadio) {
		this.rwRadio = rwRadio;
	}

	public int getMastType() {
		return MastType;
	}

	public void setMastType(int mastType) {
		MastType = mastType;
	}

	public Bitmap get_netWaitImage() {
		return _netWaitImage;
	}

	public void set_netWaitImage(Bitmap _netWaitImage) {
		this._netWaitImage = _netWaitImage;
	}

	public String getHttpUrl() {
		return httpUrl;
	}

	public void setHttpUrl(String url) {
		// Null or empty URL shows the wait image and leaves httpUrl unchanged.
		if (StringUtils.StringIsEmptyOrNull(url)) {
			this.setImageBitmap(_netWaitImage);
		} else {
			this.httpUrl=url;
			
			MyCommonApp app=getThisApp();
			// Nothing is queued unless the application object is a MyCommonApp and an SD card is
			// present.
			if(app!=null){
				if(CommonFuc.hasSdCard()){
					String picName=getPicName(url);
					//先移出
					imagelocalLoaderWorker.RemoveTaskByKey(uuid+picName);
					// Any queued task with this key is removed first, then a new one is pushed
					// only if the key is no longer present.
					if(!imagelocalLoaderWorker.isExistWorkerItemByKey(uuid+picName)){
						ImageLocalLoaderTaskItemWork lwk=new ImageLocalLoaderTaskItemWork(getContext(), picName, 
								app.getResDir(), imgViews, scaleRange, MastType,uuid,rwRadio, url,imagedownWorker);
						lwk.setKey(uuid+picName);
						imagelocalLoaderWorker.PushWorkAtBefore(lwk);
					}
				}
				
			}
		}
	}
	
	private String getPicName(String Url){
		// Encoded URL plus size bucket plus mask type. The same URL shown at scale 120 and 200
		// gets buckets 12 and 20, so different names.
		return ByteEncode.EncoderString(Url)+"_"+getSizeGuiGe()+"_"+MastType;
	}

	private int getSizeGuiGe(){
		// Integer division buckets the scale: 125 and 129 both give 12.
		return this.scaleRange/10;
	}
	
	private MyCommonApp getThisApp() {
		if (getContext() != null
				&& getContext().getApplicationContext() instanceof MyCommonApp) {
			return (MyCommonApp) getContext().getApplicationContext();
		}
		return null;
	}

	public int getScaleRange() {
		return scaleRange;
	}

	public void setScaleRange(int scaleRange) {
		this.scaleRange = scaleRange;
	}

	public String getUuid() {
		return uuid;
	}

}
